/*
 * Mirrors a JSON reply of offline personal messages, exposed through getters only: success, then
 * dto.list, where each entry pairs a numeric sender id with a body string.
 */
package com.im.bean;

import java.util.ArrayList;

/**
 * 个人离线消息：每条的 body 是一条 MsgBean 的 JSON。
 */
public class PersonalOfflineBean {
    private boolean success;
    private DtoEntity dto;

    public boolean isSuccess() {
        return success;
    }

    public DtoEntity getDto() {
        return dto;
    }

    public static class DtoEntity {
        private ArrayList<PersonalOfflineEntity> list;

        public ArrayList<PersonalOfflineEntity> getList() {
            return list;
        }

        public static class PersonalOfflineEntity {
            /**
             * JSON text of one MsgBean, which the caller has to parse a second time.
             */
            private String body;
            private int senderId;

            public String getBody() {
                return body;
            }

            public int getSenderId() {
                return senderId;
            }
        }
    }
}
