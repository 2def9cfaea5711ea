/*
 * Shows information articles as swipeable tabs, one per first-level category. onCreate reads the
 * categoryId and secondCategoryId extras, then has the presenter fetch the categories for the
 * stored netschoolId. When that request succeeds, onRequestFirstCategorySuccess builds one
 * InformationListFragment per category, attaches them to the ViewPager and the tab indicator, and
 * opens the tab whose id equals categoryId. Later intents reuse the categories the presenter
 * already holds to switch tab and pass the second-level id to that tab's fragment.
 */
package com.veldelin.simpleness.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ActivityInformationBinding;
import com.veldelin.simpleness.mvp.adapter.TabFragmentAdapter;
import com.veldelin.simpleness.mvp.base.BaseMVPActivity;
import com.veldelin.simpleness.mvp.bean.InformationCategoryBean;
import com.veldelin.simpleness.mvp.contract.InformationListContract;
import com.veldelin.simpleness.mvp.fragment.InformationListFragment;
import com.veldelin.simpleness.mvp.presenter.InformationFirstClassPresenter;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @pageName: InformationListActivity
 * @description: 资讯列表
 */
public class InformationListActivity extends BaseMVPActivity<InformationFirstClassPresenter> implements InformationListContract.View {
    private ActivityInformationBinding viewBinding;//View绑定对象
    private String categoryId;
    private String secondCategoryId;
    /**
     * Null until the categories arrive; index i here, in firstClass and in the response list all
     * refer to the same category.
     */
    private List<Fragment> fragmentList;
    /**
     * Tab titles in response order; the navigator adapter reads its size and entries, so it must
     * be filled before bindViewPagerFragment runs.
     */
    private List<String> firstClass = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityInformationBinding.inflate(getLayoutInflater());
        setBaseContentView(viewBinding.getRoot());
        viewBinding.headLayout.title.setText("资讯列表");
        // The extras are read before the request is sent, so categoryId is already set when the
        // success callback matches it against the category ids.
        initIntent();
        initListener();
        requestData();
    }

    private void initIntent() {
        categoryId = getIntent().getStringExtra("categoryId");
        secondCategoryId = getIntent().getStringExtra("secondCategoryId");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent is acted on only once the categories have loaded; before that it is
        // dropped, and super, setIntent and the extras are all skipped.
        if (mPresenter != null && mPresenter.getInformationFirstCategoryBean() != null) {
            super.onNewIntent(intent);
            setIntent(intent);
            categoryId = getIntent().getStringExtra("categoryId");
            if (TextUtils.isEmpty(categoryId)) {
                // A missing or empty categoryId becomes "0", which is then compared as text
                // against each category id.
                categoryId = "0";
            }
            secondCategoryId = getIntent().getStringExtra("secondCategoryId");
            // true makes the matched fragment also receive the new secondCategoryId, because that
            // fragment already exists.
            selectViewPagerPosition(mPresenter.getInformationFirstCategoryBean(), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListener() {
        viewBinding.headLayout.drawableLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestData() {
        // The presenter is created and attached here, so its callbacks reach this view.
        mPresenter = new InformationFirstClassPresenter();
        mPresenter.onAttach(this);
        // The school id comes from SpUtils and defaults to an empty string.
        mPresenter.getFirstCategoryBean(SpUtils.getInstance(this).get("netschoolId", ""));
    }

    //viewPager绑定类目
    private void bindViewPagerFragment() {
        // Builds the tab strip from firstClass. Tapping a title moves the pager, and
        // ViewPagerHelper.bind keeps the strip in step with swipes.
        viewBinding.indicator.setBackgroundColor(getResources().getColor(R.color.white_color));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return firstClass.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(firstClass.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_666666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.rep_content));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the captured tab position, which equals the pager page because
                        // both come from the same category order.
                        viewBinding.viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The 3dp radius is converted to pixels for the underline.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.veldelin_blue));
                return indicator;
            }
        });
        viewBinding.indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(viewBinding.indicator, viewBinding.viewPager);
    }

    @Override
    public void showLoading() {
        DialogUtils.loading(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void onRequestFirstCategorySuccess(InformationCategoryBean informationCategoryBean) {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < informationCategoryBean.getResult().getList().size(); i++) {
            firstClass.add(informationCategoryBean.getResult().getList().get(i).getCategoryName());
            String parentId = "";
            // The first category gets an empty parentId and every later one gets its id as text.
            // For example, categories with ids 5 and 7 create fragments with parentIds "" and "7".
            if (i != 0) {
                parentId = informationCategoryBean.getResult().getList().get(i).getId() + "";
            }
            InformationListFragment listFragment;
            // Only the fragment whose id equals categoryId gets secondCategoryId; the others get
            // an empty string. For example, with categoryId "7", only the second fragment receives
            // it.
            if (TextUtils.equals(informationCategoryBean.getResult().getList().get(i).getId() + "", categoryId)) {
                listFragment = InformationListFragment.newInstance(parentId, secondCategoryId);
            } else {
                listFragment = InformationListFragment.newInstance(parentId, "");
            }
            fragmentList.add(listFragment);
        }
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewBinding.viewPager.setAdapter(adapter);
        // The limit equals the tab count, so every page stays created and onNewIntent can call
        // setLabelsSelected on the fragment at any index.
        viewBinding.viewPager.setOffscreenPageLimit(firstClass.size());
        bindViewPagerFragment();
        // false, because the matching fragment was just created with secondCategoryId.
        selectViewPagerPosition(informationCategoryBean, false);
    }

    /**
     * Linear search where the first id equal to categoryId wins; if none matches, the current page
     * stays unchanged.
     */
    private void selectViewPagerPosition(InformationCategoryBean informationCategoryBean, boolean isNewIntent) {
        for (int i = 0; i < informationCategoryBean.getResult().getList().size(); i++) {
            if (TextUtils.equals(categoryId, informationCategoryBean.getResult().getList().get(i).getId() + "")) {
                viewBinding.viewPager.setCurrentItem(i);
                if (isNewIntent) {
                    ((InformationListFragment)fragmentList.get(i)).setLabelsSelected(secondCategoryId);
                }
                break;
            }
        }
    }

    @Override
    public void onRequestFirstCategoryFailed(Throwable throwable) {
        // On failure only a toast appears, and no tabs are built.
        ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_SHORT);
    }

}
