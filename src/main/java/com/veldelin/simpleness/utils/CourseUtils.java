/*
 * Handles three course tasks: it toggles a course's favourite state over HTTP, shows a download
 * picker for a course's coursewares, and decides whether a courseware counts as a PDF.
 * changeCollect returns either the string "true" or a message for the user. downloadCourse adds a
 * picker layout to a RelativeLayout supplied by the caller, and removeDownloadLayout takes it away
 * again from the cancel, backdrop and confirm paths. The listeners share the adapter's
 * userChoosePosition list of position strings, which the select-all and preselection steps
 * rewrite. The confirm button's label shows the size of that list. On confirm, the selected items
 * are packed into DownloadItem and DownloadTask lists and handed to DownloadService through an
 * Intent.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.MySetActivity;
import com.veldelin.simpleness.adapter.CourseDetailDownloadCourseContentListAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.DownloadTask;
import com.veldelin.simpleness.entity.IjkLagResponse;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.DownloadService;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 课程工具类
 */
public class CourseUtils implements DownloadConstant {

    /**
     * 收藏或取消收藏某门课程
     *
     * @param context
     * @param courseId 要收藏或取消收藏的课程ID
     * @param collect true代表收藏，false代表取消收藏
     * @param collectType
     * @return 如果成功返回字符串true，失败返回失败提示信息的字符串
     */
    public static String changeCollect(AppContext context, String courseId, boolean collect, int collectType) {
        // Default failure text, prefixed with the cancel wording when collect is false; it stays
        // the result if the request or JSON parsing throws.
        String result = (collect ? "" : "取消") + "收藏失败，请重试";
        // With no network, no request is made and the network-not-connected string resource is
        // returned instead.
        if (UIUtils.isNetworkAvailable()) {
            // -1 means the server message matched none of the known cases below, so that message
            // is returned unchanged.
            int result_int = -1;
            String url = collect ? UrlHelper.addCollectUrl(courseId, collectType)
                    : UrlHelper.deleteCollectUrl(courseId, collectType);
            try {
                String content = HttpHelper.doCookieGet(context, url);
                JSONObject jo = new JSONObject(content);
                // Only an explicit success flag of true gives "true"; a missing flag counts as
                // failure.
                if(jo.optBoolean("success", false)){
                    result = "true";
                }else{
                    String message = jo.optString("message", "服务器异常，请重试");
                    // Known server messages map to codes: 0 not logged in, 1 bad course id, 2
                    // already uncollected, 3 already collected.
                    switch(message){
                        case "courseId is not number":
                            result_int = 1;
                            break;
                        case "您已经取消过了":
                            result_int = 2;
                            break;
                        case "您已经收藏了！":
                            result_int = 3;
                            break;
                        case "notLogin":
                            result_int = 0;
                            break;
                    }
                    
                    if(result_int == 0){
                        message = "未登录";
                    }else if(result_int == 1){
                        message = "课件不存在";
                    }else if(result_int == 2 || result_int == 3){
                        result = "true";
                        return result;
                    }
                    // For codes 0 and 1 this is the replaced text; otherwise it is the server
                    // message, or the server-error default when the message is missing.
                    result = message;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result = context.getResources().getString(R.string.network_not_connected);
        }
        return result;
    }

    /**
     * 显示课件下载对话框
     * @param activity
     * @param parent
     * @param courseInfo
     * @param courseContents
     * @param accountId
     * @param position
     * @param currentRecordId
     */
    public static void downloadCourse(final Activity activity, final AppContext appContext,
                                      final RelativeLayout parent, final CourseInfo courseInfo, final List<CourseContent> courseContents,
                                      final int accountId, final int position, final int currentRecordId) {
        // Key that local downloads are stored under: the snapshot id for snapshot courses,
        // otherwise the course id.
        String tempCourseId = "";
        // Tag joined by underscores and stored on the DownloadTask: nc normal or open, sc
        // snapshot, vc member, oc organization paid.
        final StringBuilder type = new StringBuilder();
        
        // Because && binds tighter than ||, a course is tagged plain "nc" if it is free, or if a
        // descendant-with-auth or super manager manages the course's own organization. In that
        // case no member suffixes are added.
        if(courseInfo.isFree() || (appContext.getUserInfo().isDescendantUserWithAuth() || appContext.getUserInfo().isSuperOrganizationManager()) && appContext.getUserInfo().getOrgIdAsAManager() == courseInfo.getOrganizationId()){
            tempCourseId = courseInfo.getId();
            type.append("nc");
        } else {
            // An open course gives nc, a snapshot id gives sc, and otherwise the type stays empty
            // for now.
            if (courseInfo.isOpened()) {
                // 说明是开放课
                tempCourseId = courseInfo.getId();
                type.append("nc");
            } else if (!StringUtils.isEmpty(courseInfo.getSnapshotId())) {
                // 快照课程
                tempCourseId = courseInfo.getSnapshotId();
                type.append("sc");
            } else {
                tempCourseId = courseInfo.getId();
            }
            
            // With a base tag, member flags add suffixes; for example, a snapshot course that is
            // both member and organization paid becomes "sc_vc_oc". Without a base tag the flags
            // alone form the tag, such as "vc_oc", and with neither flag it falls back to "nc".
            if(!TextUtils.isEmpty(type)){
                if (courseInfo.isMemberCourse()) {// 说明是付费视频会员课程
                    type.append("_");
                    type.append("vc");
                }
                
                if (courseInfo.isOrgMemberCourse()) {// 说明是机构内收费课程
                    type.append("_");
                    type.append("oc");
                }
            }else{//type暂时为空
                // 课件可能是会员也可能不是会员这里更加全面一点
                if (courseInfo.isMemberCourse() && courseInfo.isOrgMemberCourse()) {// 说明是付费视频会员课程
                    type.append("vc");
                    type.append("_");
                    type.append("oc");
                } else if (courseInfo.isMemberCourse()) {// 说明是付费视频会员课程
                    type.append("vc");
                } else if (courseInfo.isOrgMemberCourse()) {// 说明是机构内收费课程
                    type.append("oc");
                } else {// 说明是普通课程
                    type.append("nc");
                }
            }
        }
        final String courseId = tempCourseId;
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.downloadpopwindow,
                null, false);
        // The list is fixed at 60% of screen height; for example, a 1920 px screen gives 1152 px.
        final int height = (int) (UIUtils.getScreenHeight(activity) * 0.6);
        ListView courseList = (ListView) layout.findViewById(R.id.courselist);
        ViewGroup.LayoutParams layoutParams = courseList.getLayoutParams();
        layoutParams.height = height;
        courseList.setLayoutParams(layoutParams);

        LinearLayout checkAll = (LinearLayout) layout.findViewById(R.id.checkAll);
        final CheckBox ck_checkall = (CheckBox) layout.findViewById(R.id.ck_checkall);
        final Button ok = (Button) layout.findViewById(R.id.quedingxiazai);
        Button cancel = (Button) layout.findViewById(R.id.quxiao);

        // Ids of coursewares already downloaded for this account and course key; selection skips
        // them and the adapter receives them.
        final List<Integer> downloadedIds = DownloadDao.getInstance(appContext).getCourseWareIdInCourseId("" + accountId, courseId);

        final CourseDetailDownloadCourseContentListAdapter adapter = new CourseDetailDownloadCourseContentListAdapter(
                appContext, courseContents, downloadedIds, ck_checkall, courseInfo.isMemberCourse(),
                courseInfo.isOrgMemberCourse(), courseInfo.getOrganizationId(), courseInfo.isFree(), courseInfo.isOpened());
        // 点击空白处删除layout
        View.OnClickListener removeListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeDownloadLayout(activity, parent, layout);
            }
        };
        // Tapping cancel or the backdrop, which is the layout itself, removes the picker without
        // starting anything.
        cancel.setOnClickListener(removeListener);
        layout.setOnClickListener(removeListener);

        final List<Integer> downloadedCoursewareIds = downloadedIds;
        checkAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Select-all always clears first, then refills only if the box is not yet checked.
                // Otherwise the cleared list means everything is deselected.
                adapter.userChoosePosition.clear();
                if (!ck_checkall.isChecked()) {
                    for (int i = 0; i < courseContents.size(); i++) {
                        // A position can be selected when the course is member or organization
                        // paid, or the item has timesLeft other than 0, and the item is not
                        // already downloaded.
                        if (courseInfo.isMemberCourse() || courseInfo.isOrgMemberCourse()
                                || courseContents.get(i).getTimesLeft() != 0) {
                            if (downloadedCoursewareIds.contains(courseContents.get(i).getId())) {
                                continue;
                            } else {
                                adapter.userChoosePosition.add("" + i);
                            }
                        } else {
                            continue;
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                // Unlike the adapter callback below, this label keeps the count even when it is
                // zero, showing "(0)".
                ok.setText(activity.getResources().getString(R.string.quedingxiazai) + "("
                        + adapter.userChoosePosition.size() + ")");
            }
        });

        courseList.setAdapter(adapter);

        View.OnClickListener okListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty selection only shows a toast and leaves the picker open.
                if (adapter.userChoosePosition.size() != 0) {
                    // 此处如果是移动网络，则弹出是否用移动网络下载对话框
                    boolean netconfig = false;
                    // netconfig is set when UIUtils reports network state 1 and the "netStatus"
                    // preference is not true. It makes each item start with status 2 instead of 1
                    // and shows the dialog instead of the toast.
                    if (UIUtils.getNetState() == 1 && !(boolean) SpUtils.getInstance(activity).get("netStatus", false)) {
                        netconfig = true;
                    }
                    // 这个课程，记录下这门课程下的全部课件的数组
                    ArrayList<DownloadItem> courseWarelist = new ArrayList<>();
                    ArrayList<DownloadTask> courselist = new ArrayList<>();
                    // 首先创建存放课件下载数据对象
                    DownloadItem download;
                    // 遍历用户选中的课件，开始准备课件任务
                    for (int i = 0; i < adapter.userChoosePosition.size(); i++) {
                        // Positions are kept as strings, so each one is parsed back into an index
                        // into courseContents.
                        int position = Integer.parseInt(adapter.userChoosePosition.get(i));
                        CourseContent courseContent = courseContents.get(position);
                        // Selecting the courseware whose id matches currentRecordId posts an
                        // IjkLagResponse("ijk") event on EventBus.
                        if (currentRecordId == courseContent.getId()) {
                            EventBus.getDefault().post(new IjkLagResponse("ijk"));
                        }
                        // 课件下载路径
                        String filepath = SpUtils.getInstance(activity).get("downloadPath",
                                Environment.getExternalStorageDirectory().getPath())
                                + "/netschool/" + MD5Util.getMD5(accountId + "_" + courseContent.getId());
                        // 按文件种类确定播放类型，未知种类使用课件的lessonType
                        // mp4/m4a的下载路径是目录
                        int toPlayType;
                        // getFileType must be non-null here or toLowerCase throws. Mapping: flv 0,
                        // pdf 1, ts 2, m4a 3, mp4 4, anything else the lesson type; mp4 and m4a
                        // paths get a trailing slash.
                        switch (courseContent.getFileType().toLowerCase()) {
                            case "flv":
                                toPlayType = 0;
                                break;
                            case "ts":
                                toPlayType = 2;
                                break;
                            case "mp4":
                                toPlayType = 4;
                                filepath = filepath + "/";
                                break;
                            case "m4a":
                                toPlayType = 3;
                                filepath = filepath + "/";
                                break;
                            case "pdf":
                                toPlayType = 1;
                                break;
                            default:
                                toPlayType = courseContent.getLessonType();
                        }
                        // 创建存放数据的对象
                        download = new DownloadItem(accountId, courseInfo.getOrganizationId(), courseContent.getId(),
                                courseContent.getContentTitle(), 0L, 0L,
                                netconfig ? 2 : 1, Integer
                                .parseInt(courseId), filepath, System.currentTimeMillis(), courseContent
                                .getTimesLeft(), toPlayType, false, 0, 0L, courseContent.getStudyProgress());

                        // 存放课件的集合
                        courseWarelist.add(download);
                    }

                    DownloadTask downloadTemp;
                    // One DownloadTask per confirm. It carries the type tag, the storage key and
                    // the real course id separately, and counts as free only when the sale price
                    // is exactly 0.0.
                    courselist.add(downloadTemp = new DownloadTask(accountId, courseInfo.getOrganizationId(), courseInfo
                            .getCourseTitle(), type.toString(), // 类型（普通/快照/会员/机构商业）
                            Integer.parseInt(courseId), // 课程ID
                            Integer.parseInt(courseInfo.getId()), courseInfo.getLargeCoursePhoto(), // URL
                            System.currentTimeMillis(), courseInfo.getOnSalePrice() == 0.0, // 免费或者收费课程
                            courseInfo.getExpiredTime(), courseInfo.isOpened()));

                    // Both lists travel as Intent extras to DownloadService, which is started
                    // through ServiceUtils.
                    Intent intent = new Intent(activity, DownloadService.class);
                    intent.putExtra("courselist", courselist);
                    intent.putExtra("coursewarelist", courseWarelist);

                    ServiceUtils.instance.startService(activity, intent);

                    // The service has already been started, so the download is queued either way.
                    // The dialog only offers to stay on wifi-only by dismissing, or to open
                    // MySetActivity.
                    if (netconfig) {
                        final DialogUtils udg = new DialogUtils(activity, R.style.dialog_user);
                        udg.setDialog_ok("只在wifi下载");
                        udg.setDialog_cancel("去\"网络设置\"");
                        udg.setDialog_text(activity.getResources().getString(R.string.network_mobile_pause_tips));
                        udg.setOnCancelListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                udg.dismiss();
                                Intent intent = new Intent(activity, MySetActivity.class);
                                activity.startActivity(intent);
                            }
                        });
                        udg.setOnOkListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                udg.dismiss();
                            }
                        });
                        udg.show();
                    } else {
                        ToastUtils.makeToast(appContext, "已经缓存到下载列表", Toast.LENGTH_SHORT);
                    }

                    // The picker is removed after either the dialog or the toast path.
                    removeDownloadLayout(activity, parent, layout);
                } else {
                    ToastUtils.makeToast(appContext, "还没有选择课件哦~", Toast.LENGTH_SHORT);
                }
            }
        };
        ok.setOnClickListener(okListener);

        // 加载PopWindow动画
        Animation showAnimation = AnimationUtils.loadAnimation(activity, R.anim.download_layout_show);
        // The dimmed backdrop colour is applied only when the show animation ends;
        // removeDownloadLayout resets it to transparent.
        layout.startAnimation(showAnimation);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                layout.setBackgroundResource(R.color.loading_dialog);
            }
        });
        parent.addView(layout);

        // -1 means no preselection. Otherwise, starting at position, up to 10 eligible items that
        // are not yet downloaded are chosen; for example, position 5 with all items eligible picks
        // 5 through 14.
        if (position != -1) {

            int countchoose = 0;

            adapter.userChoosePosition.clear();
            if (!ck_checkall.isChecked()) {
                for (int i = position; i < courseContents.size(); i++) {
                    if (courseInfo.isMemberCourse() || courseInfo.isOrgMemberCourse()
                            || courseContents.get(i).getTimesLeft() != 0) {
                        if (downloadedIds.contains(courseContents.get(i).getId())) {
                            continue;
                        } else if (countchoose > 9) {
                            break;
                        } else {
                            countchoose++;
                            adapter.userChoosePosition.add("" + i);
                        }
                    } else {
                        continue;
                    }
                }
            }
            // The count label is set only when something was preselected; otherwise the button
            // keeps its layout text.
            if (countchoose != 0) {
                ok.setText(activity.getResources().getString(R.string.quedingxiazai) + "(" + countchoose + ")");
            }

            adapter.notifyDataSetChanged();
            // Scrolls the list so the item at the tapped position is brought into view.
            courseList.setSelection(position);
        }
        // The adapter reports selection changes; the label shows the count, or the bare text when
        // nothing is selected.
        adapter.setOnCheckedListener(new CourseDetailDownloadCourseContentListAdapter.OnCheckedListener() {

            @Override
            public void onCheckedListener(List<String> choosePosition) {
                if (choosePosition.size() > 0) {
                    ok.setText(activity.getResources().getString(R.string.quedingxiazai) + "("
                            + choosePosition.size() + ")");
                } else {
                    ok.setText(activity.getResources().getString(R.string.quedingxiazai));
                }
            }
        });
    }

    /**
     * 移除下载View
     * @param context
     * @param parent
     * @param layout
     */
    private static void removeDownloadLayout(Context context, RelativeLayout parent, RelativeLayout layout) {
        // The backdrop is cleared before the exit animation starts, and the view is removed in the
        // same call, right after the animation begins.
        layout.setBackgroundResource(R.color.transparent);
        layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.download_layout_exit));
        parent.removeView(layout);
    }

    public static boolean isPdfCourseWare(CourseContent courseWare) {
        // Only lessonType 2 qualifies, and any content type other than "swf" passes, including
        // null, since TextUtils.equals treats null as unequal to "swf".
        if (courseWare.getLessonType() != -1 && courseWare.getLessonType() == 2
                && !TextUtils.equals(courseWare.getContentType(), "swf")) {
            return true;
        } else {
            return false;
        }
    }

}
