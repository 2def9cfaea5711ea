/*
 * Shows an organisation's info page as a three-column category grid above a list of info items,
 * loaded once through InfoFragmentPresenter. initData creates the presenter the first time the
 * fragment is visible with a network, then asks for data under the stored netschoolId. The
 * presenter later calls onSuccess, which reads the loaded Info back from the presenter and builds
 * each adapter only while its field is still null. A tap on a category or on the expand control
 * opens InformationListActivity with a category id, and a tap on an item opens WebActivity on the
 * item's detail URL.
 */
package com.veldelin.simpleness.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.FragmentInfoBinding;
import com.veldelin.simpleness.activity.SearchActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.activity.InformationListActivity;
import com.veldelin.simpleness.mvp.adapter.InfoCategoryAdapter;
import com.veldelin.simpleness.mvp.adapter.InfoListAdapter;
import com.veldelin.simpleness.mvp.base.BaseMVPFragment;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.contract.InfoFragmentContract;
import com.veldelin.simpleness.mvp.presenter.InfoFragmentPresenter;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.SpacesItemDecoration;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.util.HashMap;

/**
 * 资讯页面的Fragment
 */

public class InfoFragment extends BaseMVPFragment<InfoFragmentPresenter> implements InfoFragmentContract.View {


    private FragmentInfoBinding viewBinding;
    private OnClick onClick;
    private InfoCategoryAdapter infoCategoryAdapter;
    private InfoListAdapter infoListAdapter;
    /**
     * Set true at the start of onSuccess and cleared when that call creates an adapter, so the
     * page switches to the no-data view when no adapter is built in that call.
     */
    private boolean sign3;
    /**
     * Cast in onCreateView, which throws ClassCastException unless the fragment sits in a
     * SearchActivity; it is used for the loading dialog and for category navigation.
     */
    private SearchActivity context;
    private AppContext appContext;

    public InfoFragment() {
        onClick = new OnClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = FragmentInfoBinding.inflate(inflater, container, false);
        appContext = (AppContext) getActivity().getApplication();
        context = (SearchActivity) getActivity();
        return viewBinding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        viewBinding.recyclerCategory.setLayoutManager(layoutManager);
        // Spacing values handed to SpacesItemDecoration by side: dp30 on top, left and right, and
        // no bottom space.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_space", getActivity().getResources().getDimensionPixelSize(R.dimen.dp30));
        map.put("bottom_space", 0);
        map.put("left_space", getActivity().getResources().getDimensionPixelSize(R.dimen.dp30));
        map.put("right_space", getActivity().getResources().getDimensionPixelSize(R.dimen.dp30));
        viewBinding.recyclerCategory.addItemDecoration(new SpacesItemDecoration(map));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        viewBinding.recyclerHobby.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        // Loads lazily. The presenter is made and data requested once, the first time the fragment
        // is visible with a network. Later calls see mPresenter already set and do nothing.
        if (mIsShowToUser && mPresenter == null && UIUtils.isNetworkAvailable()) {
            mPresenter = new InfoFragmentPresenter();
            mPresenter.onAttach(this);
            requestData(false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        viewBinding.expand.setOnClickListener(onClick);
    }

    /**
     * Sends nothing when offline; otherwise it passes the organisation id stored under
     * netschoolId, or an empty string if none was saved.
     */
    private void requestData(boolean isRefresh) {
        if (UIUtils.isNetworkAvailable()) {
            SpUtils spUtils = SpUtils.getInstance(getActivity());
            mPresenter.getInfo(spUtils.get("netschoolId", ""));
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.loading(context);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void onSuccess() {
        sign3 = true;
        // The grid is built only when there is data and no adapter yet; each tap passes the tapped
        // Category to jumpInfoCategory.
        if (mPresenter.getInfo().getInfoCategoryData().size() > 0 && infoCategoryAdapter == null) {
            sign3 = false;
            infoCategoryAdapter = new InfoCategoryAdapter(getActivity(), mPresenter.getInfo().getInfoCategoryData());
            viewBinding.recyclerCategory.setAdapter(infoCategoryAdapter);
            infoCategoryAdapter.setOnItemClickListener(new InfoCategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Category category) {
                    jumpInfoCategory(category);
                }
            });
        } else if (mPresenter.getInfo().getInfoCategoryData().size() == 0) {
            viewBinding.layoutInfoCategory.setVisibility(View.GONE);
            viewBinding.recyclerCategory.setVisibility(View.GONE);
        }

        if (mPresenter.getInfo().getInfoLists().size() > 0 && infoListAdapter == null) {
            sign3 = false;
            infoListAdapter = new InfoListAdapter(appContext, getActivity(), mPresenter.getInfo().getInfoLists());
            viewBinding.recyclerHobby.setAdapter(infoListAdapter);
            // Both footers are turned off because this fragment never requests a further page.
            infoListAdapter.setHasLoadMoreFooter(false);
            infoListAdapter.setHasCompleteFooter(false);

            infoListAdapter.setOnItemClickListener(new InfoListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(InformationListBean.OrgPostDTOsBean.ListBeanX dataBean) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // The web page gets pageType 113 and a detail URL built from the item id as a
                    // string.
                    intent.putExtra("pageType", 113);
                    intent.putExtra("webUrl", UrlHelper.getInfoDetailUrl(dataBean.getId() + ""));
                    startActivity(intent);
                }
            });
        } else if (mPresenter.getInfo().getInfoLists().size() == 0) {
            viewBinding.layoutHobby.setVisibility(View.GONE);
            viewBinding.recyclerHobby.setVisibility(View.GONE);
        }

        // Reached when neither branch above created an adapter, including when both lists are
        // empty; every section, the divider and both headers are hidden and the no-data panel is
        // shown.
        if (sign3) {
            viewBinding.viewCategoryDistance.setVisibility(View.GONE);
            viewBinding.layoutInfoCategory.setVisibility(View.GONE);
            viewBinding.recyclerCategory.setVisibility(View.GONE);
            viewBinding.layoutHobby.setVisibility(View.GONE);
            viewBinding.recyclerHobby.setVisibility(View.GONE);
            viewBinding.noData.relNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Drops the adapter references along with the view, so a later onSuccess builds fresh adapters
     * instead of skipping them on non-null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (infoCategoryAdapter != null) {
            infoCategoryAdapter = null;
        }
        if (infoListAdapter != null) {
            infoListAdapter = null;
        }
    }

    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.expand:
                    jumpInfoCategory(null);
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * A null category, as sent by the expand control, gives an empty categoryId extra; otherwise
     * the category's own id goes to InformationListActivity.
     */
    private void jumpInfoCategory(Category category) {
        Intent intent = new Intent(context, InformationListActivity.class);
        String id;
        if (category == null) {
            id = "";
        } else {
            id = category.getId();
        }
        intent.putExtra("categoryId", id);
        startActivity(intent);
    }

}
