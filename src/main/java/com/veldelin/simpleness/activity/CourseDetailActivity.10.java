package com.veldelin.simpleness.activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.LiveDetailActivity;
import com.veldelin.live.LiveOpenClassDetailActivity;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.entity.Teacher;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

/**
 * 课程详情界面
 * */
public class CourseDetailActivity extends BaseActivity implements
		View.OnClickListener {
	public CourseInfo courseInfo;
	public IdcInfo idcInfo;

	public RelativeLayout maskView;
	public RelativeLayout head_mask;
	

	public RelativeLayout mainLayout;
	
	public boolean isFirstShow = true;
	private LinearLayout layout_download;

	/**
	 * Every method here dereferences context, so it must be set before any message is handled.
	 */
	public static class CourseDetailHandler extends Handler {
		private CourseDetailActivity context;

		
		/**
		 * Builds a separate CourseInfo carrying only the listed fields of the current course.
		 */
		private CourseInfo getPayCourseInfo() {
			CourseInfo paySingleInfo2 = new CourseInfo();
			paySingleInfo2.setOnSalePrice(context.courseInfo.getOnSalePrice());
			paySingleInfo2.setOwner(context.courseInfo.getOwner());
			paySingleInfo2.setLive(context.courseInfo.isLive());
			paySingleInfo2.setTotalLength(context.courseInfo.getTotalLength());
			paySingleInfo2.setCourseTitle(context.courseInfo.getCourseTitle());
			paySingleInfo2.setId(context.courseInfo.getId());
			paySingleInfo2.setThemeId(context.courseInfo.getThemeId());
			paySingleInfo2.setGoodsSource(context.courseInfo.getGoodsSource());
			paySingleInfo2.setOrganizationId(context.courseInfo.getOrganizationId());
			paySingleInfo2.setCourseType(context.courseInfo.getCourseType());
			paySingleInfo2.setTotalLength(context.courseInfo.getTotalLength());
			paySingleInfo2.setLargeCoursePhoto(context.courseInfo.getLargeCoursePhoto());
			paySingleInfo2.setOrganizationName(context.courseInfo.getOrganizationName());
			paySingleInfo2.setYike(context.courseInfo.isYike());
			paySingleInfo2.setSecondDistributeInfo(context.courseInfo.getSecondDistributeInfo());
			paySingleInfo2.setActivitys(context.courseInfo.getActivitys());
			paySingleInfo2.setSecKill(context.courseInfo.isSecKill());
			paySingleInfo2.setSecKillPrice(context.courseInfo.getSecKillPrice());
			paySingleInfo2.setCount(context.courseInfo.getCount());
			paySingleInfo2.setDistributeCourse(context.courseInfo.isDistributeCourse());
			paySingleInfo2.setDistributePrice(context.courseInfo.getDistributePrice());
			paySingleInfo2.setOrgFreeMode(context.courseInfo.isOrgFreeMode());
			return paySingleInfo2;
		}
		private void judgeLiveType(int position) {
			// Live types 4, 5 and 7 first query the class-time state on a pool thread. The reply
			// comes back to this handler as message 332 with the list position in arg1, so the
			// position must still index the same content list when that message is handled.
			if(context.courseInfo.getLiveType()==4||context.courseInfo.getLiveType()==5||context.courseInfo.getLiveType()==7){
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					
					@Override
					public void run() {
						String result=HttpHelper.doCookieGet(context.appContext, UrlHelper.getLiveClassTimeState(context.courseInfo.getCourseContentLists().get(position).getClassTimeId()));
						Message message=obtainMessage();
						message.obj=result;
						message.what=332;
						message.arg1=position;
						sendMessage(message);
						
					}
				});
			}else{
				// No state query was made for this type, so -1 is passed as the state.
				goToLiveDetail(position,-1);
			}
		}
		private void goToLiveDetail(int pos,int state) {
			LocalLogUtils.saveLiveLogToSdCard(context.appContext,
					"goToLiveDetail,idcInfo=" + context.idcInfo
							+ "roomId="
							+ context.courseInfo.getCourseContentLists().get(pos).getClassTimeId()
							+ ",user id="
							+ context.appContext.getUserInfo().getAccountId());
			// Types 4, 5 and 7 never open a live screen from here; they only show a long toast and
			// return.
			if(context.courseInfo.getLiveType()==4||context.courseInfo.getLiveType()==5||context.courseInfo.getLiveType()==7){
				ToastUtils.makeToast(context.appContext, "\u6682\u4e0d\u652f\u6301\u8be5\u76f4\u64ad\u8bfe",Toast.LENGTH_LONG);
				return;
			}else{
				Intent intent;
				// The public-open flag selects the open-class screen, which alone also gets
				// initCount.
				if (context.courseInfo.isPublicOpenflag()) {
					intent = new Intent(
							context,LiveOpenClassDetailActivity.class);
				} else {
					intent = new Intent(context,
							LiveDetailActivity.class);
				}
				intent.putExtra("agencyLiveCourseId", context.courseInfo.getAgencyLiveCourseId());
				intent.putExtra("agencyClassTimeId", context.courseInfo.getCourseContentLists().get(pos).getAgencyClassTimeId());
				intent.putExtra("classTimeId", context.courseInfo.getCourseContentLists().get(pos).getClassTimeId());
				intent.putExtra("live_info", context.idcInfo);
				intent.putExtra("orgid",
						context.courseInfo.getOrganizationId());
				intent.putExtra("courseWareId", context.courseInfo.getCourseContentLists().get(pos).getAgencyClassTimeId());
				intent.putExtra("courseware_title", context.courseInfo.getCourseContentLists().get(pos).getContentTitle());
				intent.putExtra("course_domain", context.courseInfo.getDomain());
				intent.putExtra("course_description", context.courseInfo.getDescription());
				intent.putExtra("course_title", context.courseInfo.getCourseTitle());
				intent.putExtra("course_photo", context.courseInfo.getLargeCoursePhoto());
				intent.putExtra("course_id", context.courseInfo.getAgencyLiveCourseId());
				intent.putExtra("startTime", context.courseInfo.getCourseContentLists().get(pos).getStartTime());
				intent.putExtra("endTime", context.courseInfo.getCourseContentLists().get(pos).getEndTime());
				if (context.courseInfo.isPublicOpenflag()) {
					intent.putExtra("initCount",context.courseInfo.getInitStudyNumber());
				}
				// An empty or missing teacher list throws here. The error toast then takes the
				// place of the launch, so a live screen never starts without a teacher id.
				try{
					intent.putExtra("live_teacher_id",context.courseInfo.getTeachers().get(0).getId());
				}catch (Exception e) {
					e.printStackTrace();
					ToastUtils.makeErrorToast(context.appContext, "\u53c2\u6570\u9519\u8bef,\u8bf7\u9000\u51fa\u91cd\u8bd5", 1);
					return;
				}
					
				// The result of this launch returns under request code 101.
				context.startActivityForResult(intent,
						101);
			}
			
		}
		

		/**
		 * Runs once course data is ready. It dismisses the loading dialog and both masks, then
		 * sets the status bar style. MIUI and Flyme are checked first because they take their own
		 * calls; other devices on API 23 and above lay the content out under the status bar.
		 */
		private void handleDelaySuccessUI() {
			DialogUtils.dismissLoading();
			context.maskView.setVisibility(View.GONE);
			context.head_mask.setVisibility(View.GONE);
			if (UIUtils.isOverMIUIV6()) {
				UIUtils.MIUISetStatusBarLightMode(context.getWindow(), false);
			} else if (UIUtils.isOverFlymeV5()) {
				UIUtils.FlymeSetStatusBarLightMode(context.getWindow(), false);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 布局延伸到状态栏下方
				context.getWindow().getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
			// getCourseType must be non-null here, since equals is called on it.
			if(context.courseInfo.getCourseType().equals( "normal")||context.courseInfo.getCourseType().equals( "course")){//离线录播才弹出倍速播放说明
				if(context.courseInfo.getDownload()){
					// The hint shows at most once per activity instance through isFirstShow. It
					// never shows again after the user taps it, because the tap persists the
					// "showhint" flag.
					if(!SpUtils.getInstance(context).get("showhint", false)&&context.isFirstShow){
						context.isFirstShow=false;
						View rootView=RelativeLayout.inflate(context, R.layout.multispeed_hint_layout, null);
						context.mainLayout.addView(rootView);
						final View hint_view=(View) rootView.findViewById(R.id.multi_speed_hint_view);
						hint_view.setVisibility(View.VISIBLE);
						hint_view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SpUtils.getInstance(context).put("showhint", true);
								hint_view.setVisibility(View.GONE);
							}
						});
					}
					
				}
				else{
					// Recorded courses without download permission hide the download entry.
					context.layout_download.setVisibility(View.GONE);
				}
					
			}
			
		}
	
		}

}
