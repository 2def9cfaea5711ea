/*
 * Holds one category together with the subjects chosen under it: an envelope with a status code,
 * message and success flag wraps a single DataBean, which carries a category id, name and list of
 * ChoicedSubjectInfoBean entries. Unlike the sibling beans, both nested classes declare only
 * constructors that take arguments. They are built with their key values first, and the remaining
 * fields are filled through setters. Everything is Serializable and has no logic beyond storing
 * values.
 */
package com.veldelin.exam.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类
 */
public class ProjectTitleBean implements Serializable {
    private int code;
    /**
     * Null until setData is called; the envelope has no constructor that fills it.
     */
    private DataBean data;
    private String message;
    private boolean success;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public boolean isSuccess() {
        return success;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
    public static class DataBean implements Serializable {
        private String categoryName;
        private int categoryId;
        private List<ChoicedSubjectInfoBean> choicedSubjectInfo;
        /**
         * Declaring this constructor removes the implicit no-argument one, so new DataBean() does
         * not compile. Java serialization still works, since it only needs a no-argument
         * constructor in the first non-serializable superclass, here Object.
         */
        public DataBean(int categoryId, List<ChoicedSubjectInfoBean>choicedSubjectInfo){
            this.categoryId = categoryId;
            // The list is stored by reference, not copied; categoryName stays null until
            // setCategoryName is called.
            this.choicedSubjectInfo = choicedSubjectInfo;
        }

        public int getCategoryId() {
            return categoryId;
        }
        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
        public String getCategoryName() {
            return categoryName;
        }
        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
        public List<ChoicedSubjectInfoBean> getChoicedSubjectInfo() {
            return choicedSubjectInfo;
        }
        public void setChoicedSubjectInfo(List<ChoicedSubjectInfoBean> choicedSubjectInfo) {
            this.choicedSubjectInfo = choicedSubjectInfo;
        }
        public static class ChoicedSubjectInfoBean implements Serializable {
            private long createTimeS;
            private boolean enabledS;
            /**
             * The field keeps its is prefix while the accessors are isDefaultS and setDefaultS, so
             * property-based access sees defaultS.
             */
            private boolean isDefaultS;
            private int rank;
            private long updateTimeS;
            private int userIdS;
            private String userTypeS;
            private int idS;
            private String nameS;
            /**
             * As with DataBean, only this constructor exists; every field other than idS and nameS
             * starts at 0, false or null until its setter runs.
             */
            public ChoicedSubjectInfoBean(int idS, String nameS){
                this.idS = idS;
                this.nameS = nameS;
            }
            public long getCreateTimeS() {
                return createTimeS;
            }
            public void setCreateTimeS(long createTimeS) {
                this.createTimeS = createTimeS;
            }

            public boolean isEnabledS() {
                return enabledS;
            }
            public void setEnabledS(boolean enabledS) {
                this.enabledS = enabledS;
            }
            public int getIdS() {
                return idS;
            }
            public void setIdS(int idS) {
                this.idS = idS;
            }
            public boolean isDefaultS() {
                return isDefaultS;
            }
            public void setDefaultS(boolean defaultS) {
                isDefaultS = defaultS;
            }
            public String getNameS() {
                return nameS;
            }
            public void setNameS(String nameS) {
                this.nameS = nameS;
            }
            public int getRank() {
                return rank;
            }
            public void setRank(int rank) {
                this.rank = rank;
            }
            public long getUpdateTimeS() {
                return updateTimeS;
            }
            public void setUpdateTimeS(long updateTimeS) {
                this.updateTimeS = updateTimeS;
            }
            public int getUserIdS() {
                return userIdS;
            }
            public void setUserIdS(int userIdS) {
                this.userIdS = userIdS;
            }
            public String getUserTypeS() {
                return userTypeS;
            }
            public void setUserTypeS(String userTypeS) {
                this.userTypeS = userTypeS;
            }
        }
    }
}
