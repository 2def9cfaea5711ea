/*
 * Declares the Retrofit endpoints used by the models; each returns an RxJava Observable decoded
 * from the JSON response by the Gson converter configured in Network. Paths are relative, so the
 * same method resolves against whichever base address the Network getter that built the service
 * used.
 */
package com.veldelin.simpleness.mvp.network;

import com.veldelin.simpleness.mvp.bean.InformationCategoryBean;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.bean.InformationSecondCategoryBean;
import com.veldelin.simpleness.mvp.bean.WrongQuestionBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService
{
    /**
     * 获取资讯中心列表数据
     * @param start      偏移量
     * @param limit      展示个数
     * @param orgId      网校ID
     * @param searchValue 搜索文字
     */
    @GET("wap/wangxiao/getInfoList")
    Observable<InformationListBean> getInformationList(@Query("start") int start,
                                                       @Query("limit") int limit,
                                                       @Query("orgId") String orgId,
                                                       @Query("searchValue") String searchValue);

    /**
     * Hits the same path as getInformationList but filters by titleId instead of searchValue;
     * limit comes first in the signature. Retrofit omits a query parameter whose value is null.
     */
    @GET("wap/wangxiao/getInfoList")
    Observable<InformationListBean> getInformationListBean(@Query("limit") int limit,
                                                           @Query("start") int start,
                                                           @Query("orgId") String orgId,
                                                           @Query("titleId") String titleId);

    /**
     * Returns the second-level categories under one titleId for the organisation.
     */
    @GET("orgpost/getHelpCenterTitleList")
    Observable<InformationSecondCategoryBean> getInformationSecondCategoryBean(@Query("orgId") String orgId, @Query("titleId") String titleId);

    /**
     * Returns the top-level categories for the organisation.
     */
    @GET("orgpost/getHelpCenterTitleTop")
    Observable<InformationCategoryBean> getInformationFirstCategoryBean(@Query("orgId") String orgId);

    /**
     * 查询学员试题反馈列表
     */
    @GET("subject.do?action=listSubjectMistakesTopic")
    Observable<WrongQuestionBean> getWrongQuestionBean(@Query("start") int start,
                                               @Query("limit") int limit,
                                               @Query("orgId") String orgId);
}
