/*
 * Maps a member list response into a success flag and data.list of ListBean entries. The two outer
 * classes expose getters only. Each ListBean carries the same five member fields as GroupMember,
 * with getters and setters.
 */
package com.im.bean;

import java.util.List;

/**
 * 群成员列表。
 */
public class GroupMembersInfo {
    /**
     * These fields have no setters, so they can only be filled by field-level reflection such as
     * Gson's; otherwise they stay false and null.
     */
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Holds the same fields as GroupMember but is a separate type, so converting between the
         * two means copying each field.
         */
        public static class ListBean {
            private int accountId;
            private String groupId;
            private String memberName;
            private String photoUrl;
            private int role;

            public int getAccountId() {
                return accountId;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }
        }
    }
}
