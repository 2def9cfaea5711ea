/*
 * Wraps a list of second-level category entries in an envelope with a status code, message and
 * success flag. Each entry holds an id, name, rank, two time values, owner fields and two flags.
 * Both classes are plain mutable holders with no logic, filled through setters or reflection. Both
 * are Serializable, so the envelope can be written together with its entries as long as the list
 * given to setData is itself serializable.
 */
package com.veldelin.exam.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二级分类
 */
public class ProjectItemBean implements Serializable {
    private int code;
    /**
     * Null until setData is called; the list is stored by reference, not copied, so later edits to
     * the caller's list are seen here.
     */
    private List<DataBean> data;
    private String message;
    private boolean success;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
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
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
    public static class DataBean implements Serializable {
        /**
         * A long, so values past the int range fit; stored without conversion.
         */
        private long createTimeS;
        private boolean enabledS;
        private int idS;
        /**
         * The field keeps its is prefix but the accessors are isDefaultS and setDefaultS, so
         * property-based access uses the name defaultS.
         */
        private boolean isDefaultS;
        private String nameS;
        /**
         * Only stored: the list is not sorted by rank here and keeps whatever order it was given.
         */
        private int rank;
        private long updateTimeS;
        /**
         * Stored exactly as given; nothing here keeps it consistent across entries, so several
         * entries can all be true.
         */
        private boolean userChioceed;
        private int userIdS;
        private String userTypeS;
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
            // The parameter name differs from the field, so the bare assignment reaches the field
            // without this.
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
        public boolean isUserChioceed() {
            return userChioceed;
        }
        public void setUserChioceed(boolean userChioceed) {
            this.userChioceed = userChioceed;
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
