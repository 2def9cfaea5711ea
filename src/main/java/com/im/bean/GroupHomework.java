/*
 * Mutable JavaBean for one homework list entry, with a getter and setter per field. Fields read as
 * 0, false or null until set.
 */
package com.im.bean;

/**
 * 作业列表的一条（老师发布的作业 / 学生待交的作业）。
 */
public class GroupHomework {
    private boolean success;
    private int id;
    private int workId;
    private int accountId;
    private String title;
    /**
     * StudentHomeworkAdapter treats type 1 as a homework row and every other value as a date
     * header row.
     */
    private int type;
    /**
     * StudentHomeworkAdapter gives 3 and 4 their own labels and shows every other value as
     * pending.
     */
    private int status;
    /**
     * Milliseconds since the epoch; StudentHomeworkAdapter formats it through new Date(time) for
     * date header rows.
     */
    private long time;
    private long publishTime;
    private long groupBasis;
    private int totalCount;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getGroupBasis() {
        return groupBasis;
    }

    public void setGroupBasis(long groupBasis) {
        this.groupBasis = groupBasis;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
