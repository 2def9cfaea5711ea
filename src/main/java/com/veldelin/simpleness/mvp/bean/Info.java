/*
 * Holds a success flag, a message, a list of categories and a list of information items. The list
 * getters never return null.
 */
package com.veldelin.simpleness.mvp.bean;

import com.veldelin.simpleness.entity.Category;

import java.util.ArrayList;

public class Info {

    private boolean success;
    private String message;
    private ArrayList<Category> infoCategoryData;
    private ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX> infoLists;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<Category> getInfoCategoryData() {
        // The empty fallback is a new list that is not stored in the field, so items added to it
        // are lost. Use the setter to keep a list.
        return infoCategoryData == null ? new ArrayList<>() : infoCategoryData;
    }

    public void setInfoCategoryData(ArrayList<Category> infoCategoryData) {
        this.infoCategoryData = infoCategoryData;
    }

    public ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX> getInfoLists() {
        return infoLists == null ? new ArrayList<>() : infoLists;
    }

    public void setInfoLists(ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX> infoLists) {
        this.infoLists = infoLists;
    }
}
