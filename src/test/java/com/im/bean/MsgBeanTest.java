/*
 * Checks MsgBean against the short-key JSON the chat server sends. Gson maps keys such as sId, mTy
 * and mTi onto the bean. A Parcelable round trip then keeps all of them, including values set
 * after parsing.
 */
package com.im.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgBeanTest {

    /** A group course message as the chat server and the offline-message endpoints send it. */
    private static final String BODY = "{\"sId\":15,\"sN\":\"Ann\",\"sIc\":\"a.png\",\"mTy\":105,\"mTi\":1700000000123,"
            + "\"rId\":\"3001\",\"rT\":1,\"content\":\"Algebra\",\"cId\":\"77\",\"cIc\":\"c.png\",\"cTy\":\"course\","
            + "\"cP\":\"9.9\",\"cC\":\"12\",\"tH\":1,\"tT\":2,\"nTy\":3}";

    @Test
    public void readsTheShortKeys() {
        MsgBean bean = new Gson().fromJson(BODY, MsgBean.class);
        assertEquals(15, bean.getSenderId());
        assertEquals("Ann", bean.getSenderName());
        assertEquals("a.png", bean.getSenderIcon());
        assertEquals(105, bean.getMsgType());
        // 1700000000123 exceeds the int range, so the time must be kept as a long.
        assertEquals(1700000000123L, bean.getMsgTime());
        assertEquals("3001", bean.getRecvId());
        assertEquals(1, bean.getRecvType());
        assertEquals("77", bean.getCourseId());
        assertEquals("course", bean.getCourseType());
        assertEquals("9.9", bean.getCoursePrice());
        assertEquals("12", bean.getCourseCount());
        assertEquals(1, bean.getTimeHomework());
        assertEquals(2, bean.tT);
        assertEquals(3, bean.getNoticeType());
    }

    @Test
    public void survivesAParcel() {
        MsgBean bean = new Gson().fromJson(BODY, MsgBean.class);
        // msgId, noticeId and groupName are absent from BODY; setting them checks that fields Gson
        // did not fill also cross the parcel.
        bean.setMsgId(42);
        bean.setNoticeId("n1");
        bean.setGroupName("Group");

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before createFromParcel reads.
        parcel.setDataPosition(0);
        MsgBean copy = MsgBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Gson gson = new Gson();
        // Comparing the Gson output of both checks every serialized field at once, without relying
        // on an equals method.
        assertEquals(gson.toJson(bean), gson.toJson(copy));
        assertEquals(42, copy.getMsgId());
    }
}
