/*
 * Shows recommended courses and banners for the current course in a list hosted by an outer
 * scroller. requestData prefers a serialized cache file for the course and falls back to a network
 * request, posting the entity to handler in either case. handleRecommendCourseSuccessUI then
 * appends the items of the courseRecommendEntity field to courseRecommendList and refreshes the
 * adapter. Tapping a row opens another course detail screen or, for a banner, a web page.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.adapter.CourseRecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.WebFragmentUtils;
import com.culiu.mhvp.core.InnerListView;
import com.culiu.mhvp.core.InnerScroller;
import com.im.utils.SpUtils;

import java.util.ArrayList;

public class CourseDetailRecommendFragment extends BaseMagicFragment {

	private InnerListView listView_course_recommend;
	private AppContext appContext;
	/**
	 * Holds the entity whose items are appended on success; its getCourseId supplies themeId when
	 * a course row is tapped.
	 */
	public CourseRecommendEntity courseRecommendEntity = new CourseRecommendEntity();
	public ArrayList<Object> courseRecommendList = new ArrayList<Object>();
	public int start = 0;
	/**
	 * Page size for recommendations; clearAllCourses resets it to 8.
	 */
	public  int limit = 8;

	private CourseRecommendAdapter recommendAdapter;

	private String netSchoolId;
	
	/**
	 * Time of the last row tap, used by the 500 ms double-tap guard.
	 */
	private long lastClickTime;

	public void handleRecommendCourseSuccessUI() {
		// Items are appended rather than replaced, so the list keeps growing across calls until
		// clearAllCourses empties it.
		if (courseRecommendEntity != null
				&& courseRecommendEntity.getCourseRecommends() != null)
			courseRecommendList.addAll(courseRecommendEntity
					.getCourseRecommends());

		if (recommendAdapter == null) {
			recommendAdapter = new CourseRecommendAdapter(getActivity(),
					courseRecommendList);
			if (listView_course_recommend != null)
				listView_course_recommend.setAdapter(recommendAdapter);
		} else
			recommendAdapter.updateData(courseRecommendList);
			
		// Posts LOAD_DELAY to handler 200 ms after the adapter update.
		handler.sendEmptyMessageDelayed(HandlerTypeUtils.LOAD_DELAY, 200);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		appContext = (AppContext) (courseDetailContext.getApplication());
		// A list kept from an earlier onCreateView is detached from its old parent and returned as
		// is, skipping the preference read and the request.
		if (listView_course_recommend != null) {
			if (listView_course_recommend.getParent() != null) {
				((ViewGroup) listView_course_recommend.getParent()).removeView((listView_course_recommend));
			}
			return listView_course_recommend;
		}
		listView_course_recommend = (InnerListView) inflater.inflate(
				R.layout.fragment_course_recommend, container, false);
		listView_course_recommend.setDivider(null);
		listView_course_recommend.setSelector(R.color.transparent);

		listView_course_recommend.register2Outer(mOuterScroller, mIndex);
		
		// School id from shared preferences, empty if unset, sent with each network request.
		netSchoolId = SpUtils.getInstance(getActivity()).get("netschoolId", "");
		requestData(start, limit);

		initListener();

		return listView_course_recommend;
	}

	private void initListener() {
		listView_course_recommend.setOnItemClickListener(itemClickListener);
	}

	public void requestData(final int start, final int limit) {
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					
					// The cache file name is built from the course id; any read or deserialization
					// exception is swallowed, so the code falls through to the network request.
					String cacheFile = new FileUtils(appContext)
							.readFileToString(StringUtils
									.getRecommendFileName(appContext,
											courseDetailContext.courseInfo
													.getId()));

					// A non-empty cache is posted as a local success and the network is skipped.
					if (!TextUtils.isEmpty(cacheFile)) {
						// This local shadows the field, so only the message carries the result.
						CourseRecommendEntity courseRecommendEntity = (CourseRecommendEntity) SerializableUtil
								.str2Obj(cacheFile);

						Message msg = Message.obtain();
						// 读取缓存成功
						msg.what = HandlerTypeUtils.ASC_LOAD_LOCAL_COURSE_RECOMMEND_SUCCESS;
						msg.obj = courseRecommendEntity;
						handler.sendMessage(msg);
						return;
					}
				} catch (Exception e) {
				}
				CourseRecommendEntity courseRecommendEntity = appContext
						.getCourseRecommend(start, limit,
								courseDetailContext.courseInfo.getId(), "learnedandlearnwangxiaoapp",netSchoolId);
				// A null result counts as failure and posts the fail message instead.
				if (courseRecommendEntity != null) {

					Message msg = Message.obtain();
					// 推荐课程请求成功
					msg.what = HandlerTypeUtils.ASC_LOAD_COURSE_RECOMMEND_SUCCESS;
					msg.obj = courseRecommendEntity;
					handler.sendMessage(msg);
				} else {
					// 推荐课程请求失败
					handler.sendEmptyMessage(HandlerTypeUtils.ASC_LOAD_COURSE_RECOMMEND_FAIL);
				}
			}
		});
	}

	/**
	 * Resets paging to the first page and empties the list the adapter shows.
	 */
	public void clearAllCourses() {
		if (courseRecommendList == null) {
			return;
		}
		start = 0;
		limit = 8;
		courseRecommendList.clear();
		if(recommendAdapter != null){
			recommendAdapter.updateData(courseRecommendList);
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps within 500 ms of the previous one are dropped, and lastClickTime moves on every
			// tap, so taps at 0, 400 and 800 ms open only the first.
			boolean flag = (System.currentTimeMillis() - lastClickTime < 500 ? true
					: false);
			lastClickTime = System.currentTimeMillis();
			if (flag) {
				return;
			}
			if (!UIUtils.isNetworkAvailable()) {
				ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
				return;
			}
			if(courseRecommendEntity != null && courseRecommendList != null && courseRecommendList.size()>0 ){
				try {
					// Row positions are one ahead of list indexes, so position 1 maps to index 0;
					// position 0 gives index -1, whose exception is caught below.
					if(courseRecommendList.get(position -1) instanceof CourseRecommendEntity.CourseRecommend){
						CourseRecommendEntity.CourseRecommend couserRecommend = (CourseRecommendEntity.CourseRecommend) courseRecommendList.get(position -1);
						
						// Opens another course detail screen for the tapped course, passing the
						// source tag, the current entity's course id as themeId, and the
						// recommendation type and uuid.
						Intent intent = new Intent(courseDetailContext, CourseDetailActivity.class);
						intent.putExtra("course_id", String.valueOf(couserRecommend.getId()));
						intent.putExtra("source", "learnedandlearnwangxiaoapp");
						intent.putExtra("themeId", courseRecommendEntity.getCourseId());
						intent.putExtra("goods_source", "recommend");
						intent.putExtra("recommendType", couserRecommend.getRecommendType());
						intent.putExtra("uuid", couserRecommend.getUuid());
						
						courseDetailContext.jumpToOtherActivity(intent, 0);
					}else if(courseRecommendList.get(position -1) instanceof CourseRecommendEntity.Banner){
						CourseRecommendEntity.Banner courseBanner = (CourseRecommendEntity.Banner) courseRecommendList.get(position -1);
						String link = courseBanner.getLinkUrl();
						// WebActivity starts only when fragmentJump returns a non-empty string,
						// and it receives the banner's own link rather than that string.
						String flink = WebFragmentUtils.fragmentJump(0, getActivity(), link,-1,-1);
						if(!TextUtils.isEmpty(flink)){
							Intent intent = new Intent(appContext,WebActivity.class);
							intent.putExtra("pageType", 0);
							intent.putExtra("webUrl", link);
							courseDetailContext.jumpToOtherActivity(intent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public InnerScroller getInnerScroller() {
		return listView_course_recommend;
	}
}
