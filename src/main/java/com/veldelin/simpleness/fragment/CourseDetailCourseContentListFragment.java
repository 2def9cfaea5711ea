/*
 * Shows a course's outline as an expandable list of chapters and their coursewares, and starts
 * playback or other study actions when a row is tapped. onCreateView first calls initData, which
 * splits the flat course content list into chapter rows, per-chapter courseware lists and the
 * visible list, then opens one chapter and remaps beforePosition; initUI then binds the adapter
 * and the click handler. A tap either toggles a chapter in place, or resolves the row to its index
 * in the full content list and requests video parameters through handler. Network work runs on the
 * thread pool and reports back only through handler messages and fields of courseDetailContext.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.adapter.CourseDetailCourseContentListAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.Video;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;
import com.culiu.mhvp.core.InnerListView;
import com.culiu.mhvp.core.InnerScroller;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: CourseDetailCourseContentListFragment
 * @Description: 课程大纲
 */
public class CourseDetailCourseContentListFragment extends BaseMagicFragment {

    /**
     * Created once and kept across view recreation; onCreateView returns this same instance
     * instead of inflating again, so the list data is not rebuilt then.
     */
    private InnerListView listView_courseContent;
    private CourseDetailCourseContentListAdapter courseDetailCourseContentListAdapter;
    /**
     * Starts as an index into the full course content list, taken from the "position" argument or
     * set by requestVideoResult; initDefaultList rewrites it to the matching row index in
     * curShowList when that courseware is found.
     */
    private int beforePosition = 0;

    //当前要显示的列表
    private ArrayList<CourseContent> curShowList;
    //课件列表
    private List<List<CourseContent>> allCourseWareList;
    //章列表
    private ArrayList<CourseContent> chapterList;
    /**
     * Time of the last tap, whether accepted or rejected, used by the 500 ms double-tap guard in
     * the click handler.
     */
    private long lastClickItemTime = 0;
    private AppContext appContext;

    @Override
    public InnerScroller getInnerScroller() {
        return listView_courseContent;
    }

    public int getBeforePosition() {
        return beforePosition;
    }

    public void setBeforePosition(int beforePosition) {
        this.beforePosition = beforePosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Assigned before the early return, so a reused view still gets the current application
        // object.
        appContext = (AppContext) courseDetailContext.getApplication();
        // A view can have only one parent, so the cached list is detached from its previous
        // container before it is returned for reuse.
        if (listView_courseContent != null) {

            if (listView_courseContent.getParent() != null) {
                ((ViewGroup) listView_courseContent.getParent())
                        .removeView(listView_courseContent);
            }
            return listView_courseContent;
        }
        listView_courseContent = (InnerListView) inflater.inflate(
                R.layout.layout_fragment_coursedetail_coursecontentlist,
                container, false);
        listView_courseContent.setDivider(null);
        listView_courseContent.setSelector(R.color.transparent);
        // Without arguments, beforePosition keeps its current value, which is 0 on a fresh
        // fragment and opens the first chapter.
        if(getArguments()!=null) {
        	beforePosition = getArguments().getInt("position");
        }
        // initData must run before initUI because the adapter is built over curShowList, and after
        // beforePosition is read because that value decides which chapter starts open.
        initData();
        initUI();
        listView_courseContent.register2Outer(mOuterScroller, mIndex);
        // Uses beforePosition after initData has remapped it to a visible-row index; the +1
        // matches the one-row shift that the click handler removes with position - 1.
        listView_courseContent.getScrollPosition(beforePosition+1);
        return listView_courseContent;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // New lists are created on every call, so notifyDataSetChanged rebuilds the outline from
        // scratch; the click listener reads these fields on each tap and so sees the new lists.
        curShowList = new ArrayList<CourseContent>();
        allCourseWareList = new ArrayList<List<CourseContent>>();
        chapterList = new ArrayList<CourseContent>();
        List<CourseContent> coursewareList = null;
        // position ends as the 1-based ordinal of the chapter that contains the courseware at
        // beforePosition, or 0 when beforePosition is 0, which openChapter treats as the first
        // chapter.
        int position = 0;

        int contentId = 0;
        boolean isFirstHasCatalog = false;
        boolean hasBeforePosition = false;
        // Example: items [ChA, v1, v2, ChB, v3] with beforePosition 4 give chapterList [ChA, ChB],
        // allCourseWareList [[v1, v2], [v3]], curShowList [ChA, ChB], position 2 and the id of v3;
        // initDefaultList then yields [ChA, ChB, v3] and beforePosition 2.
        for (int i = 0; i < courseDetailContext.courseInfo.getCourseContentLists().size(); i++) {
            if (courseDetailContext.courseInfo.getCourseContentLists().get(i).getChapterType() == 1) {
                //说明是章节
                if (coursewareList != null) {
                    // Each new chapter closes the previous chapter's list; together with the
                    // end-of-list adds below, this keeps exactly one list per chapter, so
                    // allCourseWareList index i belongs to chapterList index i.
                    allCourseWareList.add(coursewareList);
                }
                coursewareList = new ArrayList<CourseContent>();
                // Chapters are counted only until the target courseware has been seen; if
                // beforePosition points at a chapter row, no courseware matches and every chapter
                // is counted.
                if (beforePosition > 0 && !hasBeforePosition) {
                    position++;
                }
            	//添加本章,并折叠
                curShowList.add(courseDetailContext.courseInfo
                        .getCourseContentLists().get(i));
                chapterList.add(courseDetailContext.courseInfo
                        .getCourseContentLists().get(i));
                // A chapter that is the last item still gets its empty list, so the per-chapter
                // alignment holds.
                if(i == courseDetailContext.courseInfo
                        .getCourseContentLists().size() -1){
                    allCourseWareList.add(coursewareList);

                }
                isFirstHasCatalog = true;
            } else {
                if (beforePosition == i) {
                    //记录之前所在课件的contentId
                    contentId = courseDetailContext.courseInfo.getCourseContentLists().get(i).getId();
                    hasBeforePosition = true;
                }
                // Coursewares before the first chapter are always visible and belong to no chapter
                // list; with no chapters at all, allCourseWareList stays empty, no remapping
                // happens, and curShowList equals the full list, so the indices already match.
                if (!isFirstHasCatalog) {
                    //当第一个元素不是章时,默认显示课件直接添加初显示列表
                    curShowList.add(courseDetailContext.courseInfo
                            .getCourseContentLists().get(i));
                } else {
                    coursewareList.add(courseDetailContext.courseInfo
                            .getCourseContentLists().get(i));
                    if(i == courseDetailContext.courseInfo
                            .getCourseContentLists().size() -1){
                        allCourseWareList.add(coursewareList);

                    }

                }
            }
        }
        // Skipped when the course has no chapters.
        if(allCourseWareList.size()>0){
        	//初始化默认打开点
        	initDefaultList(position, contentId);
        }
    }

    /**
     * 展开某章,并记录position
     * 
     * @param openIndex
     */
    private void initDefaultList(int openIndex, int contentId) {
    	//当openIndex为0时,默认展开第一章
    	openChapter(openIndex);
        // Remaps beforePosition from a full-list index to the row in curShowList that holds the
        // same id; if no row has contentId, beforePosition keeps its old full-list value.
        for (int i = 0; i < curShowList.size(); i++) {
            if (contentId == curShowList.get(i).getId()) {
                beforePosition = i;
                break;
            }
        }
    }

    /**
     * Expands one chapter by inserting its coursewares right after its row and setting its fold
     * flag to true, which the click handler reads as expanded. openIndex 0 means the first
     * chapter; a positive openIndex is a 1-based chapter ordinal counted by j, and
     * allCourseWareList.get(openIndex - 1) is that chapter's list. Example: on [ChA, ChB] with
     * openIndex 2, ChA only raises j to 2, and ChB's coursewares go in at index 2.
     */
    private void openChapter(int openIndex) {
        int j = 1;
        for (int i = 0; i < curShowList.size(); i++) {
        	//第一个课件,并不是章时,直接退出
            if(i == 0 && curShowList.get(i).getChapterType() != 1 && openIndex <=0){
                break;
            }
            if (curShowList.get(i).getChapterType() == 1) {
            	if(openIndex == 0){
            		curShowList.addAll(i + 1, allCourseWareList
                            .get(0));
                    curShowList.get(i)
                            .setFold(true);
                    break;
            	}
                // The break after each insert matters because the loop bound is
                // curShowList.size(), which has just grown by the inserted rows.
                if (j++ == openIndex) {

                    curShowList.get(i)
                            .setFold(true);
                    curShowList.addAll(i + 1, allCourseWareList
                            .get(openIndex - 1));
                    break;
                }
            }
        }
    }

    /**
     * 学习其他形式的课件,如:文本、链接、练习、测验、任务
     * 
     * @param position
     */
    public void studyOtherTypesCourseware(final int position) {
        // position indexes the full course content list, not curShowList. Types 5 and 6 open the
        // item's URL in WebActivity. Type 9 opens a task page whose URL gets the id plus a type of
        // "nc" when the course has no snapshot id and "sc" otherwise. Types 7 and 8 fetch exam
        // parameters asynchronously. Any index or data error is caught and only printed.
        try {
            boolean isLoading = true;
            switch (courseDetailContext.courseInfo.getCourseContentLists().get(position).getLessonType()) {
                case 5:
                case 6:
                    // 当课件为文本和链接类型
                    Intent intent = new Intent(courseDetailContext,
                            WebActivity.class);
                    intent.putExtra("pageType", 0);
                    intent.putExtra("webUrl", courseDetailContext.courseInfo.getCourseContentLists()
                            .get(position).getUrl());
                    startActivity(intent);
                    break;
                case 7:
                case 8:
                    // 当课件为练习或测试

                    gotoExamDetail(courseDetailContext.courseInfo
                            .getCourseContentLists().get(position).getId(),
                            StringUtils.isEmpty(courseDetailContext.courseInfo.getSnapshotId()) ? "nc" : "sc");
                    // The exam path reports its outcome through the handler, so here it neither
                    // dismisses the loading dialog nor posts a study record.
                    isLoading = false;
                    break;
                case 9:
                    // 当课件为任务
                    Intent taskIntent = new Intent(courseDetailContext,
                            WebActivity.class);
                    taskIntent.putExtra("pageType", 0);
                    taskIntent.putExtra(
                            "webUrl",
                            UrlHelper.customTask(courseDetailContext.courseInfo
                                    .getCourseContentLists().get(position)
                                    .getId()
                                    + "&type="
                                    + (StringUtils.isEmpty(courseDetailContext.courseInfo.getSnapshotId()) ? "nc"
                                            : "sc")));
                    startActivity(taskIntent);
                    break;
                default:
                    break;
            }
            // Every other case, including unlisted types that reach default, dismisses the loading
            // dialog and posts one study record on the thread pool; the response is not read.
            if(isLoading){
                DialogUtils.dismissLoading();
                ThreadPoolUtil.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        //上报一次学习记录
                        HttpHelper.doCookieGet(
                                appContext,
                                UrlHelper.getStudyCourseContentOfTextOrLink(
                                        courseDetailContext.courseInfo
                                                .getCourseContentLists().get(position)
                                                .getId(), StringUtils.isEmpty(courseDetailContext.courseInfo.getSnapshotId()) ? "nc" : "sc"));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求获取测验/考试参数,并跳转考试页面
     * 
     * @param id
     *            课件Id
     * @param type
     *            课程类型
     */
    private void gotoExamDetail(final int id, final String type) {
        // Runs the request off the main thread and hands the outcome to the handler: the parsed
        // JSONObject on success, sendNeedBuyMessage when the server sets isNeedBuy, and otherwise
        // a fail message that carries the error text.
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Message msg = Message.obtain();
                String errorMsg = "获取练习/测验参数失败，请重试！";
                try {
                    String json = HttpHelper.doCookieGet(appContext,
                            UrlHelper.getBeginTestUrl(id, type));
                    if (json != null) {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optBoolean("success")) {
                            msg.what = HandlerTypeUtils.ASC_GET_EXAM_PARAMETER_SUCCESS;
                            msg.obj = jsonObject;
                            handler.sendMessage(msg);
                            return;
                        }
                        // optString yields an empty string when the server sends no message, and
                        // that empty string then replaces the default text.
                        errorMsg = jsonObject.optString("message");
                        if (jsonObject.optBoolean("isNeedBuy", false)) {
                            sendNeedBuyMessage(msg);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A null response, or a network or JSON error, falls through to the fail
                    // message with the default text.
                    e.printStackTrace();
                }
                msg.what = HandlerTypeUtils.ASC_GET_EXAM_PARAMETER_FAIL;
                msg.obj = errorMsg;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 当课程到期时,需发送该消息
     * 
     * @param msg
     */
    private void sendNeedBuyMessage(Message msg) {
        // Runs on the worker thread. It stores a synthetic VideoResult with status 1002 and a
        // fixed message on courseDetailContext.courseWareResult, and only then sends message 2001,
        // so the field is already set when the handler receives the message.
        Video video = new Video();
        VideoResult videoResult = new VideoResult();
        video.setMessage("课程已过期,请重新购买");
        videoResult.setVideo(video);
        videoResult.setStatus(1002);
        courseDetailContext.courseWareResult = videoResult;
        msg.what = 2001;
        handler.sendMessage(msg);
    }

    /**
     * 重新刷新列表
     */
    public void notifyDataSetChanged() {
        // Does nothing until initUI has built the adapter. initData reads beforePosition as a
        // full-list index and builds new lists, which updateData hands to the adapter together
        // with the current course permission.
        if (courseDetailCourseContentListAdapter != null) {
            initData();
            courseDetailCourseContentListAdapter.updateData(curShowList, courseDetailContext.coursePermission);
            courseDetailCourseContentListAdapter.notifyDataSetChanged();
        }
    }

    private void initUI() {

        // The adapter and click listener are set up only once; later calls just refresh the
        // existing adapter. With an empty content list the adapter is set, but no click listener
        // is attached.
        if (courseDetailCourseContentListAdapter == null && courseDetailContext.courseInfo != null) {
            courseDetailCourseContentListAdapter = new CourseDetailCourseContentListAdapter(
                    courseDetailContext, appContext, courseDetailContext.courseInfo,
                    curShowList, courseDetailContext.coursePermission);
            listView_courseContent.setAdapter(courseDetailCourseContentListAdapter);

            if (courseDetailContext.courseInfo.getCourseContentLists().size() == 0) {
            } else {
                listView_courseContent
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                // Rows are shifted by one relative to curShowList, and row 0 is
                                // clamped to item 0 below, so positions 1 to size are valid and
                                // larger ones are dropped.
                                if (position > curShowList.size())
                                    return;
                                // The timestamp is updated even for rejected taps, so a steady run
                                // of taps less than 500 ms apart keeps being ignored.
                                boolean isFastClick = System.currentTimeMillis()
                                        - lastClickItemTime < 500;
                                lastClickItemTime = System.currentTimeMillis();

                                if (isFastClick)
                                    return;

                                int position_true = position - 1 >= 0 ? position - 1
                                        : 0;
                                int lessonType = curShowList.get(position_true)
                                        .getLessonType();
                                // lessonType -1 marks a chapter row, which toggles. Any other type
                                // is resolved by id to its index in the full content list, which
                                // is the index that requestVideoResult and the player use.
                                if (lessonType != -1) {
                                    int position_temp = getTruePosition(curShowList
                                            .get(position_true).getId());
                                    if (position_temp == -1) {
                                        return;
                                    }
                                    // The loading dialog is shown only once the hasPlayed
                                    // preference is set; the null-player branch below has to
                                    // dismiss it again.
                                    if(SpUtils.getInstance(appContext).get("hasPlayed", false)){
                                    	DialogUtils.loading(CourseDetailCourseContentListFragment.this.getActivity());
                                    }
                                    //当课件为视频类型时,执行播放视频操作
                                    if (lessonType == 3
                                            || lessonType == 1) {
                                    	if(courseDetailContext.ijkFragment != null){
	                                        if(null == courseDetailContext.ijkFragment.ijkPlayerView){
	                                            DialogUtils.dismissLoading();
	                                            return;
	                                        }
	                                        if(courseDetailContext.ijkFragment.ijkPlayerView.getTxt_replay().getVisibility() == View.VISIBLE){
	                                        	courseDetailContext.ijkFragment.ijkPlayerView.getTxt_replay().setVisibility(View.GONE);
	                                        }
                                    	}
                                        // Before anything has been played, and unless the course
                                        // is live, a video tap only records the target position
                                        // and shows the small-window hint instead of requesting
                                        // the video.
                                        if(SpUtils.getInstance(appContext).get("hasPlayed", false) || courseDetailContext.isLive){
                                            requestVideoResult(true, position_temp);	
                                        } else {
                                            courseDetailContext.course_position = position_temp;
                                            courseDetailContext.addSmallWindowHint();
                                        }

                                        return;
                                    }
                                    // Non-video coursewares also go through requestVideoResult,
                                    // with isPlay false, so course_position and player_position
                                    // are left untouched.
                                    requestVideoResult(false, position_temp);

                                } else {
                                    // 打开章节或关闭章节
                                    if (curShowList.get(position_true).isFold()) {
                                        // Here isFold true means expanded. Collapsing removes the
                                        // chapter's coursewares, found through the chapter's index
                                        // in chapterList, which lines up with allCourseWareList.
                                        curShowList.get(position_true).setFold(
                                                false);
                                        for (int i = 0; i < chapterList.size(); i++) {
                                            if (chapterList.get(i).getId() == curShowList
                                                    .get(position_true).getId()) {
                                                if (allCourseWareList.get(i).size() > 0) {
                                                    curShowList
                                                            .removeAll(allCourseWareList
                                                                    .get(i));
                                                }
                                            }
                                        }
                                    } else {
                                        // Expanding inserts the chapter's coursewares right after
                                        // its row. Example: tapping row 1 on [ChA, ChB] gives
                                        // position_true 0, and ChA's coursewares go in at index 1.
                                        curShowList.get(position_true)
                                                .setFold(true);
                                        for (int i = 0; i < chapterList.size(); i++) {
                                            if (chapterList.get(i).getId() == curShowList
                                                    .get(position_true).getId()) {
                                                if (allCourseWareList.get(i).size() > 0) {
                                                    curShowList.addAll(
                                                            position_true + 1,
                                                            allCourseWareList.get(i));
                                                }
                                            }
                                        }
                                    }
                                    courseDetailCourseContentListAdapter
                                            .notifyDataSetChanged();
                                }
                            }
                        });
            }

        } else {
            if (null != courseDetailCourseContentListAdapter)
                courseDetailCourseContentListAdapter
                        .notifyDataSetChanged();
        }
    }

    /**
     * 通过课件id得到item点击的position
     * 
     * @param id
     * @return
     */
    private int getTruePosition(int id) {
        // Linear search over the full content list that returns the first index with the given id,
        // or -1, which the click handler treats as a tap to ignore.
        for (int j = 0; j < courseDetailContext.courseInfo
                .getCourseContentLists().size(); j++) {
            if (id == courseDetailContext.courseInfo.getCourseContentLists()
                    .get(j).getId()) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 网络请求获取视频参数
     * @param isPlay
     * 			是否是点击列表播放
     * @param position
     */
    private void requestVideoResult(boolean isPlay, int position) {
        // Sets beforePosition to the full-list index, unlike the visible-row index that
        // initDefaultList leaves in it.
        beforePosition = position;
        //重置是否切换课件为false
        courseDetailContext.isNext = false;
        if(isPlay){
        	//重置当前视频课件以及精彩片段
        	courseDetailContext.course_position = position;
        	courseDetailContext.player_position = 0;
        }

        //销毁播放器
        if (null != courseDetailContext.ijkFragment
                || null != courseDetailContext.ijkTitleCourseDetailsFragment) {
            // The current player is torn down and the previous video's progress handled before new
            // parameters are requested; this happens only when one of the two player fragments
            // exists.
            courseDetailContext.destroyPlayer();
            //获取之前观看视频,并更新其进度
            courseDetailContext.findBeforePosition();
        }
        // While the floating-window service is running, the previous video is not closed here.
        if (!UIUtils.isServiceRunning(appContext,
                FlowWindowService.class.getName())) {
            // 刷新课程进度
            if (null != courseDetailContext.courseWareResult
                    && null != courseDetailContext.courseWareResult.getVideo()) {
                PlayUtils.getInstance(appContext).closePlay(
                        courseDetailContext.courseWareResult.getPlayerWay(),
                        courseDetailContext.courseWareResult.getVideo()
                                .getUri());
            }
        }

        // 获取视频参数
        PlayUtils.getInstance(appContext).getVideoResult(
                courseDetailContext, handler, position, true, courseDetailContext.parentCourseId, false);
    }

    /**
     * Needs onCreateView to have run first, because the list view is created there.
     */
    public void setFlagPosition(int position) {
        listView_courseContent.setFlagPosition(position);
    }
}
