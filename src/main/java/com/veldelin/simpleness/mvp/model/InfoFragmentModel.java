/*
 * Fetches one organisation's first-level information categories and the first page of its posts,
 * and zips them into a single Info handed to the listener on the main thread. zip waits for both
 * replies. If either request fails, or building the Info throws, the listener gets onFail instead.
 * The returned Disposable lets the caller cancel the pending work, for example when its view goes
 * away.
 */
package com.veldelin.simpleness.mvp.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.mvp.bean.Info;
import com.veldelin.simpleness.mvp.bean.InformationCategoryBean;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.contract.InfoFragmentContract;
import com.veldelin.simpleness.mvp.network.Network;
import com.veldelin.simpleness.mvp.network.RxScheduler;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * Loads the information home page of one school: its top-level categories and the first page of
 * posts, both from the www base URL, joined into one Info.
 */
public class InfoFragmentModel implements InfoFragmentContract.Model {
    /**
     * Number of posts shown on the information home page.
     */
    private static final int LIMIT = 10;

    @Override
    public Disposable getInfo(String orgId, final InfoFragmentContract.OnGetInfoListener listener) {
        Network network = Network.getInstance(AppContext.application);
        Observable<InformationCategoryBean> categories = network.getApiWWW().getInformationFirstCategoryBean(orgId);
        // The 0 and LIMIT arguments ask for the first page of posts.
        Observable<InformationListBean> posts = network.getApiWWW().getInformationList(0, LIMIT, orgId, "");
        return Observable.zip(categories, posts, new BiFunction<InformationCategoryBean, InformationListBean, Info>() {
            @Override
            public Info apply(InformationCategoryBean categoryBean, InformationListBean listBean) {
                Info info = new Info();
                // Success is taken from the post list reply only, and the category reply's status
                // is not checked.
                info.setSuccess(listBean.isSuccess());
                // The category items carry the same id and categoryName keys as Category.
                Gson gson = new Gson();
                // Round-tripping through JSON turns the bean items into Category objects without
                // copying field by field. Keys that Category lacks are dropped, and Category
                // fields with no matching key keep their defaults.
                ArrayList<Category> categoryList = gson.fromJson(gson.toJson(categoryBean.getResult().getList()),
                        new TypeToken<ArrayList<Category>>() {}.getType());
                info.setInfoCategoryData(categoryList);
                // The posts are copied into a new ArrayList so Info holds its own list. A null
                // list or null DTO here throws inside zip, which ends in onFail.
                info.setInfoLists(new ArrayList<>(listBean.getOrgPostDTOs().getList()));
                return info;
            }
        }).compose(RxScheduler.<Info>Obs_io_main()).subscribe(new Consumer<Info>() {
            @Override
            public void accept(Info info) {
                listener.onSuccess(info);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The throwable is discarded, so the listener only learns that loading failed.
                listener.onFail();
            }
        });
    }
}
