/*
 * Binds search-result course records to list rows and reuses each inflated row through a
 * ViewHolder stored in its tag. getView sets the member badge, the price text, the title, the
 * cover image and the source, and picks a course-type label from the record's serviceType code.
 * For live courses it also shows the live tag and colors the status line by the status number.
 * getShowTimeForLiveCourse turns a start and end time into a label (live now, today, tomorrow, a
 * date, or ended) and stores a matching color string in liveColor.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.SearchResult.ResultList.ResultData;
import com.veldelin.simpleness.utils.ApiUtils;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SearchResultsAdapter extends BaseAdapter{
	
	/**
	 * The adapter keeps the caller's list rather than a copy, and reads it by position on every
	 * call.
	 */
	private ArrayList<ResultData> datas;
	private Context context;
	private String liveColor;
	/**
	 * Used only to resolve colors through ApiUtils for the live status text.
	 */
	private AppContext appContext;
	public SearchResultsAdapter(AppContext appContext,Context context, ArrayList<ResultData> datas){
		this.appContext = appContext;
		this.context = context;
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A reused row already carries its ViewHolder in the tag, so the id lookups run once per
		// inflated row.
		if(convertView!= null){
			vh = (ViewHolder)convertView.getTag();
		}else{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_results, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		ResultData rd = datas.get(position);
		// Either membership flag shows the badge; the else branch is needed because a recycled row
		// may still show the badge from an earlier record.
		if(rd.isMemberCourse || rd.isOrgMemberCourse)
			vh.vip_sign.setVisibility(View.VISIBLE);
		else
			vh.vip_sign.setVisibility(View.GONE);
		// The price is matched only against the exact string "0", so a value like "0.00" is shown
		// with the currency sign, and a null price would throw here.
		if(rd.price.equals("0"))
			vh.money.setText("免费");
		else
			vh.money.setText("￥"+rd.price);
		vh.title.setText(rd.title);
		Glide.with(context).load(rd.coursePhoto).dontAnimate().error(R.drawable.img_default_load_course).placeholder(R.drawable.img_default_load_course).into(vh.img);
		vh.courseSource.setText(rd.screenName);
		vh.live_tag.setVisibility(View.GONE);//因为有些其他的为隐藏，所以得在这需要将它进行初始化下
		// The codes cs, ft, pk/ps and lc each map to a type label; pk and ps share the same label.
		if("cs".equals(rd.serviceType))
			vh.courseType.setText("点播课");
		else if("ft".equals(rd.serviceType)){
			vh.courseType.setText("面授班");
		}else if("pk".equals(rd.serviceType) || "ps".equals(rd.serviceType)){
			vh.courseType.setText("打包课");
		}else if("lc".equals(rd.serviceType)){
			vh.live_tag.setVisibility(View.VISIBLE);
			vh.courseType.setText("直播课");
				vh.status.setText(rd.showTime);//直播课显示展示时间
				// Status 1 shows the on-live icon and the highlight color, and status 2 uses
				// white. Any other value is treated as ended and colored gray.
				if(1 == rd.status){
					vh.img_on_live.setVisibility(View.VISIBLE);
					vh.status.setTextColor(ApiUtils.getColor(appContext, R.color.live_intoclass));
				}else if(2 == rd.status){
					vh.img_on_live.setVisibility(View.GONE);
					vh.status.setTextColor(ApiUtils.getColor(appContext, R.color.white_color));
				}else {//直播结束
					vh.img_on_live.setVisibility(View.GONE);
					vh.status.setTextColor(ApiUtils.getColor(appContext, R.color.gray_b2b2b2));
				}
		}
		
		return convertView;
	}
		
		//这个是现在，正在直播，将要直播时间，（今天12:00,明天12:00，后天等）
		public String getShowTimeForLiveCourse(long startTime, long endTime) {
			
			// Reset on every call, so after a call liveColor always matches the label just
			// returned; the default stays for the today, other-year and empty results.
			liveColor = "#ffffff";
			
			Date startDate = new Date(startTime);
			Date endDate  = new Date(endTime);
			Date nowDate = new Date();
			
			SimpleDateFormat sdf_day  = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf_tiem = new SimpleDateFormat("HH:mm");
			SimpleDateFormat sdf_day_tiem = new SimpleDateFormat("MM-dd HH:mm");
			SimpleDateFormat sdf_yyyy = new SimpleDateFormat("yyyy");
			
			// Both comparisons are strict, so a current time exactly equal to the start or end
			// time falls through to the later branches.
			if(nowDate.after(startDate) && endDate.after(nowDate)){//正在直播
				liveColor = "#ffd800";
				return "正在直播";
			}else if(startDate.after(nowDate) &&  sdf_day.format(nowDate).equals(sdf_day.format(startDate))){//今天显示
				return "今天"+sdf_tiem.format(startDate)+"开始";
			}else{
				// Tomorrow is the current time plus one calendar day, and it is again compared
				// only by its formatted day.
				Calendar calendar = new GregorianCalendar(); 
		          calendar.setTime(nowDate); 
		          calendar.add(GregorianCalendar.DATE,1);
		          Date tomorrowDate = calendar.getTime();   
		          if(sdf_day.format(startDate).equals(sdf_day.format(tomorrowDate))){//明天显示
		        	  liveColor = "#b2b2b2";
		        	  return "明天"+sdf_tiem.format(startDate)+"开始";
		        	}else{
		        		//计算直播距离现在的天数
		        		Long timediff = startDate.getTime() - nowDate.getTime();
		        		// Integer division truncates; for example, a start two days ahead at 10:00
		        		// checked at 12:00 is 46 hours away, so dayDiff is 1 and the
		        		// month-day-time label is used.
		        		Long dayDiff =  timediff / (24 * 60 * 60 * 1000);
		        		 String nowYear = sdf_yyyy.format(nowDate);
		                 String startYear = sdf_yyyy.format(startDate);
		        		// A start in a different year is checked first and returns only the date,
		        		// with no time.
		        		if(startDate.after(nowDate) && !nowYear.equals(startYear)){//年份不同合并为一个
		        			return sdf_day.format(startDate);
		        		}else if(startDate.after(nowDate) && dayDiff >= 1){//后天显示
		        			liveColor = "#b2b2b2";
		        			return sdf_day_tiem.format(startDate)+"开始";
		        		}else if(nowDate.after(endDate)){//已结束
		        			liveColor = "#b2b2b2";
	        			return "已结束";
	        		}
	        		// Cases no branch catches return an empty string, for example when the current
	        		// time equals the start time exactly.
	        		return "";
	        	}
			
			}
			
	}
	
	
	/**
	 * Holds the row's views, looked up once; courseType is bound to the view with the count id.
	 */
	class ViewHolder{
		ImageView img;
		TextView  title;
		TextView  courseType;
		TextView  money;
		TextView  vip_sign;
		TextView  courseSource;
		LinearLayout  live_tag;
		TextView  status;
		ImageView img_on_live;

		public ViewHolder(View v){
			img = (ImageView)v.findViewById(R.id.img);
			title = (TextView) v.findViewById(R.id.title);
			courseType = (TextView) v.findViewById(R.id.count);
			money= (TextView) v.findViewById(R.id.money);
			vip_sign = (TextView) v.findViewById(R.id.vip_sign);
			courseSource = (TextView) v.findViewById(R.id.source);
			live_tag = (LinearLayout) v.findViewById(R.id.live_tag);
			img_on_live = (ImageView) v.findViewById(R.id.img_on_live);
			status = (TextView) v.findViewById(R.id.status);
		}
	}

}
