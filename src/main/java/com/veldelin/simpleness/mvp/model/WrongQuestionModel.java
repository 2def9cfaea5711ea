/*
 * Supplies one page of a student's question feedback list as an unsubscribed Observable from a
 * service built on the exam base address.
 */
package com.veldelin.simpleness.mvp.model;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.mvp.bean.WrongQuestionBean;
import com.veldelin.simpleness.mvp.contract.WrongQuestionContract;
import com.veldelin.simpleness.mvp.network.Network;

import io.reactivex.Observable;

public class WrongQuestionModel implements WrongQuestionContract.Model
{
    @Override
    public Observable<WrongQuestionBean> getWrongQuestion(int start, int limit, String orgId)
    {
        return Network.getInstance(AppContext.application).getExamApi().getWrongQuestionBean(start, limit, orgId);
    }
}
