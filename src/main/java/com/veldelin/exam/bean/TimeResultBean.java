/*
 * Timer event holding a success flag, a formatted time string and an int type code, each exposed
 * through a getter and a setter.
 */
package com.veldelin.exam.bean;

/**
 * 计时器每秒发出的 EventBus 事件：timeResult 为 "mm:ss"，type 5 表示正计时（倒计时已结束）。
 */
public class TimeResultBean {
    private boolean success;
    private String timeResult;
    private int type;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTimeResult() {
        return timeResult;
    }

    public void setTimeResult(String timeResult) {
        this.timeResult = timeResult;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
