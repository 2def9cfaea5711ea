/*
 * Keeps one ExamBean reachable through a process-wide holder without keeping it alive. The bean is
 * held by a weak reference, so getDate returns null before setDate, after clearData, or once the
 * collector reclaims the bean.
 */
package com.veldelin.exam.utils;

import com.veldelin.exam.bean.ExamBean;

import java.lang.ref.WeakReference;

public class ExamBeanHolder {

    private WeakReference<ExamBean> data;
    private static ExamBeanHolder mInstance;

    private ExamBeanHolder(){}

    public static ExamBeanHolder getInstance() {
        if (mInstance == null) {
            synchronized (ExamBeanHolder.class) {
                if(mInstance == null){
                    mInstance = new ExamBeanHolder();
                }
            }
        }
        return mInstance;
    }

    public void setDate(ExamBean examBean){
        data = new WeakReference<>(examBean);
    }

    public ExamBean getDate() {
        if (data == null) return null;
        return data.get();
    }

    public void clearData(){
        if (data != null) {
            data.clear();
            data = null;
        }
    }

}
