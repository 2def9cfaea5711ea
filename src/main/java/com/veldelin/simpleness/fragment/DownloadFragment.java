/*
 * Shows the signed-in account's downloaded courses and courseware, and lets the user clear all of
 * them or delete a chosen set. On resume it attaches this fragment's progress and UI listeners to
 * the app-wide update receiver. If that receiver does not exist yet, it logs the state and
 * registers a fallback broadcast receiver that attaches the listeners once the action is received.
 * Deleting stops active downloads, removes database rows and local files, then rebuilds the
 * adapter's course and courseware lists. Page views are recorded when the fragment resumes as
 * MainActivity's current fragment, or becomes visible again.
 */
package com.veldelin.simpleness.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.m3u8.M3U8DownLoadManager;
import com.veldelin.m3u8.M3U8Utils;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.download.Downloader;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.service.DownloadService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 下载Fragment
 */
public class DownloadFragment extends BaseDownloadFragment {

	protected static final String TAG = "DownloadFragment";

	/**
	 * Created at most once, and only when the app's update receiver was missing. It is
	 * unregistered and set to null in onDestroy.
	 */
	private ExceptionHandlingReceiver handlingReceiver;

	/**
	 * The fallback receiver filters on this action. Receiving a broadcast with it retries
	 * attaching the download listeners.
	 */
	public final static String EXCEPTION_HANDLE_ADD_LISTENER_RECEIVER = "exception.handle.addListener";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every field set below relies on the base class having inflated the view, so nothing is
		// configured when it returns null.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view != null) {
			// The handler is bound to this fragment instance, so it is recreated each time the
			// view is created.
			downloadHandler = new BaseDownloadFragment.DownloadHandler(this);
			leftBtn.setBackgroundDrawable(null);
			leftBtn.setText(getString(R.string.download_clear));
			leftBtn.setVisibility(View.VISIBLE);
			initData(null);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		//注册监听器
		initUpdateListener(true);
		if (getActivity() instanceof  MainActivity){
			// Only counts a page view when MainActivity's current fragment is a DownloadFragment,
			// so resuming behind another tab is not recorded.
			if (((MainActivity)getActivity()).getCurrentFragment() instanceof DownloadFragment) {
				StatisticsPVAndUVUtil.getInstance(getActivity())
						.statisticPVAndUV("ac_download");
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// The adapter may not exist yet if the view was never built, so the rate refresh is
			// skipped in that case.
			if(downloadListAdapter != null){
				downloadListAdapter.obtainStudyRate();
			}
			StatisticsPVAndUVUtil.getInstance(getActivity()).statisticPVAndUV("ac_download");
		}
	}

	/**
	 * Takes one of two paths: attach the listeners now, or log whether DownloadService is running
	 * and wait for the fallback broadcast.
	 */
	private void initUpdateListener(boolean isRefresh) {
		if (appContext.updateReceiver != null) {
			addDownloadListener(isRefresh);
		} else {
			LocalLogUtils
					.saveDownloadLogToSdCard(
							appContext,
							"DownloadFragment,receiver null,DownloadService is running?"
									+ UIUtils
											.isServiceRunning(
													appContext,
													DownloadService.class
															.getName()));
			//receiver为空，注册它
			if(handlingReceiver == null){
				handlingReceiver = new ExceptionHandlingReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(EXCEPTION_HANDLE_ADD_LISTENER_RECEIVER);
				appContext.registerReceiver(handlingReceiver, filter);
			}
		}
	}

	private void addDownloadListener(boolean isRefresh) {
		// Each listener is set only when the receiver has none, so a listener already attached is
		// never replaced.
		if (appContext.updateReceiver.mUpdateProgressListener == null) {
			LocalLogUtils.saveDownloadLogToSdCard(appContext,
					"DownloadFragment,setDownloadProgressListener,isRefresh="
							+ isRefresh);
			appContext.updateReceiver.setDownloadProgressListener(listener);
		}
		if (appContext.updateReceiver.mUpdateUIListener == null) {
			LocalLogUtils.saveDownloadLogToSdCard(appContext,
					"DownloadFragment,setDownloadUIListener,isRefresh="
							+ isRefresh);
			appContext.updateReceiver.setDownloadUIListener(uiListener);
			// The UI is refreshed only when the UI listener was attached during this call and the
			// caller asked for it. initClickListener passes false; onResume and the fallback
			// receiver pass true.
			if (isRefresh) {
				refreshUI();
			}
		}
	}

	@Override
	protected void initClickListener() {
		// Attaches the listeners without refreshing, because the list is still being initialised
		// at this point.
		initUpdateListener(false);
		// 编辑
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除没有课程不弹dialog
				if (downloadListAdapter == null
						|| downloadListAdapter.getGroupCount() == 0) {
					ToastUtils.makeToast(appContext, "不好意思！您没有课程可编辑", Toast.LENGTH_SHORT);
					return;
				}

				// The edit button's label doubles as the mode flag: download_edit means normal
				// mode, and anything else means selection mode.
				if (editBtn.getText().toString()
						.equals(getString(R.string.download_edit))) {
					editBtn.setText(getString(R.string.download_cancel));
					leftBtn.setText(getString(R.string.download_delete));
					downloadListAdapter.displayCheckBox = true;
					// Entering selection mode empties the shared delete queue, so selections left
					// over from an earlier session are not deleted.
					if (appContext.deleteQueue.size() > 0) {
						appContext.deleteQueue.clear();
					}
				} else {
					editBtn.setText(getString(R.string.download_edit));
					leftBtn.setText(getString(R.string.download_clear));
					downloadListAdapter.displayCheckBox = false;
				}
				downloadListAdapter.notifyDataSetChanged();
			}
		});

		// 清空 / 删除
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left button's label decides its action: download_clear clears everything,
				// and any other label deletes the queued courseware.
				if (leftBtn.getText().toString()
						.equals(getString(R.string.download_clear))) {
					/* 清空所有课程 */
					if (downloadListAdapter != null
							&& downloadListAdapter.getGroupCount() > 0) {
						final DialogUtils dialogUtils = new DialogUtils(
								mContext, R.style.dialog_user);
						dialogUtils.setDialog_ok("清空");
						dialogUtils.setDialog_cancel("取消");
						dialogUtils.setDialog_text("您确定要清空所有课程吗？");
						dialogUtils.setOnCancelListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogUtils.dismiss();
							}
						});
						dialogUtils.setOnOkListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 获取所有下载课件
								ArrayList<DownloadItem> items = dao
										.getCoursewareList("" + accountId);
								// Type 4 items are removed through M3U8Utils using their
								// courseware id. Other types are a single file that is deleted
								// only if it exists.
								for (int i = 0; i < items.size(); i++) {
									if (items.get(i).getCoursewareType() == 4) {
										M3U8Utils.deleteLocalFile(items.get(i)
												.getCourseWareId(), items.get(i)
												.getFilePath());
									} else {
										File file = new File(items.get(i)
												.getFilePath());
										if (file.exists()) {
											file.delete();
										}
									}
								}
								// Database rows are removed only after the file loop, so every
								// file path is read before its row disappears.
								dao.deleteAllCourse("" + accountId);
								dao.deleteAllCourseware("" + accountId);

								// Resets the child counter and both lists before notifying, so the
								// list redraws empty, and then the empty layout is shown.
								downloadListAdapter.childCount = 0;
								downloadListAdapter.clearTaskList();
								downloadListAdapter.clearItemList();
								downloadListAdapter.notifyDataSetChanged();
								showEmptyLayout();
								dialogUtils.dismiss();
							}
						});
						dialogUtils.show();
					} else {
						ToastUtils.makeToast(appContext, "您没有课程可清理", Toast.LENGTH_SHORT);
					}
				} else {
					/* 删除所选课件 */
					AppLog.d(TAG, "deleteSize = " + appContext.deleteQueue.size());
					// The dialog is shown only when at least one item is selected. Otherwise a
					// toast explains that nothing can be deleted.
					if (appContext.deleteQueue.size() > 0) {
						final DialogUtils dialogUtils = new DialogUtils(
								mContext, R.style.dialog_user);
						dialogUtils.setDialog_ok("删除");
						dialogUtils.setDialog_cancel("取消");
						dialogUtils.setDialog_text("您确定要删除所选的所有课件吗？");
						dialogUtils.setOnCancelListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogUtils.dismiss();
							}
						});
						dialogUtils.setOnOkListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog is dismissed first, and the removals below then run
								// on the UI thread. Only the file deletion is moved onto a new
								// thread for each item.
								dialogUtils.dismiss();
								// 删除文件
								for (int i = 0; i < appContext.deleteQueue
										.size(); i++) {
									// 下载中的任务，执行暂停
									if (appContext.deleteQueue.get(i)
											.getDownloadStatus() == 0) {
										// M3U8课件
										if (appContext.deleteQueue.get(i)
												.getCoursewareType() == 4) {
											M3U8DownLoadManager
													.getInstance(appContext)
													.pauseDownload(
															appContext.deleteQueue
																	.get(i)
																	.getCourseWareId());
										} else {
											Downloader
													.getInstance()
													.pauseDownload(
															appContext.deleteQueue
																	.get(i)
																	.getCourseWareId());
										}
									}
									// 删除数据库中的字段
									dao.deleteCourseware(""+accountId, ""
											+ appContext.deleteQueue.get(i)
													.getCourseWareId());
									// 在子线程中删除文件，删除队列随后会被清空，故先取出课件
									final DownloadItem deleteItem = appContext.deleteQueue.get(i);
									// One thread is started per deleted item. Database and adapter
									// changes stay on the calling thread.
									new Thread(){
										@Override
										public void run() {
											super.run();
											//删除文件内容
											if(deleteItem.getCoursewareType() == 4){
												M3U8Utils.deleteLocalFile(deleteItem.getCourseWareId(), deleteItem.getFilePath());
											}else{
												//删除本地文件
												File file = new File(deleteItem.getFilePath());
												if (file.exists()) {
													file.delete();
												}
											}
										}
									}.start();
									//判断是否课程已经不存在任何课件
									if (dao.hasCoursewareInCourse( ""+accountId, ""+appContext.deleteQueue.get(i).getCourseId()) ){
										dao.deleteCourse(""+accountId, ""+appContext.deleteQueue.get(i).getCourseId());
										downloadListAdapter.clearTaskList();
									}
								}
								// After clearTaskList the adapter reports zero groups, so the
								// remaining courses are reloaded from the database.
								if (downloadListAdapter.getGroupCount() == 0) {
									downloadListAdapter.taskList = dao.getCourseInfos(""+accountId);
								}
								// 重新渲染数据
								downloadListAdapter.clearItemList();
								downloadListAdapter.childCount = 0;
								if (downloadListAdapter.getGroupCount() > 0) {
									// Courseware is fetched only for the courses still in
									// taskList. An empty result shows the empty layout.
									downloadListAdapter.itemList = dao.getCoursewareInfos(""+accountId, downloadListAdapter.taskList);
									if (downloadListAdapter.itemList.size() > 0) {
										for (int i = 0; i < downloadListAdapter
												.getGroupCount(); i++) {
											if (expandableListView
													.isGroupExpanded(i)) {
												// childCount sums children of expanded groups only.
												// For example, if groups 0 and 2 are expanded with 3
												// and 2 children, the count is 5.
												downloadListAdapter.childCount = downloadListAdapter.childCount
														+ downloadListAdapter
																.getChildrenCount(i);
											}
										}
									} else {
										showEmptyLayout();
									}
								} else {
									showEmptyLayout();
								}
								//restore buttons
								editBtn.setText(getString(R.string.download_edit));
								leftBtn.setText(getString(R.string.download_clear));
								// 初始化删除选择框，重新渲染
								downloadListAdapter.displayCheckBox = false;
								downloadListAdapter.notifyDataSetChanged();
								// 清空删除队列
								appContext.deleteQueue.clear();
							}
						});
						dialogUtils.show();
					} else {
						ToastUtils.makeToast(appContext, "您没有选择任何课件，没有课件可删除！", Toast.LENGTH_SHORT);
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregisters only when this fragment registered the receiver. Any exception from
			// unregistering is ignored, so onDestroy still completes.
			if (appContext != null && handlingReceiver != null) {
				appContext.unregisterReceiver(handlingReceiver);
				handlingReceiver = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Fallback receiver for when the app's update receiver did not exist at resume time.
	 */
	private class ExceptionHandlingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (TextUtils.equals(action,	EXCEPTION_HANDLE_ADD_LISTENER_RECEIVER)) {
				// The action may arrive before the update receiver exists, so attaching is skipped
				// until a later broadcast or resume.
				if (appContext.updateReceiver != null) {
					// Passes true, so a UI listener attached here triggers a refreshUI call.
					addDownloadListener(true);
				}
			}
		}
	}
}
