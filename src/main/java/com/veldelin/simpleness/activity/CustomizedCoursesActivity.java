/*
 * Shows an organization's courses (orgId) on three swipeable pages: uncompleted, completed and
 * all. Pages load 12 courses at a time, a right-hand drawer filters them by up to three category
 * levels, and a search bar hands its keyword to a results screen. Every network call runs on a
 * ThreadPoolUtil thread and reports back to mHandler through a message code. Each fresh load
 * starts with the all tab, and each first-page reply asks for the next tab, uncompleted and then
 * completed; the last reply closes the loading dialog. A category choice first calls clearData,
 * which empties the lists and zeroes the offsets, and fenleiflag then selects the filtered
 * offsets. When a list runs out or is empty, recommended courses are fetched once and shown as a
 * list footer or beneath the empty notice.
 */
package com.veldelin.simpleness.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.DingzhifenleiAdapter;
import com.veldelin.simpleness.adapter.DingzhifenleiExpandAdapter;
import com.veldelin.simpleness.adapter.PurchaseCourseAdapter;
import com.veldelin.simpleness.adapter.RecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.CustomerDingzhifeilei;
import com.veldelin.simpleness.entity.Dingzhifenlei;
import com.veldelin.simpleness.entity.Myclass;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as click listener for the title bar, tabs and drawer controls, and as item-click
 * listener for every recommendation grid.
 */
public class CustomizedCoursesActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	private final String TAG = "CustomizedCoursesActivity";
	private DrawerLayout drawerlayout;
	private LinearLayout drawerlinearlayout;
	private ImageView img_back,img_seach,img_delete,img_screen,img_screen_back,cursor;
	private LinearLayout lne_img_seach,lne_img_screen,lne_last;
	private EditText edt_search;
	private TextView txt_cancel,screen_title,screen_title_long,txt_title;
	private RelativeLayout rel_title,rel_search_edit;
	private View view_mengban,view_bg;
	private ViewPager viewpager;
	private TextView course_all,course_notStudy,course_alreadyStudy;
	
	
	/**
	 * Static, public first-level category list shown by dzfl_Adapter; case 103 replaces its
	 * contents in place and case 105 reads the entry at first_list_postion.
	 */
	public static List<Dingzhifenlei> dingzhifenleilist= new ArrayList<Dingzhifenlei>();
	/**
	 * Groups of the expandable list; each group's dingzhifenleis holds its children, filled by
	 * message 104 when arg2 is 3.
	 */
	private List<CustomerDingzhifeilei> expandlistdata = new ArrayList<CustomerDingzhifeilei>();
	/**
	 * Last tapped first-level row; onCreate resets it to 0 and case 105 reads it to title the
	 * drawer.
	 */
	public static int first_list_postion;
	private ListView frist_class_list;//一级分类的数据
	private ExpandableListView expand_list;//上两级分类的数据
	//分类的适配器
	private DingzhifenleiAdapter dzfl_Adapter;
	private DingzhifenleiExpandAdapter dzfl_ExpandAdapter;
	/**
	 * Message code for a further page of the all tab; 91 and 90 play the same part for the
	 * uncompleted and completed tabs.
	 */
	private final int WHAT_DID_MORE = 22;
	private int currIndex;// 当前页卡编号
	private int pageOffset;
	/**
	 * Page on screen (0 uncompleted, 1 completed, 2 all), set in onPageSelected; a further page is
	 * only requested for the page on screen, and case 100 closes off only that page's list.
	 */
	private int choosed = 0;
	/**
	 * Stays 0 until any list asks for a further page; from then on an empty reply posts 100
	 * instead of its own code, and 100 shows the no-more-data toast. clearData sets it back to 0.
	 */
	private int flag = 0;
	private int position_change;
	public static int currentPageIndex = 0;
	private int position_current;
	/**
	 * True while a category filter is set; the f_ offsets and categoryId are then sent instead of
	 * the plain offsets and an empty categoryId.
	 */
	private boolean fenleiflag = false;
	private String categoryId= "";
	public String catename= "";
	/**
	 * Page size; a reply shorter than this ends paging for its list, and offsets grow by it: 0,
	 * 12, 24 and so on.
	 */
	private int limit = 12;
	/**
	 * Offset of the last page requested per tab while unfiltered (all, completed, uncompleted);
	 * the f_ set below does the same while a filter is set.
	 */
	private int startall = 0;
	private int starty = 0;
	private int startn = 0;
	private int f_startall = 0;
	private int f_starty = 0;
	private int f_startn = 0;
	private List<Myclass> allCourseListData= new ArrayList<Myclass>();
	private List<Myclass> alreadyCourseListData = new ArrayList<Myclass>();
	private List<Myclass> notStudyCourseListData= new ArrayList<Myclass>();
	/**
	 * Page codes handed to PurchaseCourseAdapter; they match the page numbers AddRecomment takes
	 * (1 all, 2 completed, 3 uncompleted). ALL_COURSE also serves as the handler code of the all
	 * tab's first page.
	 */
	private final int ALL_COURSE = 1;
	private final int NOT_STUDY_COURSE = 3;
	private final int ALREADY_COURSE = 2;
	private SingleLayoutListView allCourseList,alreadyCourseList,notStudyCourseList;
	private View all_course_layout,already_course_layout,not_study_course_layout;
	/**
	 * Tab labels held in page order, so changeTabView can index them by page position.
	 */
	private LinkedList<TextView> txt_tab;
	private LinearLayout  all_study_recomment,all_course_no_data,already_study_recomment,not_study_recomment,
	already_course_no_data,not_study_course_no_data;
	private TextView all_txt_no_data,already_course_txt_no_data,not_study_txt_course_no_data;
	private PurchaseCourseAdapter allCourseAdapter;
	private PurchaseCourseAdapter alreadyCourseAdapter;
	private PurchaseCourseAdapter notStudyCourseAdapter;
	/**
	 * Page roots in ViewPager order, filled by initView.
	 */
	private List<View> viewList=new ArrayList<View>();
	private GridView all_study_gridView,not_study_gridView,already_study_gridView;
	/**标记推荐信息是否已经添加*/
	private boolean isALlAdd = false,isAlreadAdd = false,isNotAdd = false;
	private String title;
	private AppContext appcontext = AppContext.application;
	/**
	 * Recommendation footers added by AddFootToListView, kept so clearData can remove the right
	 * one from each list.
	 */
	private View footview1,footview2,footview3;
	private boolean fromStudyCard = false;
	private String orgId;
	/**
	 * Recommendation result; null until requestRecommentDate fetches it, after which AddRecomment
	 * uses it directly.
	 */
	private CourseRecommendEntity comment;
	private RecommendAdapter adapter;
	/**
	 * Screen height in pixels, read in onCreate and used by ToReleaseGridView to size the
	 * empty-page area.
	 */
	private int height;
	private RelativeLayout all_nodate_rel,alread_nodate_rel,not_nodate_rel;
	/**
	 * Created on the main thread, so every case runs there while worker threads post results by
	 * code. Codes 1, 10 and 11 carry the first pages of the all, uncompleted and completed tabs;
	 * 22, 91 and 90 carry further pages; 100 means no more data; 2 is a network error; 102 to 106
	 * concern categories; 110 concerns recommendations.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			/** 加载全部的课程  */
			case 1:
				// First page of the all tab. Whatever arrives, it then clears the uncompleted data
				// and requests that tab's first page (code 10), so the three tabs load one after
				// another.
				txt_title.setText(interceptTitle(catename));
				{
					List<Myclass> dataList = (List<Myclass>) msg.obj;
					if(dataList != null && dataList.size() > 0){
						allCourseListData.addAll(dataList);
						if(allCourseAdapter != null){
							allCourseAdapter.notifyDataSetChanged();
						}else{
							// The adapter is made on the first non-empty page after clearData and
							// takes allStudyCount, which the worker stored before posting this
							// message.
							allCourseAdapter = new PurchaseCourseAdapter(CustomizedCoursesActivity.this, allCourseListData,ALL_COURSE,allStudyCount);
							allCourseList.setAdapter(allCourseAdapter);
						}
						// A short page means there is no more: paging stops and the recommendation
						// footer is added. For example, 7 courses with limit 12 stop here, while
						// 12 courses leave paging on.
						if(dataList.size() < limit){
							allCourseList.setAutoLoadMore(false);
							allCourseList.setCanLoadMore(false);
							allCourseList.removeFooter();
							AddRecomment(0, 1);
						}else{
							allCourseList.setAutoLoadMore(true);
							allCourseList.setCanLoadMore(true);
						}
						allCourseList.setVisibility(View.VISIBLE);
						all_course_no_data.setVisibility(View.GONE);
					} else {
						allCourseList.setAutoLoadMore(false);
						all_course_no_data.setVisibility(View.VISIBLE);
						all_nodate_rel.setVisibility(View.INVISIBLE);
						all_study_recomment.setVisibility(View.INVISIBLE);
						
						all_txt_no_data.setText("暂时没有开通课程");
						allCourseList.setVisibility(View.GONE);
						AddRecomment(1, 1);
					}
					// Cleared before the request because the uncompleted replies append to this
					// list.
					notStudyCourseListData.clear();
					if(fenleiflag){
						requestCourseData(3,"unCompleted",categoryId,f_startn,limit,10);
					}else{
						requestCourseData(3,"unCompleted","",startn,limit,10);
					}
				}
				break;
			case 2:
				ToastUtils.makeErrorToast(appContext, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				break;
			/** 加载未学完的课程  */
			case 10:
				{
					// Uncompleted tab's first page; handled like case 1, then it requests the
					// completed tab's first page (code 11).
					List<Myclass> dataList = (List<Myclass>) msg.obj;
					if(dataList != null && dataList.size() > 0){
						notStudyCourseListData.addAll(dataList);
						if(notStudyCourseAdapter != null){
							notStudyCourseAdapter.notifyDataSetChanged();
						}else{
							notStudyCourseAdapter = new PurchaseCourseAdapter(CustomizedCoursesActivity.this, notStudyCourseListData,NOT_STUDY_COURSE,notStudyCount);
							notStudyCourseList.setAdapter(notStudyCourseAdapter);
						}
						if(dataList.size() < limit){
							notStudyCourseList.setAutoLoadMore(false);
							notStudyCourseList.setCanLoadMore(false);
							notStudyCourseList.removeFooter();
							AddRecomment(0, 3);
						}else{
							notStudyCourseList.setAutoLoadMore(true);
							notStudyCourseList.setCanLoadMore(true);
						}
						notStudyCourseList.setVisibility(View.VISIBLE);
						not_study_course_no_data.setVisibility(View.GONE);
					} else {
						notStudyCourseList.setAutoLoadMore(false);
						not_study_course_no_data.setVisibility(View.VISIBLE);
						not_nodate_rel.setVisibility(View.INVISIBLE);
						not_study_recomment.setVisibility(View.INVISIBLE);
						not_study_txt_course_no_data.setText("暂时没有开通课程");
						notStudyCourseList.setVisibility(View.GONE);
						AddRecomment(1, 3);
					}
					alreadyCourseListData.clear();
					if(fenleiflag){
						requestCourseData(2,"completed",categoryId,f_starty,limit,11);
					}else{
						requestCourseData(2,"completed","",starty,limit,11);
					}
				}
				break;
			// Last step of the chain: once the completed tab is filled, the dimming view and the
			// loading dialog go away.
			case 11:
				{
					List<Myclass> dataList = (List<Myclass>) msg.obj;
					if(dataList != null && dataList.size() > 0){
						alreadyCourseListData.addAll(dataList);
						if(alreadyCourseAdapter != null){
							alreadyCourseAdapter.notifyDataSetChanged();
						}else{
							alreadyCourseAdapter = new PurchaseCourseAdapter(CustomizedCoursesActivity.this, alreadyCourseListData,ALREADY_COURSE,alreadStudyCount);
							alreadyCourseList.setAdapter(alreadyCourseAdapter);
						}
						if(dataList.size() < limit){
							alreadyCourseList.setAutoLoadMore(false);
							alreadyCourseList.setCanLoadMore(false);
							alreadyCourseList.removeFooter();
							AddRecomment(0, 2);
						}else{
							alreadyCourseList.setAutoLoadMore(true);
							alreadyCourseList.setCanLoadMore(true);
						}
						alreadyCourseList.setVisibility(View.VISIBLE);
						already_course_no_data.setVisibility(View.GONE);
					} else {
						alreadyCourseList.setAutoLoadMore(false);
						already_course_no_data.setVisibility(View.VISIBLE);
						alread_nodate_rel.setVisibility(View.INVISIBLE);
						already_study_recomment.setVisibility(View.INVISIBLE);
						already_course_txt_no_data.setText("暂时没有学完课程");
						alreadyCourseList.setVisibility(View.GONE);
						AddRecomment(1, 2);
					}
					view_bg.setVisibility(View.GONE);
					DialogUtils.dismissLoading();
					AppLog.d(TAG, "case 11 DialogUtils.dismissLoading()"+DialogUtils.isDissMissLoading());
				}
				break;
			/** 处理全部中加載更多   */
			case WHAT_DID_MORE:
				// A page asked for before clearData finds its offset back at 0 (the list asks no
				// other page until this reply completes it): it is the old list's, and is dropped.
				if((fenleiflag ? f_startall : startall) == 0){
					allCourseList.onLoadMoreComplete();
					break;
				}
				List<Myclass> dataList = (List<Myclass>) msg.obj;
				// A null page, from an empty or failed reply while flag was 0, adds nothing, but
				// the list still ends its load.
				if(dataList != null && dataList.size() > 0){
					allCourseListData.addAll(dataList);
					if(dataList.size() < limit){
						allCourseList.setAutoLoadMore(false);
						allCourseList.setCanLoadMore(false);
						AddRecomment(0, 1);
					}else{
						allCourseList.setAutoLoadMore(true);
						allCourseList.setCanLoadMore(true);
					}
				}
				allCourseAdapter.notifyDataSetChanged();
				allCourseList.onLoadMoreComplete();
				break;

				/** 处理未学课程中加載更多   */
			case 91:
				// Further uncompleted page, with the same offset guard as WHAT_DID_MORE; only a
				// null obj is skipped here.
				if((fenleiflag ? f_startn : startn) == 0){
					notStudyCourseList.onLoadMoreComplete();
					break;
				}
				List<Myclass> notStudiedCourses = (List<Myclass>) msg.obj;
				if(msg.obj != null) {
					notStudyCourseListData.addAll(notStudiedCourses);
					if (notStudiedCourses.size() < limit) {
						notStudyCourseList.setAutoLoadMore(false);
						notStudyCourseList.setCanLoadMore(false);
						AddRecomment(0, 3);
					} else {
						notStudyCourseList.setAutoLoadMore(true);
						notStudyCourseList.setCanLoadMore(true);
					}
				}
				notStudyCourseAdapter.notifyDataSetChanged();
				notStudyCourseList.onLoadMoreComplete();
				break;
				/** 处理学完课程中加載更多   */
			case 90:
				// Further completed page, handled like case 91.
				if((fenleiflag ? f_starty : starty) == 0){
					alreadyCourseList.onLoadMoreComplete();
					break;
				}
				List<Myclass> studiedCourses = (List<Myclass>) msg.obj;
				if(studiedCourses != null && studiedCourses.size()>0) {
					alreadyCourseListData.addAll(studiedCourses);
					if (studiedCourses.size() < limit) {
						alreadyCourseList.setAutoLoadMore(false);
						alreadyCourseList.setCanLoadMore(false);
						AddRecomment(0, 2);
					} else {
						alreadyCourseList.setAutoLoadMore(true);
						alreadyCourseList.setCanLoadMore(true);
					}
				}
				alreadyCourseAdapter.notifyDataSetChanged();
				alreadyCourseList.onLoadMoreComplete();
				break;
			// Posted for an empty page once flag is set, and for any JSON error. Only the page on
			// screen is closed off and given its recommendation footer: choosed 2, 1 and 0 map to
			// AddRecomment pages 1, 2 and 3.
			case 100://加载完毕
				if(flag != 0){
					ToastUtils.makeToast(appContext, "没有更多的数据可加载", Toast.LENGTH_SHORT);
				}
				if(choosed == 2){
					allCourseList.setAutoLoadMore(false);
					allCourseList.setCanLoadMore(false);
					allCourseList.onLoadMoreComplete();
					allCourseList.removeFooter();
					AddRecomment(0, 1);
				}
				if(choosed == 1){
					alreadyCourseList.setAutoLoadMore(false);
					alreadyCourseList.setCanLoadMore(false);
					alreadyCourseList.onLoadMoreComplete();
					alreadyCourseList.removeFooter();
					AddRecomment(0, 2);
				}

				if(choosed == 0){
					notStudyCourseList.setAutoLoadMore(false);
					notStudyCourseList.setCanLoadMore(false);
					notStudyCourseList.onLoadMoreComplete();
					notStudyCourseList.removeFooter();
					AddRecomment(0, 3);
				}
				DialogUtils.dismissLoading();
				AppLog.d(TAG, "case 100 DialogUtils.dismissLoading()"+DialogUtils.isDissMissLoading());
				break;
			// Category request failed: the loading dialog closes only if it is still up, then an
			// error toast shows.
			case 102:
				if(!DialogUtils.isDissMissLoading()){
				DialogUtils.dismissLoading();
				AppLog.d(TAG, "case 102 DialogUtils.dismissLoading()"+DialogUtils.isDissMissLoading());
				}
				ToastUtils.makeErrorToast(appContext, "取分类失败，网络异常或用户已下线", Toast.LENGTH_LONG);
				break;
			// Replaces the first-level list in place, so an adapter built on an earlier reply
			// keeps pointing at the same list object.
			case 103://取一级分类
				dingzhifenleilist.clear();
				dingzhifenleilist.addAll((List<Dingzhifenlei>) msg.obj);
				if(dzfl_Adapter != null){
					dzfl_Adapter.notifyDataSetChanged();
				}else{
					dzfl_Adapter = new DingzhifenleiAdapter(CustomizedCoursesActivity.this, dingzhifenleilist);
					frist_class_list.setAdapter(dzfl_Adapter);
				}
				if(!DialogUtils.isDissMissLoading()){
				DialogUtils.dismissLoading();
				AppLog.d(TAG, "case 103 DialogUtils.dismissLoading()"+DialogUtils.isDissMissLoading());
				}
				break;
			case 104://取上两级分类
				// obj is the new group list (arg2 count 2) or the children of the group at arg1
				// (count 3).
				if(msg.arg2 == 2){
					expandlistdata.clear();
					expandlistdata.addAll((List<CustomerDingzhifeilei>) msg.obj);
				}else if(msg.arg2 == 3){
					expandlistdata.get(msg.arg1).dingzhifenleis.clear();
					if(expandlistdata.get(msg.arg1).dingzhifenleis.size()==0){
						expandlistdata.get(msg.arg1).dingzhifenleis.addAll((List<Dingzhifenlei>) msg.obj);
					}
				}
				// Built on the first reply and bound to expand_list; later replies only refresh
				// it. The drawer then swaps the first-level list for the expandable one.
				if(dzfl_ExpandAdapter !=null){
					dzfl_ExpandAdapter.notifyDataSetChanged();
				}else{
					dzfl_ExpandAdapter = new DingzhifenleiExpandAdapter(CustomizedCoursesActivity.this, expandlistdata,expand_list);
					expand_list.setAdapter(dzfl_ExpandAdapter);
				}
				frist_class_list.setVisibility(View.GONE);
				expand_list.setVisibility(View.VISIBLE);
				if(!DialogUtils.isDissMissLoading()){
				DialogUtils.dismissLoading();
				AppLog.d(TAG, "case 104 DialogUtils.dismissLoading()"+DialogUtils.isDissMissLoading());
				}
				break;
			case 105://显示所选一级分类的名称，隐藏分类菜单的回退按钮
				img_screen_back.setVisibility(View.GONE);
				lne_last.setVisibility(View.VISIBLE);
				// Names over 8 characters go to the long title view: a 9-character name uses
				// screen_title_long, an 8-character one uses screen_title.
				if(dingzhifenleilist.get(first_list_postion).categoryName.length()> 8){
					screen_title.setVisibility(View.GONE);
					screen_title_long.setVisibility(View.VISIBLE);
					screen_title_long.setText(dingzhifenleilist.get(first_list_postion).categoryName);
				}else{
					screen_title.setVisibility(View.VISIBLE);
					screen_title_long.setVisibility(View.GONE);
					screen_title.setText(dingzhifenleilist.get(first_list_postion).categoryName);
				}
				break;
			// The category reply held an empty list.
			case 106:
				if(!DialogUtils.isDissMissLoading()){
				DialogUtils.dismissLoading();
				AppLog.d(TAG, "case 106 DialogUtils.dismissLoading()"+DialogUtils.isDissMissLoading());
				}
				ToastUtils.makeErrorToast(appContext, "暂无分类", Toast.LENGTH_LONG);
				break;
				// Posted by requestRecommentDate once comment is set, so AddRecomment runs again
				// on the main thread with the same type and page and now takes its non-null
				// branch.
				case 110:
					int msgArg1 = msg.arg1;
					int msgArg2 = msg.arg2;
					AddRecomment(msgArg1,msgArg2);
					break;
			default:
				break;
			}
		}
	};
	/**标记推荐课程接口是否在访问*/
	private boolean IsRecommentDateRequest = false;
    /**
     * totalCount from each tab's latest first page, stored by requestCourseData for codes 1, 10
     * and 11 and passed to the adapter when case 1, 10 or 11 creates it.
     */
    private int allStudyCount = 0;/** 全部课程 */
    private int alreadStudyCount = 0;/** 已完成 */
    private int notStudyCount = 0;/** 未完成*/
    private final int firstCategory = 1;
    private final int secondCategory = 2;
    private final int thirdCategory = 3;
    
    /**
     * Type 0 adds recommendations as a footer under a list that has run out; type 1 fills the grid
     * in an empty page. page is 1 all, 2 completed, 3 uncompleted. With no comment yet, it only
     * starts the fetch, whose message 110 calls back here with the same arguments. An unsuccessful
     * result does nothing, and the RecommendAdapter is built once and shared by every grid.
     */
    private void AddRecomment(int type,int page) {
     if(comment==null){
    	 requestRecommentDate(type,page);
     }else{
    	 if(!comment.isSuccess())
    		 return;
    	 if (adapter ==null) {
    		  adapter = new RecommendAdapter(getBaseContext(), comment);
		}
    	 if(type == 0){//添加
    		 switch (page) {
    		 /**全部*/
			case 1:
				// Each page's flag keeps its footer from being added twice.
				isALlAdd = AddFootToListView(allCourseList, isALlAdd, page);
				break;
            /**已完成*/
			case 2:
				isAlreadAdd = AddFootToListView(alreadyCourseList, isAlreadAdd, page);
				break;
            /**未完成*/
			case 3:
				isNotAdd = AddFootToListView(notStudyCourseList, isNotAdd, page);
				break;
    		 }
			
		}else if(type == 1){//显示
			switch (page) {
			/**全部*/
			case 1:
				isALlAdd = ToReleaseGridView(all_study_gridView, isALlAdd, all_study_recomment, all_nodate_rel);
				break;
			/**已完成*/
			case 2:
				isAlreadAdd = ToReleaseGridView(already_study_gridView, isAlreadAdd, already_study_recomment, alread_nodate_rel);
				break;
			/**未完成*/
			case 3:
				isNotAdd = ToReleaseGridView(not_study_gridView, isNotAdd, not_study_recomment, not_nodate_rel);
				break;
			}
		}
	}
    }

	/**
	 * Shows recommendations in an empty page while its flag is false. With recommendations, the
	 * grid is bound and the no-data area shrunk so both fit the screen; without any, the area
	 * takes the full page and the grid block is hidden. It hands back isAdd as given.
	 */
	private boolean ToReleaseGridView(GridView not_study_gridView2,
			boolean isAdd, LinearLayout recomment, RelativeLayout nodate) {
		if(!isAdd && comment!=null ){
    		 if(comment.getCourseRecommendDtoCount()>0 ){
    		  not_study_gridView2.setAdapter(adapter);
    		  // Passing 0 for both specs means UNSPECIFIED, so the block reports its natural
    		  // height before it has been laid out.
    		  recomment.measure(0, 0);
			  int recommentlength = recomment.getMeasuredHeight();
			  // The notice gets the screen height minus the block, the dp169 dimension and 50 px.
			  // With a 1920 px screen, a 600 px block and that dimension at 507 px, this is 1920 -
			  // 600 - 507 - 50 = 763 px.
			  LinearLayout.LayoutParams mLayoutParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height-recommentlength-getResources().getDimensionPixelSize(R.dimen.dp169)-50);
			  nodate.setLayoutParams(mLayoutParams);
			  recomment.setVisibility(View.VISIBLE);
			  nodate.setVisibility(View.VISIBLE);
    		 }else{
    			 recomment.setVisibility(View.GONE);
    			 LinearLayout.LayoutParams mLayoutParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    			 nodate.setLayoutParams(mLayoutParams);
    			 nodate.setVisibility(View.VISIBLE);
    		 }
    		 isAdd = false;
    	 }
		return isAdd;
	}

	/**
	 * Inflates a recommendation grid as a list footer for type 1, 2 or 3 and returns true once it
	 * is added. It adds nothing and returns add unchanged when a footer is already there, comment
	 * is null, there are no recommendations, or the type is not 1, 2 or 3.
	 */
	private boolean AddFootToListView(SingleLayoutListView listview,boolean add,int type){
		if(!add && comment!=null ){
    		 if(comment.getCourseRecommendDtoCount()>0 ){
    			 if(type == 1){
    				// Each page keeps its own footer field, so clearData can remove the right one
    				// later.
    				footview1 = View.inflate(getBaseContext(), R.layout.comment_fragment, null);
    				GridView gridView = (GridView) footview1.findViewById(R.id.comment_fragment_gridview);
    				// Taps in the footer grid reach this activity's onItemClick.
    				gridView.setOnItemClickListener(this);
    				gridView.setAdapter(adapter);
    				listview.addFooterView(footview1);
				}else if(type == 2){
					footview2 = View.inflate(getBaseContext(), R.layout.comment_fragment, null);
					GridView gridView = (GridView) footview2.findViewById(R.id.comment_fragment_gridview);
					gridView.setOnItemClickListener(this);
					gridView.setAdapter(adapter);
					listview.addFooterView(footview2);
				}
				else if(type == 3){
					footview3 = View.inflate(getBaseContext(), R.layout.comment_fragment, null);
					GridView gridView = (GridView) footview3.findViewById(R.id.comment_fragment_gridview);
					gridView.setOnItemClickListener(this);
					gridView.setAdapter(adapter);
					listview.addFooterView(footview3);
				}else{
					return add;
				}
    		 add = true;
   	   }
    	}
		return add;
	}
	/**
	 * Fetches recommendations on a pool thread, since the call blocks. Requests made while the
	 * fetch runs wait for it, and message 110 is posted only when comment holds a result.
	 */
	private void requestRecommentDate(final int type,final int typeChangeFlag){
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				// Locking on the activity makes a second caller wait for the first; once the flag
				// is set, the call is skipped and the stored comment is reused.
				synchronized (CustomizedCoursesActivity.this) {
					if(!IsRecommentDateRequest){
						IsRecommentDateRequest = true;
						comment = AppContext.application.getCourseRecommend(0, 4, "", "accountmodelwangxiaoapp", SpUtils.getInstance(getBaseContext()).get("netschoolId", ""));
					}
				}
				 // A null result posts nothing, so no footer or grid is shown for this page.
				 if(comment == null)
					 return;
				 Message msg = new Message();
				 msg.arg1 = type;
				 msg.arg2 = typeChangeFlag;
				 msg.what = 110;
				 mHandler.sendMessage(msg);
			}
		});
	}
	/**
	 * fromStudyCard is read before initView uses it, and listeners are attached before any data
	 * can arrive. The first request starts the chain of codes 1, 10 and 11, which ends by closing
	 * the loading dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_customized_course);
		fromStudyCard = getIntent().getBooleanExtra("fromStudyCard", false);
		appContext =(AppContext) getApplication();
		first_list_postion = 0;
		height = getWindowManager().getDefaultDisplay().getHeight();
		initView();
		initListener();
		
		if(!UIUtils.isNetworkAvailable()){
			ToastUtils.makeErrorToast(appContext, "网络连接异常", Toast.LENGTH_SHORT);
		}else{
			DialogUtils.loading(this, "正在加载");
			// ALL_COURSE is 1, so the reply lands in case 1; startall is still 0 here.
			requestCourseData(ALL_COURSE,"","",startall,limit,ALL_COURSE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Picks orgId and the title, finds the title bar, drawer and search views, and builds the
	 * three pages from one layout.
	 */
	private void initView() {
		Intent intent = getIntent();
		// Coming from a study card, orgId and title come from saved preferences. Otherwise orgId
		// comes from the intent only while UrlHelper.netSchoolId is 0, and the title always comes
		// from the intent.
		if(fromStudyCard){
			orgId = SpUtils.getInstance(this).get("netschoolId", "");
			title = SpUtils.getInstance(this).get("companyName", "");
	  }else{
		   if( UrlHelper.netSchoolId == 0){
			   orgId = intent.getStringExtra("orgId");
		   }else{
			   orgId = SpUtils.getInstance(this).get("netschoolId", "");
		   }
		  title = intent.getStringExtra("title");
	  }
		
			catename = UrlHelper.netSchoolId == 0 ? title : "开通课程";
		
		 txt_title = (TextView) findViewById(R.id.txt_title);
		 drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		 drawerlayout.setOnClickListener(this);
		 drawerlinearlayout = (LinearLayout) findViewById(R.id.drawerlinearlayout);
		 // Locked closed, so swiping cannot open the drawer; only the filter button does.
		 drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		 frist_class_list = (ListView) findViewById(R.id.frist_class_list);
		 expand_list = (ExpandableListView) findViewById(R.id.expand_list);
		 
		 rel_title = (RelativeLayout) findViewById(R.id.rel_title);
		 rel_search_edit = (RelativeLayout) findViewById(R.id.rel_search_edit);
		 txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		 txt_cancel.setOnClickListener(this);
		 edt_search = (EditText) findViewById(R.id.edt_search);
		 view_mengban = findViewById(R.id.view_mengban);
		 view_bg = findViewById(R.id.view_bg);
		 img_back = (ImageView) findViewById(R.id.img_back);
		 img_back.setOnClickListener(this);
		 lne_img_seach = (LinearLayout) findViewById(R.id.lne_img_seach);
		 img_seach = (ImageView) findViewById(R.id.img_seach);
		 lne_img_seach.setOnClickListener(this);
		 img_delete =(ImageView) findViewById(R.id.img_delete);
		 img_delete.setOnClickListener(this);
		 lne_img_screen = (LinearLayout) findViewById(R.id.lne_img_screen);
		 img_screen = (ImageView) findViewById(R.id.img_screen);
		 img_screen_back = (ImageView) findViewById(R.id.img_screen_back);
		 screen_title = (TextView) findViewById(R.id.screen_title);
		 screen_title_long = (TextView) findViewById(R.id.screen_title_long);
		 lne_last = (LinearLayout) findViewById(R.id.lne_last);
		 lne_img_screen.setOnClickListener(this);
		 img_screen_back.setOnClickListener(this);
		 lne_last.setOnClickListener(this);
		 course_all = (TextView) findViewById(R.id.course_all);
		 course_all.setOnClickListener(this);
		 course_notStudy = (TextView) findViewById(R.id.course_notStudy);
		 course_notStudy.setOnClickListener(this);
		 course_alreadyStudy = (TextView) findViewById(R.id.course_alreadyStudy);
		 course_alreadyStudy.setOnClickListener(this);
		 txt_tab = new LinkedList<TextView>();
		 txt_tab.add(course_notStudy);
		 txt_tab.add(course_alreadyStudy);
		 txt_tab.add(course_all);
		 viewpager = (ViewPager) findViewById(R.id.viewpager);
		  // All three pages inflate the same layout, so every lookup below is made on its own page
		  // root to get that page's views.
		  all_course_layout = getLayoutInflater().inflate(R.layout.list_customized_course_buy, null);
		  already_course_layout = getLayoutInflater().inflate(R.layout.list_customized_course_buy, null);
		  not_study_course_layout = getLayoutInflater().inflate(R.layout.list_customized_course_buy, null);
		  
		  all_course_no_data = (LinearLayout) all_course_layout.findViewById(R.id.rel_no_data);
		  already_course_no_data = (LinearLayout) already_course_layout.findViewById(R.id.rel_no_data);
		  not_study_course_no_data = (LinearLayout) not_study_course_layout.findViewById(R.id.rel_no_data);
		  
		  all_study_recomment = (LinearLayout) all_course_layout.findViewById(R.id.comment_fragment);
		  already_study_recomment = (LinearLayout) already_course_layout.findViewById(R.id.comment_fragment);
		  not_study_recomment = (LinearLayout) not_study_course_layout.findViewById(R.id.comment_fragment);
		  
		  all_study_gridView = (GridView) all_course_layout.findViewById(R.id.comment_fragment_gridview);
		  already_study_gridView = (GridView) already_course_layout.findViewById(R.id.comment_fragment_gridview);
		  not_study_gridView = (GridView) not_study_course_layout.findViewById(R.id.comment_fragment_gridview);
		  
		  all_nodate_rel =  (RelativeLayout) all_course_layout.findViewById(R.id.rel_no_data_rela);
		  alread_nodate_rel =  (RelativeLayout) already_course_layout.findViewById(R.id.rel_no_data_rela);
		  not_nodate_rel =  (RelativeLayout) not_study_course_layout.findViewById(R.id.rel_no_data_rela);
		  
		   all_study_gridView.setOnItemClickListener(this);
		   not_study_gridView.setOnItemClickListener(this);
		   already_study_gridView.setOnItemClickListener(this);
		  
		  all_course_no_data = (LinearLayout) all_course_layout.findViewById(R.id.rel_no_data);
		  already_course_no_data = (LinearLayout) already_course_layout.findViewById(R.id.rel_no_data);
		  not_study_course_no_data = (LinearLayout) not_study_course_layout.findViewById(R.id.rel_no_data);
		  
		  all_txt_no_data = (TextView) all_course_layout.findViewById(R.id.txt_no_data);
		  already_course_txt_no_data = (TextView) already_course_layout.findViewById(R.id.txt_no_data);
		  not_study_txt_course_no_data = (TextView) not_study_course_layout.findViewById(R.id.txt_no_data);
		  
		  allCourseList = (SingleLayoutListView) all_course_layout.findViewById(R.id.custom_course_class_list);
		  alreadyCourseList = (SingleLayoutListView) already_course_layout.findViewById(R.id.custom_course_class_list);
		  notStudyCourseList = (SingleLayoutListView) not_study_course_layout.findViewById(R.id.custom_course_class_list);
		  allCourseListData.clear();
		  // Page order uncompleted, completed, all matches txt_tab and the choosed values 0, 1 and
		  // 2.
		  viewList.add(not_study_course_layout);
		  viewList.add(already_course_layout);
		  viewList.add(all_course_layout);
		  
		  // The adapter attaches itself to the pager in its constructor, so no reference is kept
		  // here.
		  new ViewPagerAdapter(viewList, viewpager);
		  viewpager.setCurrentItem(0);
		  setDrawerLayoutWidth();
	}
	
	/**
	 * Fetches one page on a pool thread and posts handlerType with the parsed list. isCompleted is
	 * empty for all courses, or unCompleted or completed; an empty categoryId means no filter.
	 */
	public void requestCourseData(final int tab,final String isCompleted,final String categoryId,final int start,final int limit,final int handlerType){
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("orgId", orgId);
				map.put("pageType", "pic");
				map.put("isCompleted", isCompleted);
				map.put("limit", String.valueOf(limit));
				map.put("start", String.valueOf(start));
				map.put("pt", System.currentTimeMillis()+"");
				map.put("categoryId", String.valueOf(categoryId));
				try {
					String dataResult = HttpHelper.doCookiePost(appContext, UrlHelper.customerCourseUrl,map);
					AppLog.d(TAG, dataResult+"--");
					// result.list is read first, so a reply without it throws JSONException and
					// posts 100.
					JSONArray jsonArr = new JSONObject(dataResult).getJSONObject("result").getJSONArray("list");
					if(dataResult!=null){
						JSONObject jsonObj =new JSONObject(dataResult); 

	               // totalCount is read from the top level of the reply and stored only for
	               // first-page codes. It is set before the message is posted, so the handler sees
	               // it.
	               int count = jsonObj.optInt("totalCount");
	               	if(handlerType ==1){
	               		allStudyCount = count;
	               	}else if(handlerType ==10){
	               		notStudyCount = count;
	               	}else if (handlerType == 11) {
	               		alreadStudyCount = count;
					}
					}
					// A non-empty list posts handlerType with the data. An empty one posts 100
					// once paging has started (flag not 0); otherwise it posts handlerType with a
					// null obj, so the first-page chain still moves on.
					if (dataResult != null && !"".equals(dataResult) && jsonArr.length() != 0) {
						List<Myclass> dataList = JsonParse.MyclassInfo(dataResult);
						Message msg = new Message();
						msg.obj = dataList;
						msg.what = handlerType;
						mHandler.sendMessage(msg);
					}else{
						if(flag != 0){
							Message msg = new Message();
							msg.what = 100;
							mHandler.sendMessage(msg);
						}else{
							Message msg = new Message();
							msg.what = handlerType;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// A JSON error posts 100 whatever flag is; any other error posts handlerType
					// with a null obj, which the handler treats as an empty page.
					if(e instanceof JSONException){
						Message msg = new Message();
						msg.what = 100;
						mHandler.sendMessage(msg);
					}else{
						e.printStackTrace();
					    Message msg = new Message();
					    msg.what = handlerType;
					    mHandler.sendMessage(msg);
					}
				}
			}
		});
	}
	/**
	 * Back first closes an open drawer and finishes the activity only when the drawer is already
	 * closed.
	 */
	@Override
	public void onBackPressed() {
		  //监听返回键
		  if(drawerlayout.isDrawerOpen(Gravity.END)){
			  drawerlayout.closeDrawer(Gravity.END);
		  }else{
			  	finish();
		  }
	}
	/**
	 * Handles title-bar, search, drawer and tab taps.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			 // Coming from a study card, RESULT_OK goes back to the caller.
			 if(fromStudyCard){
				 setResult(RESULT_OK);
			 }
			finish();
			break;
		case R.id.lne_img_seach:
			rel_title.setVisibility(View.INVISIBLE);
			rel_search_edit.setVisibility(View.VISIBLE);
			view_mengban.setVisibility(View.VISIBLE);
			edt_search.requestFocus();
			UIUtils.showSoftInput(appContext);
			break;
		// Toggles the drawer and reloads the first level in the background, since getdingzhifeilei
		// blocks; reply 103, 102 or 106 closes the dialog.
		case R.id.lne_img_screen:
			if(!UIUtils.isNetworkAvailable()){
				ToastUtils.makeErrorToast(appContext, "网络连接异常，请检查网络！", Toast.LENGTH_SHORT);
			}else{
				
				if(drawerlayout.isDrawerOpen(Gravity.END)){
					drawerlayout.closeDrawer(Gravity.END);
				}else{
					drawerlayout.openDrawer(Gravity.END);
				}
				DialogUtils.loading(CustomizedCoursesActivity.this,"正在加载");
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						getdingzhifeilei("", "", 1,-1);
					}
				});
			}
			break;
		case R.id.img_screen_back:
			drawerlayout.closeDrawer(Gravity.END);
			break;
		// Goes back from the expandable lower levels to the first-level list.
		case R.id.lne_last:
			screen_title.setText("分类");
			screen_title.setVisibility(View.VISIBLE);
			screen_title_long.setVisibility(View.GONE);
			img_screen_back.setVisibility(View.VISIBLE);
			lne_last.setVisibility(View.GONE);
			frist_class_list.setVisibility(View.VISIBLE);
			expand_list.setVisibility(View.GONE);
				// Starts at 1 because onGroupClick never expands group 0; a tap on it applies a
				// filter instead.
				for(int i = 1;i<expandlistdata.size();i++){
					expand_list.collapseGroup(i);
				}
			break;
		case R.id.txt_cancel:
			rel_title.setVisibility(View.VISIBLE);
			rel_search_edit.setVisibility(View.GONE);
			view_mengban.setVisibility(View.GONE);
			UIUtils.hideSoftInput(appContext, edt_search);
			break;
		case R.id.img_delete:
			edt_search.setText("");
			break;
		// Tabs map to pages 0, 1 and 2; onPageSelected then updates choosed and the tab colors.
		case R.id.course_notStudy:
		   viewpager.setCurrentItem(0);
		   break;
		case R.id.course_alreadyStudy:
			viewpager.setCurrentItem(1);
			break;
		case R.id.course_all:
			viewpager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets every tab before a new category loads: data cleared, offsets and flag zeroed, footers
	 * removed, paging turned back on and adapters dropped, so the next first page builds fresh
	 * adapters with fresh counts. Zero offsets also make further-page replies that arrive late be
	 * dropped by the handler.
	 */
	private void clearData(){
		allCourseListData.clear();
		alreadyCourseListData.clear();
		notStudyCourseListData.clear();
		flag = 0;
		startall = 0;
		starty = 0;
		startn = 0;
		f_startall = 0;
		f_starty = 0;
		f_startn = 0;
		if(allCourseAdapter != null){
			if(isALlAdd){
				// Both the load footer and the recommendation footer go, so AddFootToListView can
				// add a new one.
				allCourseList.removeFooter();
				allCourseList.removeFooterView(footview1);
				isALlAdd = false;
			}
			allCourseAdapter.notifyDataSetChanged();
			allCourseList.setCanLoadMore(true);
			allCourseList.setAutoLoadMore(true);
			allCourseAdapter =null;
		}
		if(alreadyCourseAdapter != null){
			if(isAlreadAdd){
				alreadyCourseList.removeFooter();
				alreadyCourseList.removeFooterView(footview2);
				isAlreadAdd = false;
			}
			alreadyCourseAdapter.notifyDataSetChanged();
			alreadyCourseList.setCanLoadMore(true);
			alreadyCourseList.setAutoLoadMore(true);
			alreadyCourseAdapter = null;
		}
		if(notStudyCourseAdapter != null){
			if(isNotAdd){
				notStudyCourseList.removeFooter();
				notStudyCourseList.removeFooterView(footview3);
				isNotAdd = false;
			}
			notStudyCourseAdapter.notifyDataSetChanged();
			notStudyCourseList.setCanLoadMore(true);
			notStudyCourseList.setAutoLoadMore(true);
			notStudyCourseAdapter = null;
		}
		// Lists stay hidden until a first-page reply shows them.
		allCourseList.setVisibility(View.INVISIBLE);
		alreadyCourseList.setVisibility(View.INVISIBLE);
		notStudyCourseList.setVisibility(View.INVISIBLE);
	}
	/**
	 * Wires paging, item taps, category taps and the search field.
	 */
	private void initListener() {
			// Sets flag so empty replies now end paging. Then, only for the page on screen
			// (choosed 2) with network, it advances the offset by limit before requesting, so 0
			// becomes 12 for the second page. Otherwise message 2 shows a network toast.
			allCourseList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					flag = 1;
					if(UIUtils.isNetworkAvailable() && choosed == 2){
						if(fenleiflag){
							f_startall = f_startall + limit;
							requestCourseData(ALL_COURSE,"",categoryId,f_startall,limit,WHAT_DID_MORE);
						}else{
							startall = startall + limit;
							requestCourseData(ALL_COURSE,"","",startall,limit,WHAT_DID_MORE);
						}
					}else{
						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				}
			});
			// Same steps for the completed page (choosed 1); replies arrive as code 90.
			alreadyCourseList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					flag = 1;
					if(UIUtils.isNetworkAvailable() && choosed == 1){
						if(fenleiflag){
							f_starty = f_starty + limit;
							requestCourseData(NOT_STUDY_COURSE,"completed",categoryId,f_starty,limit,90);
						}else{
							starty = starty + limit;
							requestCourseData(NOT_STUDY_COURSE,"completed","",starty,limit,90);
						}
					}else{
						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				}
			});
			// Same steps for the uncompleted page (choosed 0); replies arrive as code 91.
			notStudyCourseList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					flag = 1;
					if(UIUtils.isNetworkAvailable() && choosed == 0){
						if(fenleiflag){
							f_startn = f_startn + limit;
							requestCourseData(ALREADY_COURSE,"unCompleted",categoryId,f_startn,limit,91);
						}else{
							startn = startn + limit;
							requestCourseData(ALREADY_COURSE,"unCompleted","",startn,limit,91);
						}
					}else{
						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				}
			});
			
			// Positions run one ahead of the data list, so position 1 opens the first course.
			allCourseList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(CustomizedCoursesActivity.this, CourseDetailActivity.class);
					intent.putExtra("course_id", allCourseListData.get(position-1).courseId+"");
					startActivity(intent);
				}
			});
			alreadyCourseList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(CustomizedCoursesActivity.this, CourseDetailActivity.class);
					intent.putExtra("course_id", alreadyCourseListData.get(position-1).courseId+"");
					startActivity(intent);
				}
			});
			notStudyCourseList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(CustomizedCoursesActivity.this, CourseDetailActivity.class);
					intent.putExtra("course_id", notStudyCourseListData.get(position-1).courseId+"");
					startActivity(intent);
				}
			});
			
			// Row 0 clears the filter and reloads everything; a row with children loads its
			// subcategories into the expandable list (count 2); any other row filters by itself.
			// The loading dialog is shown before the branch, and each path's reply closes it.
			frist_class_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					if(UIUtils.isNetworkAvailable()){
						DialogUtils.loading(CustomizedCoursesActivity.this,"正在加载");
					first_list_postion = position;
					if(position == 0){
						dzfl_Adapter.setSeletedFirstCategory("");
						if(dzfl_ExpandAdapter != null){
							dzfl_ExpandAdapter.setSelectedSecondCategoryId("");
							dzfl_ExpandAdapter.setSelectedThirdCategoryId("");
							dzfl_ExpandAdapter.notifyDataSetChanged();
						}
							dzfl_Adapter.notifyDataSetChanged();
							catename = "开通课程";
							categoryId = "";
							// clearData runs before the request so the new load starts from offset
							// 0.
							clearData();
							fenleiflag =false;
							drawerlayout.closeDrawer(Gravity.END);
							requestCourseData(ALL_COURSE,"","",startall,limit,ALL_COURSE);
						}else{
							if(dingzhifenleilist.get(position).hasChildren){
								ThreadPoolUtil.getInstance().execute(new Runnable() {
									
									@Override
									public void run() {
										getdingzhifeilei(dingzhifenleilist.get(position).categoryId, dingzhifenleilist.get(position).categoryName, 2,-1);
									}
								});
							}else{
								fenleiflag =true;
								clearData();
								drawerlayout.closeDrawer(Gravity.END);
								categoryId = dingzhifenleilist.get(position).categoryId;
								dzfl_Adapter.setSeletedFirstCategory(categoryId);
								if(dzfl_ExpandAdapter != null){
									dzfl_ExpandAdapter.setSelectedSecondCategoryId("");
									dzfl_ExpandAdapter.setSelectedThirdCategoryId("");
								}
								catename =dingzhifenleilist.get(position).categoryName;
								dzfl_Adapter.notifyDataSetChanged();
								requestCourseData(ALL_COURSE,"",categoryId,f_startall,limit,ALL_COURSE);
							}
						}
					}else{
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_LONG);
					}
				}
			});
			/**
			 * 分类分组点击
			 */
			expand_list.setOnGroupClickListener(new OnGroupClickListener() {
				// Returns true, so the list never toggles groups itself; all expanding and
				// collapsing is done here.
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						final int groupPosition, long id) {
					AppLog.d("onGroupClick", "groupPosition--"+groupPosition+"--isExpand---"+expand_list.isGroupExpanded(groupPosition));
					if(UIUtils.isNetworkAvailable()){
					// Group 0's id is the one the other branches mark as the first-level
					// selection, and a tap on it filters by that id.
					if(groupPosition ==0){
						DialogUtils.loading(CustomizedCoursesActivity.this);
						fenleiflag = true;
						clearData();
						drawerlayout.closeDrawer(Gravity.END);
						categoryId = expandlistdata.get(groupPosition).categoryId;
						dzfl_Adapter.setSeletedFirstCategory(categoryId);
						dzfl_ExpandAdapter.setSelectedSecondCategoryId(categoryId);
						dzfl_ExpandAdapter.setSelectedThirdCategoryId("");
						catename = expandlistdata.get(groupPosition).categoryName;
						requestCourseData(ALL_COURSE, "", categoryId, f_startall, limit, ALL_COURSE);
						dzfl_ExpandAdapter.notifyDataSetChanged();
						if(dzfl_Adapter!=null)
						dzfl_Adapter.notifyDataSetChanged();
					}else{
						// A collapsed group with children is expanded alone, with all others
						// collapsed, and its children are fetched with count 3 and its position. A
						// collapsed childless group filters at once. An expanded group just
						// collapses.
						if(!expand_list.isGroupExpanded(groupPosition)){
							DialogUtils.loading(CustomizedCoursesActivity.this);
							if(expandlistdata.get(groupPosition).hasChildren){
								for(int i=0;i<expandlistdata.size();i++){
							     		if(groupPosition != i){
							     		expand_list.collapseGroup(i);
							     	}else{      	
										expand_list.expandGroup(i);
							     	}
							     }
								ThreadPoolUtil.getInstance().execute(new Runnable() {
									
									@Override
									public void run() {
										getdingzhifeilei(expandlistdata.get(groupPosition).categoryId, expandlistdata.get(groupPosition).categoryName, 3,groupPosition);
									}
								});
							}else{
								categoryId = expandlistdata.get(groupPosition).categoryId;
								dzfl_Adapter.setSeletedFirstCategory(expandlistdata.get(0).categoryId);
								dzfl_ExpandAdapter.setSelectedSecondCategoryId(categoryId);
								dzfl_ExpandAdapter.setSelectedThirdCategoryId("");
								catename = expandlistdata.get(groupPosition).categoryName;
								expand_list.collapseGroup(groupPosition);
								fenleiflag = true;
								clearData();
								drawerlayout.closeDrawer(Gravity.END);
								requestCourseData(ALL_COURSE, "", categoryId, f_startall, limit, ALL_COURSE);
								dzfl_ExpandAdapter.notifyDataSetChanged();
								if(dzfl_Adapter!=null)
								dzfl_Adapter.notifyDataSetChanged();
							}
						}else{
							expand_list.collapseGroup(groupPosition);
						}
					}
					}else{
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_LONG);
					}
					return true;
				}
			});
			// Closes the drawer before checking the network, then filters by the child and marks
			// the first, second and third selections in both adapters.
			expand_list.setOnChildClickListener(new OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, final int groupPosition, final int childPosition,
							long id) {
						drawerlayout.closeDrawer(Gravity.END);
						if(UIUtils.isNetworkAvailable()){
							DialogUtils.loading(CustomizedCoursesActivity.this);
							fenleiflag = true;
							clearData();
							categoryId = expandlistdata.get(groupPosition).dingzhifenleis.get(childPosition).categoryId;
							catename = expandlistdata.get(groupPosition).dingzhifenleis.get(childPosition).categoryName;
							dzfl_Adapter.setSeletedFirstCategory(expandlistdata.get(0).categoryId);
							dzfl_ExpandAdapter.setSelectedSecondCategoryId(expandlistdata.get(groupPosition).categoryId);
							dzfl_ExpandAdapter.setSelectedThirdCategoryId(categoryId);
							dzfl_ExpandAdapter.notifyDataSetChanged();
							requestCourseData(ALL_COURSE, "", categoryId, f_startall, limit, ALL_COURSE);
						}else{
							ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_LONG);
						}
						return true;
					}
				});
			
			// Toggles the clear button and holds the field to 50 characters.
			edt_search.addTextChangedListener(new TextWatcher() {  
			    
	            private CharSequence temp ;
	 
	            private int editStart ;  
	 
	            private int editEnd ;  
	 
	            @Override  
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	                // Keeps the latest text for afterTextChanged.
	                temp = s;  
	            }
	 
	            @Override  
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }
	 
	            @Override  
	            public void afterTextChanged(Editable editable) {  
	 
	                if(TextUtils.isEmpty(edt_search.getText().toString().trim())){
	                	img_delete.setVisibility(View.GONE);
	                }else{
	                	img_delete.setVisibility(View.VISIBLE);
	                }
	                // When text exceeds 50 characters, the ones over it before the cursor are removed.
	                // For example, typing a 51st character at the end gives start = end = 51 and
	                // deletes range 50 to 51.
	                editStart = edt_search.getSelectionStart();
	                editEnd = edt_search.getSelectionEnd(); 
	                if(temp.length() > 50){  
	                    ToastUtils.makeErrorToast(appContext, "长度不能超过50个字", Toast.LENGTH_SHORT);
	                    int tempSelection = editStart - (temp.length() - 50);  
	                    editable.delete(tempSelection, editEnd);  
	                    // setText runs this watcher again, but the text is then 50 characters long
	                    // and is left alone.
	                    edt_search.setText(editable);  
	                    edt_search.setSelection(tempSelection);  
	                }  
	  
	            }  
	         }); 
			
		// Only the keyboard's search action is handled, and it is consumed even when the key is
		// empty.
		edt_search.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				  
				 String key = edt_search.getText().toString().trim();
				  if(TextUtils.isEmpty(key)){
					  ToastUtils.makeErrorToast(appContext, "请输入搜索内容", Toast.LENGTH_SHORT);
				  }else{
	                    UIUtils.hideSoftInput(appContext, edt_search);
	                      if(!StringUtils.isEmpty(key)){
	                    	  // The field is cleared and the title bar restored before the results
	                    	  // screen opens, so returning shows the course pages.
	                    	  edt_search.setText("");
	                    	  rel_title.setVisibility(View.VISIBLE);
	              			  rel_search_edit.setVisibility(View.GONE);
	              			  view_mengban.setVisibility(View.GONE);
	                    	  Intent intent = new Intent(CustomizedCoursesActivity.this, CustomerSearchResultActivity.class);
	                    	  intent.putExtra("key", key);
	                    	  startActivity(intent);
	                      }
				  }
			        return true;
			      }
				return false;
			}
		});	
	
	}
	
	/**
	 * The drawer takes five sixths of the screen width, dividing first and rounding down: 1080 px
	 * gives 1080 / 6 * 5 = 900, and so does 1081.
	 */
	private void setDrawerLayoutWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int width = dm.widthPixels;
		DrawerLayout.LayoutParams linearParams = (DrawerLayout.LayoutParams) drawerlinearlayout.getLayoutParams();
		linearParams.width = width/6*5;
		drawerlinearlayout.setLayoutParams(linearParams);
	}
	
	/**
	 * Handles taps in every recommendation grid. position indexes comment's course list; comment
	 * is set by then, since grids get the adapter only after it is fetched. The course id and
	 * recommendation details are passed to the detail screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(UIUtils.isNetworkAvailable()){
		CourseRecommendEntity.CourseRecommend recommend = comment.getCourseList().get(position);
		if (recommend !=null) {
				Intent intent = new Intent(getBaseContext(), CourseDetailActivity.class);
				intent.putExtra("course_id", String.valueOf(recommend.getId()));
				// The source extra is a fixed value, added only when the recommendation has a
				// source.
				if(recommend.getSource() != null){
					intent.putExtra("source", "accountmodelwangxiaoapp");
				}
				intent.putExtra("goods_source", "recommend");
				intent.putExtra("themeId", 0L);
				intent.putExtra("IsRecommend",true);
				intent.putExtra("recommendType", recommend.getRecommendType()); 
				intent.putExtra("uuid", recommend.getUuid());
				startActivity(intent);
			}
		}else{
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * ViewPager适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter implements OnPageChangeListener{
		
		/**
		 * Serves the three prebuilt page views and reacts to page changes.
		 */
		private List<View> viewLists;
		private ViewPager viewPager;

		public ViewPagerAdapter(List<View> viewLists,ViewPager viewPager){

			this.viewLists = viewLists;
			this.viewPager =viewPager;
			// A limit of 3 with three pages keeps every page attached, so none is destroyed while
			// swiping.
			viewPager.setOffscreenPageLimit(3);
			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);
		}

		//销毁position位置的界面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(viewLists.get(position));
		}
		//用来检查view和object的关系
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		//初始化position位置的界面
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(viewLists.get(position),0);
			// The view itself is the page key, which isViewFromObject matches by identity.
			return viewLists.get(position);
		}
		@Override
		public int getCount() {
			return viewLists.size();
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageScrollStateChanged(int state) {}

		/**
		 * Records the page as choosed and as currentPageIndex, then recolors the previous tab and
		 * the new one; position_current starts at 0, the first page shown.
		 */
		@Override
		public void onPageSelected(int position) {
			if(choosed != position){
				choosed =position;
			}
			currentPageIndex = position;
			position_change = position_current;
			position_current = position;
			changeTabView(position_change, position_current);
		}
	}
	/**
	 * Indexes txt_tab by page position: the old tab gets the plain color and the new one the theme
	 * color, so when both are the same the tab ends up highlighted.
	 */
	private void changeTabView(int change,int current){
		txt_tab.get(change).setTextColor(getResources().getColor(R.color.font_other_color));
		txt_tab.get(current).setTextColor(getResources().getColor(R.color.theme_blue));
	}
	/**
	 * Loads one category level. This is a blocking network call, so it must run off the main
	 * thread. count 1 is first level (no categoryId sent) and posts 103. count 2 replaces the
	 * group list and posts 105 and then 104. count 3 fills the children of the group at position
	 * and posts 104. An empty list posts 106; any error posts 102. The lists are parsed here and
	 * handed with 103 and 104 to the handler, which fills them on the main thread, since
	 * adapters show them.
	 */
	public void getdingzhifeilei(String categoryId,String categoryName,int count,int position){
		// orgId and itemId both carry the saved netschoolId.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orgId", SpUtils.getInstance(CustomizedCoursesActivity.this).get("netschoolId", ""));
		map.put("itemType", "orgOpen");
		map.put("itemId", SpUtils.getInstance(CustomizedCoursesActivity.this).get("netschoolId", ""));
		if(1 != count){
			map.put("categoryId", categoryId);
		}
		try {
			String dataResult = HttpHelper.doCookiePost(appContext, UrlHelper.customerCourseScreenUrl,map);
			// Parsing runs before the emptiness check, so a reply without result.list ends in 102.
			JSONObject jsonObj =new JSONObject(dataResult); 
			JSONArray jsonArr = jsonObj.getJSONObject("result").getJSONArray("list");
			if (dataResult != null && !"".equals(dataResult) && jsonArr.length() != 0 ) {
				if(1 ==count){
					Message msg = new Message();
					msg.obj = JsonParse.getFenlei2(dataResult, categoryId, categoryName);
					msg.what = 103;
					mHandler.sendMessage(msg);
				}else{
					List<?> fenlei = null;
		            if(2 == count){
		                fenlei = JsonParse.getFenlei(dataResult, categoryId, categoryName);
						Message msg2 = new Message();
		                msg2.what = 105;
		                mHandler.sendMessage(msg2);
		            }else if(3 == count){
		            	fenlei = JsonParse.getFenlei2(dataResult, categoryId, categoryName);
		            }
					Message msg = new Message();
					msg.obj = fenlei;
					msg.arg1 = position;
					msg.arg2 = count;
					msg.what = 104;
		            mHandler.sendMessage(msg);
				}
			}else{
				Message msg = new Message();
				msg.what = 106;
				mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		}
	}
	/**
	 * Runs for every key event before normal handling: a back key from a study card sets
	 * RESULT_OK, and any key closes an open drawer.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(fromStudyCard && event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			setResult(RESULT_OK);
		}
		if(drawerlayout !=null && drawerlayout.isDrawerOpen(Gravity.END)){
			drawerlayout.closeDrawer(Gravity.END);
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Titles longer than 12 characters keep their first 5 and last 6 characters with three dots
	 * between: the 15-character ABCDEFGHIJKLMNO becomes ABCDE...JKLMNO. Titles of 12 characters or
	 * fewer pass unchanged.
	 */
	private String interceptTitle(String title){
		if(title.length() > 12){
			return title.substring(0,5)+"..."+title.substring(title.length()-6,title.length());
		}
		return title;
	}
}
