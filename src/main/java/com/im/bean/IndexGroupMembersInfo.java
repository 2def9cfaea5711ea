/*
 * Lets the indexable list library sort and group members by name, since it implements
 * IndexableEntity with memberName as the index field.
 */
package com.im.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 群成员列表中按成员名称拼音索引的一项。
 */
public class IndexGroupMembersInfo implements IndexableEntity {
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

    @Override
    public String getFieldIndexBy() {
        return memberName;
    }

    /**
     * Writes straight into memberName, so whatever the library sets here also replaces the name
     * that getMemberName returns.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.memberName = indexField;
    }

    /**
     * The pinyin value is discarded, because the class keeps no field for it.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
