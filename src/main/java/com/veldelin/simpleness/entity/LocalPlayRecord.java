/*
 * Mutable record pairing an int courseware id with a playback position and a timestamp, both held
 * as long. The only constructor takes all three, and each can be changed later through its setter.
 */
package com.veldelin.simpleness.entity;

public class LocalPlayRecord {
    private int courseWareId;
    private long playPosition;
    private long playTimeStamp;

    /**
     * Stores the values as given with no range check, so a negative position is kept as is.
     */
    public LocalPlayRecord(int courseWareId, long playPosition, long playTimeStamp) {
        this.courseWareId = courseWareId;
        this.playPosition = playPosition;
        this.playTimeStamp = playTimeStamp;
    }

    public int getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public long getPlayTimeStamp() {
        return playTimeStamp;
    }

    public void setPlayTimeStamp(long playTimeStamp) {
        this.playTimeStamp = playTimeStamp;
    }
}
