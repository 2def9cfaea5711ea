/*
 * Lists child courses with title, HTML description and a thumbnail, and loads thumbnails only
 * while the ListView is at rest. Each row's view ID is set to its position, and the image callback
 * uses that ID to find the row again in the ListView. A scroll listener, registered in the
 * constructor, locks the ImageLoader while the list is moving. When the list comes to rest it sets
 * the loader's limit to the visible range and unlocks it.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.ChildrenCourse;
import com.veldelin.simpleness.utils.ImageLoader;

import java.util.List;

public class CourseContent02ListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	List<ChildrenCourse> mChildrenCourse;
	ImageLoader imageLoader;
	ListView mCourseContent;
	
	public CourseContent02ListAdapter(Context context,List<ChildrenCourse> childrenCourse,ListView courseContent){
		mInflater = LayoutInflater.from(context);
		mChildrenCourse = childrenCourse;
		mCourseContent = courseContent;
		// The onScrollListener field initializer runs before the constructor body, so the listener
		// is already built when it is registered here.
		mCourseContent.setOnScrollListener(onScrollListener);
		
		imageLoader = new ImageLoader();
	}
	
	public int getCount() {
		return mChildrenCourse.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never used, so no state from a
		// previous position can carry over, such as a hidden description.
		View view = mInflater.inflate(R.layout.activity_course_detail_content_layout_lv_item02, null);
		// This ID links the row to its position. OnImageLoad finds the row for position t with
		// mCourseContent.findViewById(t).
		view.setId(position);
		TextView title = (TextView) view.findViewById(R.id.course_name_tv);
		title.setText(mChildrenCourse.get(position).getCourseTitle());
		TextView content = (TextView) view.findViewById(R.id.course_content_tv);
		
		Log.i("getDescription", mChildrenCourse.get(position).getDescription());
		// Hides the description when it is empty or is the literal text "null".
		if(mChildrenCourse.get(position).getDescription().equals("null")||mChildrenCourse.get(position).getDescription().equals("")){
			content.setVisibility(View.GONE);
		}else{
			content.setText(Html.fromHtml(mChildrenCourse.get(position).getDescription()));
		}
		// Each bind queues a request keyed by position, and the scroll listener's lock and unlock
		// decide when requests are served.
		imageLoader.loadImage(position, mChildrenCourse.get(position).getPhotoUrl(), imageLoadListener);
		return view;
	}
	
	public void loadImage(){
		int start = mCourseContent.getFirstVisiblePosition();
		int end = mCourseContent.getLastVisiblePosition();
		
		// Keeps end inside the data. With 10 courses and a last visible position of 12, end
		// becomes 9.
		if(end>= getCount()){
			end = getCount()-1;
		}
		imageLoader.setLoadLimit(start, end);
		imageLoader.unlock();
	}
	
	/**
	 * 实现UI图片加载的OnImageLoadListener接口，回调传递给imageLoader的loadImage方法
	 */
	ImageLoader.OnImageLoadListener imageLoadListener = new ImageLoader.OnImageLoadListener(){
		@Override
		public void OnImageLoad(Integer t, Drawable drawable) {
			// Returns null once the row for position t is no longer a child of the ListView, and
			// the drawable is then dropped.
			View view = mCourseContent.findViewById(t);
			if(view!=null){
				ImageView iv = (ImageView) view.findViewById(R.id.course_icon_iv02);
				iv.setImageDrawable(drawable);
			}
		}
	};
	
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// Rest loads the visible range. Both touch scrolling and fling hold loading off until
			// the next rest.
			case SCROLL_STATE_IDLE:
				loadImage();
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				imageLoader.lock();
				break;
			case SCROLL_STATE_FLING:
				imageLoader.lock();
				break;
			default:
				break;
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
		}
	};
}
