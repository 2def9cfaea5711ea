/*
 * Keeps boolean red-dot flags in SpUtils preferences and shows the post-purchase dialog that sets
 * them. Flags for the current school are keyed by getSpHeader plus a name such as "home",
 * "changeorg", "mytab", "live", "purchasecourse", "myclass" or "purchasetestpaper"; flags for
 * another organization are keyed by account id plus that organization's id. setDialog builds a
 * two-step dialog: dismissing type 1 with cancel or back opens type 2. The confirm button of
 * either type calls the private saveRedPoint, which adjusts the home and change-organization flags
 * and then marks the purchased item for the organization that owns it.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.MyOnlineSchoolActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.PaperInfo;
import com.im.utils.SpUtils;

public class RedPointUtils{
	/**
	 * Created on the first getInstance call; the AppContext passed then is kept in a static field,
	 * and later arguments are ignored.
	 */
	private static RedPointUtils instance;
	/**
	 * Replaced on every setDialog call; the listeners read this field, so they act on the most
	 * recently built dialog.
	 */
	private DialogUtils dialogUtils;
	private static AppContext appContext;
	/**
	 * 初始化 
	 */
	public static RedPointUtils getInstance(AppContext context) {
		if (instance == null) {
			instance = new RedPointUtils();
			appContext = context;
		}
		return instance;
	}
	
	/**
	 * When logged in, the header is the account id followed by the stored netschoolId: account 42
	 * with school "9" gives "429", so key "home" is stored as "429home". When logged out, the
	 * header is empty and the bare key is used.
	 */
	private String getSpHeader(){
		if(appContext.isLogin())
			return appContext.getUserInfo().getAccountId() + SpUtils.getInstance(appContext).get("netschoolId", "");
		else
			return "";
	}
	
	public void saveRedPoint(String key){
		String saveKey;
		saveKey = getSpHeader()+key;
		SpUtils.getInstance(appContext).put(saveKey, true);
	}
	
	public void clearRedPoint(String key){
		String saveKey;
		saveKey = getSpHeader()+key;
		SpUtils.getInstance(appContext).put(saveKey, false);
	}
	
	/**
	 * A key that was never saved reads as false.
	 */
	public boolean isShowRedPoint(String key){
		String saveKey;
		saveKey = getSpHeader()+key;
		return SpUtils.getInstance(appContext).get(saveKey, false);
	}
	
	/**
	 * The account id and org id are joined with no separator, the same way getSpHeader builds its
	 * header.
	 */
	private String getOhterOrgSpHeader(String orgId){
		return appContext.getUserInfo().getAccountId() + orgId;
	}
	
	private void saveOhterOrgRedPoint(String key , long orgId){
		SpUtils.getInstance(appContext).put(getOhterOrgSpHeader(orgId+"")+key, true);
	}
	
	/**
	 * 展示对话框
	 * @param type 1:立即前往 2：我的-》点击切换机构按钮
	 */
	public void setDialog(final Activity activity, final int type, final CourseInfo courseInfo, final PaperInfo paperInfo) {
		// At least one of courseInfo and paperInfo must be non-null, and courseInfo wins when both
		// are given. For a type other than 1 or 2 no text is set, but the dialog is still shown.
		dialogUtils = new DialogUtils(activity, R.style.dialog_user);
		if (type == 1) {
			String courseName;
			String orgName;
			if (courseInfo != null) {
				courseName = courseInfo.getCourseTitle();
				orgName = courseInfo.getOwner();
			} else {
				courseName = paperInfo.getName();
				orgName = paperInfo.getOrgName();
			}
			dialogUtils.setDialog_title("\u8d2d\u4e70\u6210\u529f");
			dialogUtils.setDialog_text("\u60a8\u5df2\u6210\u529f\u8d2d\u4e70:" + courseName + "\u3002\u8bf7\u524d\u5f80\u7f51\u6821\u673a\u6784:" + orgName + "\u67e5\u770b\u3002");
			dialogUtils.setDialog_ok("\u7acb\u5373\u524d\u5f80");
			dialogUtils.setDialog_cancel("\u7a0d\u540e");
		}else if (type == 2) {
			String orgName;
			if (courseInfo != null) {
				orgName = courseInfo.getOwner();
			} else {
				orgName = paperInfo.getOrgName();
			}
			dialogUtils.setDialog_title("");
			dialogUtils.setDialog_text("\u60A8\u7A0D\u540E\u53EF\u70B9\u51FB\u9996\u9875\u5DE6\u4E0A\u89D2\u7684\u5207\u6362\u6309\u94AE,\u5207\u6362\u81F3\u7F51\u6821\u673A\u6784:" + orgName + ",\u7136\u540E\u524D\u5F80\"\u6211\u7684\"\u67E5\u770B\u3002");
			dialogUtils.setDialog_ok("确定");
			dialogUtils.hideCancel();
		}
		// Outside touches are ignored, so the dialog closes only through its buttons or the back
		// key.
		dialogUtils.setCanceledOnTouchOutside(false);
		dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key-down of back is handled, so the matching key-up does not trigger a
				// second transition; on type 1, back acts like cancel and leads to the type 2
				// dialog.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					if (type == 1) {
						dialogUtils.dismiss();
						setDialog(activity, 2, courseInfo, paperInfo);
					} else if (type == 2) {
						dialogUtils.dismiss();
					}
				}

				// Returning false leaves the event unconsumed, so the dialog's default key
				// handling still runs.
				return false;
			}
		});
		dialogUtils.setOnOkListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (type == 1) {
					// Without a network, only an error toast is shown and the dialog stays open.
					if (UIUtils.isNetworkAvailable()) {
						long orgId;
						if (courseInfo != null) {
							orgId = courseInfo.getOrganizationId();
						} else {
							orgId = paperInfo.getOrgId();
						}
						// Order: show loading, call clearAllActivity, record flags, then start the
						// school screen with the organization id as a string extra, e.g. org 15
						// becomes "15".
						DialogUtils.loading(activity);
						ExitAppUtils.getInstance().clearAllActivity();
						saveRedPoint(true, courseInfo, paperInfo);
						// 跳转到切换机构界面//我的
						Intent intent = new Intent(activity, MyOnlineSchoolActivity.class);
						intent.putExtra("autochoosenetschool", String.valueOf(orgId));
						activity.startActivity(intent);
					} else {
						ToastUtils.makeErrorToast(appContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG);
					}
				} else if (type == 2) {
					saveRedPoint(false, courseInfo, paperInfo);
					Intent intent = new Intent();
					// A count of 0 or 1 is raised by one and the account's isMultipleNetSchool
					// flag is set; larger counts are left unchanged.
					if (appContext.getUserInfo().getUsersOrgCount() <= 1) {
						appContext.getUserInfo().setUsersOrgCount(appContext.getUserInfo().getUsersOrgCount() + 1);
						SpUtils.getInstance(appContext).put(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", true);
					}
					intent.setAction("com.veldelin.netSchool.changenetschool");
					appContext.sendBroadcast(intent);
					dialogUtils.dismiss();
				}
			}
		});
		dialogUtils.setOnCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Type 2 hides its cancel button, so only type 1 reaches this handler.
				if (type == 1) {
					// 取消
					dialogUtils.dismiss();
					setDialog(activity, 2, courseInfo, paperInfo);
				}
			}
		});
		dialogUtils.show();
	}

	/**
	 * 
	 * @param clearCart true:立即前往红点逻辑，false:切换机构按钮红点逻辑
	 * @param courseInfo 课程
	 * @param paperInfo 试卷
	 */
	private void saveRedPoint(boolean clearCart, CourseInfo courseInfo, PaperInfo paperInfo){
		// With clearCart false (type 2 confirm), home and changeorg are raised. With true (type 1
		// confirm), both are cleared, but only if changeorg is currently set.
		if(!clearCart){
			//"注册新机构的用户一直没有去切换机构呢"
			getInstance(appContext).saveRedPoint("home");
			getInstance(appContext).saveRedPoint("changeorg");
		}else{
			//未切换机构情况判断
			if(getInstance(appContext).isShowRedPoint("changeorg")){
				getInstance(appContext).clearRedPoint("home");
				getInstance(appContext).clearRedPoint("changeorg");
			}
		}
		//其它机构
		saveOtherOrgRedPoint(courseInfo, paperInfo);
	}
	
	/**
	 * 设置其它机构红点
	 * @param courseInfo
	 * @param paperInfo
	 */
	public void saveOtherOrgRedPoint(CourseInfo courseInfo, PaperInfo paperInfo) {
		// paperInfo takes precedence here, the reverse of setDialog; when it is null, courseInfo
		// must be non-null. Each call sets mytab plus exactly one category flag for the
		// organization.
		if (paperInfo != null) {
			getInstance(appContext).saveOhterOrgRedPoint("mytab", paperInfo.getOrgId());
			//测试试卷
			getInstance(appContext).saveOhterOrgRedPoint("purchasetestpaper", paperInfo.getOrgId());
		} else {
			// Categories are checked in order: live first, then course type "normal" or "course"
			// as a recorded course, and anything else as a class, so a live course is never also
			// marked purchasecourse.
			getInstance(appContext).saveOhterOrgRedPoint("mytab", courseInfo.getOrganizationId());
			//直播
			if (courseInfo.isLive()) {
				getInstance(appContext).saveOhterOrgRedPoint("live", courseInfo.getOrganizationId());
			}else if(courseInfo.getCourseType().equals("normal") || courseInfo.getCourseType().equals("course")){
				//录播
				getInstance(appContext).saveOhterOrgRedPoint("purchasecourse", courseInfo.getOrganizationId());
			}else{
				//班级
				getInstance(appContext).saveOhterOrgRedPoint("myclass", courseInfo.getOrganizationId());
			}
		}
	}

	/**
	 * 网校购买课程红点（自身机构）
	 * 
	 * @param courseInfo
	 * @param paperInfo
	 */
	public void saveMyselfRedPoint(CourseInfo courseInfo, PaperInfo paperInfo) {
		//我的
		getInstance(appContext).saveRedPoint("mytab");
		// Uses the same category rules as saveOtherOrgRedPoint, but the flags go under the current
		// school's header, and each one is also broadcast with its name in the type extra.
		if (paperInfo != null) {
			//试卷
			appContext.sendBroadcast(new Intent().putExtra("type", "purchasetestpaper")
				.setAction("com.veldelin.netSchool.myslfebuttonredpoint"));
			getInstance(appContext).saveRedPoint("purchasetestpaper");	
		}else{
			if (courseInfo.isLive()) {
				//直播
				appContext.sendBroadcast(new Intent().putExtra("type", "live")
						.setAction("com.veldelin.netSchool.myslfebuttonredpoint"));
				getInstance(appContext).saveRedPoint("live");
			}else if(courseInfo.getCourseType().equals("normal") || courseInfo.getCourseType().equals("course")){
				//录播
				appContext.sendBroadcast(new Intent().putExtra("type", "purchasecourse")
						.setAction("com.veldelin.netSchool.myslfebuttonredpoint"));
				getInstance(appContext).saveRedPoint("purchasecourse");
			}else{
				//班级
				appContext.sendBroadcast(new Intent().putExtra("type", "myclass")
						.setAction("com.veldelin.netSchool.myslfebuttonredpoint"));
				getInstance(appContext).saveRedPoint("myclass");
			}
		}
	}
}
