/*
 * Event carrying one int type code, set and read through its setter and getter.
 */
package com.veldelin.exam.base;

/**
 * EventBus 事件，type 10001 表示答题记录已清除。
 */
public class BaseResponse {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
