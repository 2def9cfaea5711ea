/*
 * Maps an offline group message response: a success flag and message_group.list of entries, each
 * holding a receiver id and a body string. Both classes expose getters only.
 */
package com.im.bean;

import java.util.ArrayList;

/**
 * 群离线消息：每条的 body 是一条 MsgBean 的 JSON。
 */
public class GroupOfflineBean {
    private boolean success;
    private MessageGroupEntity message_group;

    public boolean isSuccess() {
        return success;
    }

    public MessageGroupEntity getMessage_group() {
        return message_group;
    }

    public static class MessageGroupEntity {
        private ArrayList<MsgGroupEntity> list;

        public ArrayList<MsgGroupEntity> getList() {
            return list;
        }

        public static class MsgGroupEntity {
            private String body;
            /**
             * The receiver id is an int here, unlike MsgBean.recvId, which is a String.
             */
            private int rcvId;

            public String getBody() {
                return body;
            }

            public int getRcvId() {
                return rcvId;
            }
        }
    }
}
