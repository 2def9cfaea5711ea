/*
 * Carries a set of course evaluations: a list of evaluation records plus aggregate figures (total,
 * all, good, common and bad counts, a good rate held as text, a score setting and a success flag).
 * Every level is a plain mutable bean with one getter and one setter per field and no logic, so
 * the values are exactly what a caller or data source set. An evaluateBean holds one evaluation
 * with its scores, reply and author details, and may hold one SecondDTO, a second record of
 * similar shape. The outer class and both nested classes implement Serializable, so the whole
 * tree, list included, can go through Java serialization.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this object walks evaluateList and every nested bean, so any field type added at any
 * level must itself be Serializable, or serialization throws NotSerializableException.
 */
public class CourseEvaluate implements Serializable {
    /**
     * Static nested, so instances exist without an enclosing CourseEvaluate and serializing a bean
     * pulls in no outer object; callers refer to it as CourseEvaluate.evaluateBean, lowercase name
     * included.
     */
    public static class evaluateBean implements Serializable {
        /**
         * Has most evaluateBean fields (scores, reply, course, object ids, source,
         * first-evaluation flag) but lacks the account photo URL, screen name and signature, and
         * types its own secondDTO as a String.
         */
        public static class SecondDTO implements Serializable {
            private int source;

            public boolean isFirstEval() {
                return isFirstEval;
            }

            public void setFirstEval(boolean firstEval) {
                isFirstEval = firstEval;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            private String accountName;

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            /**
             * Declared after the accessors that use it; Java allows fields anywhere in a class
             * body, so the interleaved placement in these classes has no effect on behaviour.
             */
            private boolean isFirstEval;

            private int replyId;

            public int getReplyId() {
                return replyId;
            }

            public void setReplyId(int replyId) {
                this.replyId = replyId;
            }

            /**
             * objType and objId are stored independently; nothing here checks that they belong
             * together.
             */
            private int objType;
            /**
             * All int scores here (score, teacherScore, serviceScore, contentScore) start at 0 and
             * no method combines them, so an unset score reads the same as a real 0.
             */
            private int teacherScore;

            public int getTeacherScore() {
                return teacherScore;
            }

            public void setTeacherScore(int teacherScore) {
                this.teacherScore = teacherScore;
            }

            public int getObjId() {
                return objId;
            }

            public void setObjId(int objId) {
                this.objId = objId;
            }

            private int objId;

            public int getObjType() {
                return objType;
            }

            public void setObjType(int objType) {
                this.objType = objType;
            }

            private String courseName;

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            private int orgId;
            private int score;
            private String replyContent;
            private String replyTime;
            private String content;
            /**
             * Holds text rather than an object, so nesting ends at this level; getSecondDTO here
             * returns this String, unlike the evaluateBean accessor of the same name, which
             * returns a SecondDTO.
             */
            private String secondDTO;

            public String getTickingTime() {
                return tickingTime;
            }

            public void setTickingTime(String tickingTime) {
                this.tickingTime = tickingTime;
            }

            private String tickingTime;

            public int getServiceScore() {
                return serviceScore;
            }

            public void setServiceScore(int serviceScore) {
                this.serviceScore = serviceScore;
            }

            private int serviceScore;

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            /**
             * Starts false until setEnabled is called.
             */
            private boolean enabled;

            public int getContentScore() {
                return contentScore;
            }

            public void setContentScore(int contentScore) {
                this.contentScore = contentScore;
            }

            private int contentScore;

            public int getAppraiser() {
                return appraiser;
            }

            public void setAppraiser(int appraiser) {
                this.appraiser = appraiser;
            }

            private int appraiser;

            public String getSecondDTO() {
                return secondDTO;
            }

            public void setSecondDTO(String secondDTO) {
                this.secondDTO = secondDTO;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }


        /**
         * The account photo URL and signature fields further down, together with this one, exist
         * only on evaluateBean, not on SecondDTO.
         */
        private String accountScreenName;
        private int orgId;
        private int score;
        private String replyContent;
        private String replyTime;
        private String content;
        private int id;
        /**
         * Stays null until setSecondDTO is called, so readers of getSecondDTO must handle null.
         */
        private SecondDTO secondDTO;

        public String getTickingTime() {
            return tickingTime;
        }

        public void setTickingTime(String tickingTime) {
            this.tickingTime = tickingTime;
        }

        private String tickingTime;

        public int getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(int serviceScore) {
            this.serviceScore = serviceScore;
        }

        private int serviceScore;


        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        private boolean enabled;

        public int getContentScore() {
            return contentScore;
        }

        public void setContentScore(int contentScore) {
            this.contentScore = contentScore;
        }

        private int contentScore;

        public int getAppraiser() {
            return appraiser;
        }

        public void setAppraiser(int appraiser) {
            this.appraiser = appraiser;
        }

        private int appraiser;

        public SecondDTO getSecondDTO() {
            return secondDTO;
        }

        public void setSecondDTO(SecondDTO secondDTO) {
            this.secondDTO = secondDTO;
        }

        public String getAccountPhotoUrl() {
            return accountPhotoUrl;
        }

        public void setAccountPhotoUrl(String accountPhotoUrl) {
            this.accountPhotoUrl = accountPhotoUrl;
        }

        private int source;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        /**
         * Accessors are isFirstEval and setFirstEval; the setter parameter is named firstEval but
         * writes this field.
         */
        private boolean isFirstEval;

        public boolean isFirstEval() {
            return isFirstEval;
        }

        public void setFirstEval(boolean firstEval) {
            isFirstEval = firstEval;
        }

        public String getAccountSignature() {
            return accountSignature;
        }

        public void setAccountSignature(String accountSignature) {
            this.accountSignature = accountSignature;
        }

        public String getAccountScreenName() {
            return accountScreenName;
        }

        public void setAccountScreenName(String accountScreenName) {
            this.accountScreenName = accountScreenName;
        }

        private String accountSignature;

        public int getTeacherScore() {
            return teacherScore;
        }

        public void setTeacherScore(int teacherScore) {
            this.teacherScore = teacherScore;
        }

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        private int teacherScore;

        private String accountName;
        private int replyId;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        private String courseName;
        private int objType;

        public int getObjType() {
            return objType;
        }

        public void setObjType(int objType) {
            this.objType = objType;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        private String accountPhotoUrl;
        private int objId;

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Each count and the rate below is stored on its own; no method here derives one from another
     * or from the size of evaluateList.
     */
    private int totalCount;

    public int getScoreSet() {
        return scoreSet;
    }

    public void setScoreSet(int scoreSet) {
        this.scoreSet = scoreSet;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private int scoreSet;

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    /**
     * Kept as text, so it is not computed from the good and all counts and carries whatever format
     * was supplied.
     */
    private String goodRate;

    public int getCommonEvaluationCnt() {
        return commonEvaluationCnt;
    }

    public void setCommonEvaluationCnt(int commonEvaluationCnt) {
        this.commonEvaluationCnt = commonEvaluationCnt;
    }

    private int commonEvaluationCnt;

    public int getAllEvaluationCnt() {
        return allEvaluationCnt;
    }

    public void setAllEvaluationCnt(int allEvaluationCnt) {
        this.allEvaluationCnt = allEvaluationCnt;
    }

    private int allEvaluationCnt;

    public int getBadEvaluationCnt() {
        return badEvaluationCnt;
    }

    public void setBadEvaluationCnt(int badEvaluationCnt) {
        this.badEvaluationCnt = badEvaluationCnt;
    }

    private int badEvaluationCnt;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Starts false, so a freshly built instance reports failure until setSuccess(true) is called.
     */
    private boolean success;

    public int getGoodEvaluationCnt() {
        return goodEvaluationCnt;
    }

    public void setGoodEvaluationCnt(int goodEvaluationCnt) {
        this.goodEvaluationCnt = goodEvaluationCnt;
    }

    private int goodEvaluationCnt;

    public ArrayList<evaluateBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(ArrayList<evaluateBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    /**
     * Null until set; the getter returns the stored list itself, so changes made through it alter
     * this object's list.
     */
    private ArrayList<evaluateBean> evaluateList;


}
