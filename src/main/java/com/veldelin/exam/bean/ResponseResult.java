/*
 * Event object with mutable fields; the response string decides which of switchPosition and
 * chooseProject matter. Primitive fields default to false and 0, so an event built without calling
 * the setters carries those values.
 */
package com.veldelin.exam.bean;

/**
 * EventBus 事件：response 为 "switchViewpager"（切换到 switchPosition 页）、"practice_finish_back"（刷新）
 * 或 "switch_to_fragment"（chooseProject 表示是否来自选择项目）。
 */
public class ResponseResult {
    private boolean success;
    private String response;
    private int switchPosition;
    private boolean chooseProject;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getSwitchPosition() {
        return switchPosition;
    }

    public void setSwitchPosition(int switchPosition) {
        this.switchPosition = switchPosition;
    }

    public boolean isChooseProject() {
        return chooseProject;
    }

    public void setChooseProject(boolean chooseProject) {
        this.chooseProject = chooseProject;
    }
}
