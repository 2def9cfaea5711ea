/*
 * Holds the body of a request that saves one user's answers to one paper. It carries the paper,
 * organisation, subject and paper-type values plus the per-question records, each a
 * UserAnswerRecordBean.Data. Until set, ints read 0 and the other fields read null.
 */
package com.veldelin.exam.bean;

import java.util.List;

/**
 * 保存用户试卷答题记录的请求体（Gson 序列化）。
 */
public class UserPaperAnswerRecordBean {
    private int paperId;
    private String orgId;
    private int subjectId;
    private int paperType;
    /**
     * setRecordList stores the given list itself, not a copy, so later changes to that list show
     * up in this bean.
     */
    private List<UserAnswerRecordBean.Data> recordList;

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public List<UserAnswerRecordBean.Data> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<UserAnswerRecordBean.Data> recordList) {
        this.recordList = recordList;
    }
}
