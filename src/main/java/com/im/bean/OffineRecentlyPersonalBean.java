/*
 * Mirrors a JSON reply that lists the senders who have offline personal messages, nested as
 * dto.list[].senderId, with a top-level success flag.
 */
package com.im.bean;

import java.util.ArrayList;

/**
 * 个人离线消息概要：有离线消息的发送者列表。
 */
public class OffineRecentlyPersonalBean {
    public boolean success;
    public DtoEntity dto;

    public static class DtoEntity {
        public ArrayList<DTOListEntity> list;

        public static class DTOListEntity {
            public String senderId;
        }
    }
}
