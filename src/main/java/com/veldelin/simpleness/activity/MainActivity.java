package com.veldelin.simpleness.activity;

import com.veldelin.exam.fragment.ExamFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.im.fragment.GroupFragment;
import com.im.utils.SpUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ActivityMainBinding;
import com.veldelin.cus.qiyijy.databinding.ActivityMainFrameTabItemBinding;
import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationListEntity;
import com.veldelin.simpleness.communication.CommunicationMessage;
import com.veldelin.simpleness.entity.MainTabEntity;
import com.veldelin.simpleness.fragment.CommunicateFragment;
import com.veldelin.simpleness.fragment.DownloadFragment;
import com.veldelin.simpleness.fragment.MyselfFragment;
import com.veldelin.simpleness.fragment.WebFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.TabDefaultUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.WebFragmentUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 主界面：底部页签及其页面（首页、下载、交流、学习群、我的），外加首页广告浮层。
 * The tab list comes from the server (getCustomTabList) and falls back to
 * TabDefaultUtils.getMainTabEntity() when the request fails or lists no tab.
 */
public class MainActivity extends BaseActivity {

    public static final String TAB_HOME = "home";
    public static final String TAB_DOWNLOAD = "download";
    public static final String TAB_COMMUNICATE = "ac";
    public static final String TAB_STUDY_GROUP = "group";
    public static final String TAB_MY = "my";
    /** 题库：com.veldelin.exam 的分类选择与考试首页（ExamFragment） */
    public static final String TAB_EXAM = "exam";

    private static final int LOAD_TAB_OVER = 1;
    private static final int LOAD_ADVERT_OVER = 2;
    /*保存的页签列表（后接机构id）*/
    private static final String TAB_LIST_KEY = "mainTabList";

    /*发给首页：加入了其他机构，刷新切换机构按钮*/
    private static final String ACTION_CHANGE_NET_SCHOOL = "com.veldelin.netSchool.changenetschool";

    private ActivityMainBinding binding;
    private MainHandler handler;
    private final List<MainTabEntity.Tab> tabList = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<ActivityMainFrameTabItemBinding> tabItems = new ArrayList<>();

    /*当前选中的页签，-1表示页签还未建立*/
    public int position_change = -1;
    /*交流页签的位置，-1表示没有交流页签*/
    public int communicationPosition = -1;
    /*下载页签的位置，-1表示没有下载页签*/
    public int downloadPosition = -1;
    public DownloadFragment downloadFragment;
    /*首页当前是否为浅色标题（由首页网页通过js设置）*/
    public boolean isIndexPageCurrentLightTitle;

    private int customerServiceUnreadCount;
    private int studyGroupUnreadCount;
    private int noticeUnreadCount;
    /*当前页签的类型、名称和颜色，用来判断服务器的页签是否有变化*/
    private String tabSignature;
    /*页签建立前收到的跳转交流页签的请求*/
    private boolean isJumpCommunicate;

    private static class MainHandler extends Handler {
        private WeakReference<MainActivity> mOuter;
        private MainActivity context;

        MainHandler(MainActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) return;
            switch (msg.what) {
                case LOAD_TAB_OVER:
                    context.initTabs((MainTabEntity) msg.obj);
                    break;
                case LOAD_ADVERT_OVER:
                    context.showAdvert((JSONObject) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are rebuilt from the tab list, so none is restored by the system.
        super.onCreate(null);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setBaseContentView(binding.getRoot(), 0);
        handler = new MainHandler(this);
        isJumpCommunicate = getIntent().getBooleanExtra("jumpcommunicate", false);
        registerReceiver(changeNetSchoolReceiver, new IntentFilter(ACTION_CHANGE_NET_SCHOOL));
        registerReceiver(customerServiceMessageReceiver, new IntentFilter(CustomServiceChatClient.ACTION_SYSTEM_CUSTOMERSERVICE_NEW_MESSAGE));
        // 未登录时也记下当前网校（同 LoginUtils），搜索、报班列表等页面登录前就有 netschoolId
        SpUtils.getInstance(this).put("netschoolId", getOrgId());
        // 先显示上次保存的页签（没有时用默认页签），再向服务器取最新的页签
        initTabs(getSavedTabEntity());
        requestTabList();
        requestAdvert();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("jumpcommunicate", false)) {
            if (fragments.isEmpty()) {
                isJumpCommunicate = true;
            } else {
                clickCommunicateTab();
            }
        }
    }

    private String getOrgId() {
        return SpUtils.getInstance(this).get("netschoolId", String.valueOf(UrlHelper.netSchoolId));
    }

    private MainTabEntity getSavedTabEntity() {
        String saved = SpUtils.getInstance(this).get(TAB_LIST_KEY + getOrgId(), "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                MainTabEntity entity = new Gson().fromJson(saved, MainTabEntity.class);
                if (hasTabs(entity)) return entity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TabDefaultUtils.getMainTabEntity();
    }

    private static boolean hasTabs(MainTabEntity entity) {
        return entity != null && entity.getAppTabList() != null
                && entity.getAppTabList().getList() != null && !entity.getAppTabList().getList().isEmpty();
    }

    /**
     * Runs on a pool thread; a server list is saved for the next start and goes back to the main
     * thread as LOAD_TAB_OVER. Without one the tabs already shown stay.
     */
    private void requestTabList() {
        final String orgId = getOrgId();
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!UIUtils.isNetworkAvailable()) return;
                try {
                    String response = HttpHelper.doCookieGet(appContext, UrlHelper.getCustomTabList + "?orgId=" + orgId);
                    if (TextUtils.isEmpty(response)) return;
                    MainTabEntity entity = new Gson().fromJson(response, MainTabEntity.class);
                    if (hasTabs(entity)) {
                        SpUtils.getInstance(appContext).put(TAB_LIST_KEY + orgId, response);
                        handler.sendMessage(handler.obtainMessage(LOAD_TAB_OVER, entity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTabs(MainTabEntity entity) {
        List<MainTabEntity.Tab> list = new ArrayList<>();
        StringBuilder signature = new StringBuilder();
        for (MainTabEntity.Tab bean : entity.getAppTabList().getList()) {
            // 只保留本版本能显示的页签
            if (isSupportedTab(bean.getTabType())) {
                list.add(bean);
            }
        }
        Collections.sort(list, new Comparator<MainTabEntity.Tab>() {
            @Override
            public int compare(MainTabEntity.Tab lhs, MainTabEntity.Tab rhs) {
                return lhs.getRank() - rhs.getRank();
            }
        });
        // A school without the question-bank tab keeps the old papers and question bank (my courses' paper page)
        appContext.isShowOldExam = true;
        for (MainTabEntity.Tab bean : list) {
            if (TAB_EXAM.equals(bean.getTabType())) appContext.isShowOldExam = false;
            signature.append(bean.getTabType()).append(',').append(bean.getName()).append(',')
                    .append(bean.getColor()).append(',').append(bean.getCheckColor()).append(';');
        }
        // 页签没有变化时保留现有页面
        if (signature.toString().equals(tabSignature)) return;
        tabSignature = signature.toString();
        int oldPosition = position_change;
        tabList.clear();
        tabList.addAll(list);
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        downloadFragment = null;
        position_change = -1;
        binding.lneTab.removeAllViews();
        fragments.clear();
        communicationPosition = -1;
        downloadPosition = -1;
        tabItems.clear();
        for (int i = 0; i < tabList.size(); i++) {
            final int position = i;
            MainTabEntity.Tab bean = tabList.get(i);
            fragments.add(createTabFragment(bean.getTabType(), i));
            ActivityMainFrameTabItemBinding item = ActivityMainFrameTabItemBinding.inflate(getLayoutInflater(), binding.lneTab, false);
            item.customTvTab.setText(bean.getName());
            item.customImgTab.setImageResource(getTabIcon(bean.getTabType()));
            item.layoutRedPoint.setVisibility(View.GONE);
            item.redDotCommunicate.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            binding.lneTab.addView(item.getRoot(), params);
            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            tabItems.add(item);
        }
        selectTab(oldPosition >= 0 && oldPosition < fragments.size() ? oldPosition : 0);
        if (isJumpCommunicate) {
            isJumpCommunicate = false;
            clickCommunicateTab();
        }
        setCommunicateRedPoint();
    }

    private boolean isSupportedTab(String tabType) {
        return TAB_HOME.equals(tabType) || TAB_DOWNLOAD.equals(tabType) || TAB_COMMUNICATE.equals(tabType)
                || TAB_STUDY_GROUP.equals(tabType) || TAB_MY.equals(tabType) || TAB_EXAM.equals(tabType);
    }

    private Fragment createTabFragment(String tabType, int position) {
        switch (tabType) {
            case TAB_HOME:
                return WebFragmentUtils.getWebFragment(WebFragmentUtils.HOME, UrlHelper.getHomeWAPUrl(getOrgId()), "", "", false, "");
            case TAB_DOWNLOAD:
                downloadPosition = position;
                downloadFragment = new DownloadFragment();
                return downloadFragment;
            case TAB_COMMUNICATE:
                communicationPosition = position;
                return new CommunicateFragment();
            case TAB_STUDY_GROUP:
                return new GroupFragment();
            case TAB_EXAM:
                return new ExamFragment();
            default:
                return new MyselfFragment();
        }
    }

    private int getTabIcon(String tabType) {
        switch (tabType) {
            case TAB_HOME:
                return R.drawable.main_tab_home;
            case TAB_DOWNLOAD:
                return R.drawable.main_tab_download;
            case TAB_COMMUNICATE:
                return R.drawable.main_tab_communicate;
            case TAB_STUDY_GROUP:
                return R.drawable.main_tab_group;
            case TAB_EXAM:
                return R.drawable.main_tab_exam;
            default:
                return R.drawable.main_tab_my;
        }
    }

    /**
     * Shows the page of the given tab, adding it on first use and hiding the others.
     */
    private void selectTab(int position) {
        if (position < 0 || position >= fragments.size()) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment target = fragments.get(position);
        for (Fragment fragment : fragments) {
            if (fragment != target && fragment.isAdded() && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        if (!target.isAdded()) {
            transaction.add(R.id.layout_content, target);
        } else {
            transaction.show(target);
        }
        position_change = position;
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabItems.size(); i++) {
            MainTabEntity.Tab bean = tabList.get(i);
            boolean selected = i == position;
            tabItems.get(i).customImgTab.setSelected(selected);
            tabItems.get(i).customTvTab.setTextColor(parseColor(selected ? bean.getCheckColor() : bean.getColor(),
                    selected ? Color.parseColor("#00aaff") : Color.parseColor("#b3b3b3")));
        }
        // 离开首页时状态栏图标恢复深色，回到首页时使用网页设置的颜色
        if (TAB_HOME.equals(tabList.get(position).getTabType()) && isIndexPageCurrentLightTitle) {
            closeDarkStatusBarIconMode();
        } else {
            openDarkStatusBarIconMode();
        }
    }

    private int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public Fragment getCurrentFragment() {
        if (position_change < 0 || position_change >= fragments.size()) return null;
        return fragments.get(position_change);
    }

    public void clickCommunicateTab() {
        selectTab(communicationPosition);
    }

    public void clickDownloadTab() {
        selectTab(downloadPosition);
    }

    /**
     * 客服会话未读数
     */
    public void updateCustomerServiceUnreadCount() {
        customerServiceUnreadCount = 0;
        for (CommunicationMessage message : Communication.getInstance().getCommunicationMessage()) {
            if (message.getType() == 301 && message.getIsDisturb() != 1
                    && message.getConversation() != null) {
                customerServiceUnreadCount += message.getConversation().getOfflineMessageNum();
            }
        }
    }

    /**
     * 学习群未读数
     */
    public void updateStudyGroupUnreadCount() {
        studyGroupUnreadCount = 0;
        for (CommunicationMessage message : Communication.getInstance().getCommunicationMessage()) {
            if (message.getType() == 300 && message.getIsDisturb() != 1
                    && message.getGroupItem() != null) {
                studyGroupUnreadCount += message.getGroupItem().msgCount;
            }
        }
    }

    /**
     * 交流列表取到后（CommunicateFragment.addNoticeList 已把其数存入 Communication）重算私信、系统消息和通知的未读数
     */
    public void showNoticeRedpoint(CommunicationListEntity entity) {
        updateNoticeUnreadCount();
    }

    /**
     * 私信、系统消息（列表最近一次取到的）和未勿扰通知的未读数
     */
    public void updateNoticeUnreadCount() {
        noticeUnreadCount = Communication.getInstance().getUnReadMessageCount() + Communication.getInstance().getUnReadSystemCount();
        for (CommunicationMessage message : Communication.getInstance().getCommunicationMessage()) {
            if (message.getType() == 302 && message.getIsDisturb() != 1
                    && message.getNoticeEntity() != null) {
                noticeUnreadCount += message.getNoticeEntity().getUnReadCount();
            }
        }
    }

    /**
     * 交流页签的红点：有未读数时显示数目（redDot_communicate），只有未读通知时显示圆点（layout_redPoint）
     */
    public void setCommunicateRedPoint() {
        if (communicationPosition < 0 || communicationPosition >= tabItems.size()) return;
        ActivityMainFrameTabItemBinding item = tabItems.get(communicationPosition);
        int count = customerServiceUnreadCount + studyGroupUnreadCount + noticeUnreadCount;
        if (count > 0) {
            item.layoutRedPoint.setVisibility(View.GONE);
            item.redDotCommunicate.setVisibility(View.VISIBLE);
            item.redDotCommunicate.setText(count >= 99 ? "99+" : String.valueOf(count));
            item.redDotCommunicate.setBackgroundResource(count > 9 ? R.drawable.red_point_ellipse : R.drawable.red_point_circle);
        } else if (appContext.isLogin() && appContext.isThereUnreadNotification) {
            item.layoutRedPoint.setVisibility(View.VISIBLE);
            item.redDotCommunicate.setVisibility(View.GONE);
        } else {
            item.layoutRedPoint.setVisibility(View.GONE);
            item.redDotCommunicate.setVisibility(View.GONE);
        }
    }

    /**
     * The advert answer is {"success":true,"result":{"list":[{"imageUrl":..,"linkUrl":..,"location":..}]}}; the
     * first advert of each location ("bottom", otherwise the centre) is shown.
     */
    private void requestAdvert() {
        if (!UIUtils.isNetworkAvailable()) return;
        final String orgId = getOrgId();
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = HttpHelper.doCookieGet(appContext, UrlHelper.advert_info + "?orgId=" + orgId);
                    if (TextUtils.isEmpty(response)) return;
                    JSONObject object = new JSONObject(response);
                    if (object.optBoolean("success")) {
                        handler.sendMessage(handler.obtainMessage(LOAD_ADVERT_OVER, object));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAdvert(JSONObject object) {
        JSONObject result = object.optJSONObject("result");
        JSONArray list = result == null ? null : result.optJSONArray("list");
        if (list == null) return;
        boolean centerShown = false;
        boolean bottomShown = false;
        for (int i = 0; i < list.length(); i++) {
            JSONObject advert = list.optJSONObject(i);
            if (advert == null || TextUtils.isEmpty(advert.optString("imageUrl"))) continue;
            final String linkUrl = advert.optString("linkUrl");
            if ("bottom".equals(advert.optString("location"))) {
                if (bottomShown) continue;
                bottomShown = true;
                Glide.with(this).load(advert.optString("imageUrl")).into(binding.advertImageviewBottom);
                binding.advertContentBottom.setVisibility(View.VISIBLE);
                binding.advertImageviewBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(linkUrl);
                        binding.advertContentBottom.setVisibility(View.GONE);
                    }
                });
                binding.advertCloseBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.advertContentBottom.setVisibility(View.GONE);
                    }
                });
            } else {
                if (centerShown) continue;
                centerShown = true;
                Glide.with(this).load(advert.optString("imageUrl")).into(binding.advertImageview);
                binding.darkBg.setVisibility(View.VISIBLE);
                binding.imgShadowAdvert.setVisibility(View.VISIBLE);
                binding.advertContent.setVisibility(View.VISIBLE);
                binding.advertImageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(linkUrl);
                        closeCenterAdvert();
                    }
                });
                binding.advertClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCenterAdvert();
                    }
                });
                binding.darkBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCenterAdvert();
                    }
                });
            }
        }
    }

    private void closeCenterAdvert() {
        binding.darkBg.setVisibility(View.GONE);
        binding.imgShadowAdvert.setVisibility(View.GONE);
        binding.advertContent.setVisibility(View.GONE);
    }

    /**
     * An app link (ablejump) opens its screen; any other link opens in WebActivity.
     */
    private void openAdvert(String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) return;
        String url = WebFragmentUtils.fragmentJump(WebFragmentUtils.OTHER, this, linkUrl, -1, -1);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("pageType", WebFragmentUtils.OTHER);
            intent.putExtra("webUrl", url);
            startActivity(intent);
        }
    }

    /**
     * Joining another school makes the user a multi-school user: the home page is told to show its
     * school switch button.
     */
    private BroadcastReceiver changeNetSchoolReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendBroadcast(new Intent(WebFragment.IS_MULTIPLE_NETSCHOOL));
        }
    };

    /** A customer-service message that arrives while the app runs counts on the communication tab at once. */
    private BroadcastReceiver customerServiceMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCustomerServiceUnreadCount();
            setCommunicateRedPoint();
        }
    };

    /**
     * Results of activities the tab pages start on this activity (avatar crop, photo picking,
     * course opening) are handed to every page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** The 我的 tab asks for the storage permission for 我的下载 with code 2001: a grant clicks that row again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.lne_my_download).performClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(changeNetSchoolReceiver);
            unregisterReceiver(customerServiceMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeCallbacksAndMessages(null);
        handler.context = null;
    }
}
