/*
 * Holds a response listing IDC entries (success flag, id, a list of IDCBean and the recIdcUrl
 * string). It also defines integer codes 1 to 6 that label each IDC kind.
 */
package com.veldelin.simpleness.entity;

import java.util.List;

public class IDCParams {
    /**
     * These plain static int codes take the values 1 to 6 without gaps. AS_CNC_IDC, value 2, is
     * declared after the value 4 entry.
     */
    public static int AS_BGP_IDC = 1;
    /**
     * 电信IDC的标识
     */
    public static int AS_TEL_IDC = 3;
    /**
     * 移动IDC的标识
     */
    public static int AS_CMCC_IDC = 4;
    public static int AS_CNC_IDC = 2;
    /**
     * 教育网IDC标识
     */
    public static int AS_EDU_IDC = 5;
    /**
     * 其他
     */
    public static int AS_OTHER_IDC = 6;

    private boolean success;
    private int id;
    private List<IDCBean> idcBeanList;
    private String recIdcUrl;

    public String getRecIdcUrl() {
        return recIdcUrl;
    }

    public void setRecIdcUrl(String recIdcUrl) {
        this.recIdcUrl = recIdcUrl;
    }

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

    /**
     * Returns null when no list has been set.
     */
    public List<IDCBean> getIdcBeanList() {
        return idcBeanList;
    }

    public void setIdcBeanList(List<IDCBean> idcBeanList ) {
        this.idcBeanList = idcBeanList;
    }

    /**
     * Nested holder for one entry's full name, URL and idc code string. It is static, so it can be
     * created without an IDCParams instance.
     */
    public static class IDCBean {
        private String idcFullname;
        private String idcUrl;
        private String idc;

        public String getIdcFullname() {
            return idcFullname;
        }

        public void setIdcFullname(String idcFullname) {
            this.idcFullname = idcFullname;
        }

        public String getIdcUrl() {
            return idcUrl;
        }

        public void setIdcUrl(String idcUrl) {
            this.idcUrl = idcUrl;
        }

        public String getIdc() {
            return idc;
        }

        public void setIdc(String idc) {
            this.idc = idc;
        }
    }
}
