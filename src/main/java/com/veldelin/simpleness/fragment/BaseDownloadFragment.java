/*
 * Abstract fragment that lists the logged-in account's download tasks (groups) and their
 * courseware items (children) in an expandable list, with rows read from DownloadDao. initData
 * must run first: it fetches the DAO and builds the adapter, and refreshUI falls back to it while
 * the adapter is null. Progress reports from UpdateProgressReceiver are packed into a Message by
 * listener and applied in DownloadHandler. Status-only reports go to uiListener, which reloads the
 * list through refreshUI. Subclasses supply initClickListener and must set downloadHandler before
 * progress can arrive.
 */
package com.veldelin.simpleness.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.DownloadListAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.DownloadTask;
import com.veldelin.simpleness.service.DownloadService;
import com.veldelin.simpleness.service.UpdateProgressReceiver;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.DownloadConstant;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseDownloadFragment extends Fragment implements DownloadConstant {

	/**
	 * Tags progress messages; handleMessage ignores any other what value.
	 */
	private static final int MSG_DOWNLOAD_UPDATE_PROGRESS = 120;

	protected DownloadDao dao;

	/**
	 * Stays -1 until a logged-in user is read; queries run only when it is positive.
	 */
	protected int accountId = -1;

	protected TextView editBtn;
	protected TextView leftBtn;
	protected Context mContext;
	private LinearLayout emptyLayout;
	protected ExpandableListView expandableListView;
	protected DownloadListAdapter downloadListAdapter;
	protected AppContext appContext;
	/**
	 * Static, so it is shared by every instance; while false, each unfinished progress message
	 * triggers refreshUI.
	 */
	public static boolean isDisplay = false;

	/**
	 * The progress listener posts to this without a null check, so it must be assigned before that
	 * listener can fire.
	 */
	protected DownloadHandler downloadHandler;
	/**
	 * Makes the handler write the DAO status and apply realStatus once per download; completion
	 * messages and UI statuses 2 and 6 reset it.
	 */
	private boolean isDownloading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only binds views; no data is loaded until initData or refreshUI runs.
		mContext = getActivity();
		appContext=(AppContext) getActivity().getApplication();
		View mainView = inflater.inflate(R.layout.activity_download, container,false);
		TextView tvTitle = (TextView) mainView.findViewById(R.id.title);
		tvTitle.setText(getString(R.string.download));
		leftBtn = (TextView) mainView.findViewById(R.id.drawable_left);
		editBtn = (TextView) mainView.findViewById(R.id.drawable_right2);
		editBtn.setVisibility(View.VISIBLE);
		editBtn.setText(getString(R.string.download_edit));

		editBtn.setVisibility(View.VISIBLE);
		emptyLayout = (LinearLayout) mainView.findViewById(R.id.empty_layout);
		expandableListView = (ExpandableListView) mainView.findViewById(R.id.download_list);
		return mainView;
	}

	/**
	 * Reloads both lists from the DAO into the existing adapter and shows the list only when there
	 * are tasks and at least one item group; every other path, including being logged out, shows
	 * the empty layout.
	 */
	protected void refreshUI() {
		if (downloadListAdapter == null) {
			initData(null);
			return;
		}
		LocalLogUtils.saveDownloadLogToSdCard(appContext, "DownloadFragment,refreshUI");
		if(appContext.isLogin()){
			accountId =appContext.getUserInfo().getAccountId();
			// Cleared first, so a path that ends in the empty layout leaves no stale rows behind.
			downloadListAdapter.clearTaskList();
			downloadListAdapter.clearItemList();
			if (accountId > 0) {
				downloadListAdapter.taskList = dao.getCourseInfos(accountId+"");
				if (downloadListAdapter.getGroupCount() > 0) {
					downloadListAdapter.itemList = dao.getCoursewareInfos(accountId+"", downloadListAdapter.taskList);
					if (downloadListAdapter.itemList.size() > 0) {
						expandForDownloading(downloadListAdapter.taskList);
						showListLayout();
						downloadListAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
			showEmptyLayout();
		}else{
			showEmptyLayout();
		}
	}

	/**
	 * Builds the adapter only when the account has tasks and item groups; statusTxt is handed to
	 * the adapter and is null when called from refreshUI. Click listeners are set up for any
	 * positive account id, even when the list ends up empty.
	 */
	protected void initData(TextView statusTxt) {
		if(appContext.isLogin()){
			accountId = appContext.getUserInfo().getAccountId();
			dao = DownloadDao.getInstance(appContext);
			if (accountId > 0) {
				ArrayList<DownloadTask> tasks = dao.getCourseInfos(accountId + "");
				if (tasks != null && tasks.size() > 0) {
					ArrayList<ArrayList<DownloadItem>> items = dao.getCoursewareInfos(accountId + "", tasks);
					if(items.size()>0){
						downloadListAdapter = new DownloadListAdapter(mContext, appContext,
								tasks,items,emptyLayout,expandableListView,dao,statusTxt);
						expandableListView.setAdapter(downloadListAdapter);
						expandForDownloading(tasks);
						showListLayout();
					}else{
						// Tasks that have no courseware rows are deleted for the account, so the
						// next load also finds nothing.
						dao.deleteAllCourse(accountId+"");
						showEmptyLayout();
					}
				} else {
					showEmptyLayout();
				}
				initClickListener();
				// Starts DownloadService only when a receiver is registered and UIUtils reports no
				// network.
				if (appContext.updateReceiver != null && !UIUtils.isNetworkAvailable()) {
					Intent intent = new Intent(mContext, DownloadService.class);
					ServiceUtils.instance.startService(appContext, intent);
				}
			} else {
				showEmptyLayout();
			}
		}else{
			showEmptyLayout();
		}
	}
	protected abstract void initClickListener();

	protected void showListLayout() {
		expandableListView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		isDisplay = true;
	}

	/**
	 * Besides hiding the list, this sets the shared statusFlag to 6 on every call.
	 */
	protected void showEmptyLayout() {
		expandableListView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		isDisplay = false;
		appContext.statusFlag = 6;
	}

	/**
	 * Expands and selects only the first group whose course the DAO reports as downloading, e.g.
	 * for tasks [A, B, C] with only B downloading, group 1 is opened. The adapter's childCount
	 * grows by that group's children only when the group was collapsed, so a group is not counted
	 * twice.
	 */
	private void expandForDownloading(ArrayList<DownloadTask> tasks) {
		for (int i = 0; i < tasks.size(); i++) {
			if (dao.hasCourseInDownload(accountId + "", tasks.get(i).getCourseId() + "")) {
				if (!expandableListView.isGroupExpanded(i)) {
					expandableListView.expandGroup(i);
					downloadListAdapter.childCount += downloadListAdapter.getChildrenCount(i);
				}
				expandableListView.setSelectedGroup(i);
				break;
			}
		}
	}

	/**
	 * Applies a status to every child with the given courseware id and expands its group; status 6
	 * is ignored and triggers no redraw. Status 3 copies the error code and detail from
	 * appContext, clearing the stored detail, and status 4 copies the sizes.
	 */
	private void updateStatus(int coursewareId, int status, long totalSize, long doneSize) {
		if (downloadListAdapter == null) {
			return;
		}
		if (status != 6) {
			for (int i = 0; i < downloadListAdapter.getGroupCount(); i++) {
				for (int j = 0; j < downloadListAdapter.getChildrenCount(i); j++) {
					if (downloadListAdapter.getChild(i, j).getCourseWareId() == coursewareId) {
						downloadListAdapter.getChild(i, j).setDownloadStatus(status);
						if(status==3){
							downloadListAdapter.getChild(i, j).setErrorCode(appContext.errorCode);
							downloadListAdapter.getChild(i, j).setErrorDetail(appContext.errorDetail);
							appContext.errorDetail="";
						}else if(status==4){
							downloadListAdapter.getChild(i, j).setCoursewareTotal(totalSize);
							downloadListAdapter.getChild(i, j).setDoneSize(doneSize);
						}
						if (!expandableListView.isGroupExpanded(i)) {
							expandableListView.expandGroup(i);
							downloadListAdapter.childCount += downloadListAdapter.getChildrenCount(i);
						}
					}
				}
			}
			if (downloadListAdapter != null) {
				downloadListAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Detaching the handler makes handleMessage drop any messages still queued. Emptying the
	 * adapter lists and removing both receiver listeners stops further callbacks into this
	 * fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if(downloadHandler!=null){
				downloadHandler.context=null;
			}
			if (downloadListAdapter != null) {
				if (downloadListAdapter.taskList != null) {
					downloadListAdapter.taskList.clear();
				}
				downloadListAdapter.taskList = null;
				if (downloadListAdapter.itemList != null) {
					downloadListAdapter.itemList.clear();
				}
				downloadListAdapter.itemList = null;
				if (downloadListAdapter.rateUtils != null) {
					downloadListAdapter.rateUtils.clearTask();
				}
			}
			if (appContext != null && appContext.updateReceiver != null) {
				LocalLogUtils.saveDownloadLogToSdCard(appContext, "onDestroy-------Listener null-------");
				appContext.updateReceiver.setDownloadProgressListener(null);
				appContext.updateReceiver.setDownloadUIListener(null);
			}
		}catch(Exception e){

		}
	}

	/**
	 * Static, so it holds the fragment only through the field cleared in onDestroy; every field is
	 * read from the message Bundle under the keys written by listener.
	 */
	public static class DownloadHandler extends Handler{
		private WeakReference<BaseDownloadFragment> mOuter;
		private BaseDownloadFragment context;
		DownloadHandler(BaseDownloadFragment mContext){
			mOuter = new WeakReference<BaseDownloadFragment>(mContext);
			context = mOuter.get();
		}
		@Override
		public void handleMessage(Message msg) {
			if (context!=null && msg.what == MSG_DOWNLOAD_UPDATE_PROGRESS) {
				long totalSize = msg.getData().getLong("TotalSize");
				long doneSize = msg.getData().getLong("DoneSize");
				int downloadSpeed = msg.getData().getInt("DownSpeed");
				boolean isDown = msg.getData().getBoolean("DownloadComplete");
				int realStatus = msg.getData().getInt("RealStatus");
				int id = msg.getData().getInt("CourseWareId");
				// While a download is running: the dialog is dismissed, the list is refreshed if
				// hidden, and status is written once. Length and speed are then pushed only when
				// both sizes are positive, building the list first if there is no adapter.
				if (!isDown) {
					DialogUtils.dismissDownDialog(context);
					if(!BaseDownloadFragment.isDisplay){
						context.refreshUI();
					}
					if(!context.isDownloading){
						context.dao.updateStatus(context.accountId + "", id + "", 0);
						context.updateStatus(id, realStatus, totalSize, doneSize);
						context.isDownloading=true;
					}
					if (totalSize > 0 && doneSize > 0) {
						if (context.downloadListAdapter == null) {
							context.refreshUI();
						} else {
							context.downloadListAdapter.setLength(totalSize, doneSize, downloadSpeed, id);
							context.downloadListAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// A finished report clears isDownloading. Status 0 sets the length and marks
					// it running again, statuses 3 to 6 dismiss the dialog, and 5 also shows a
					// long network-lost toast; updateStatus then runs for every status.
					LocalLogUtils.saveDownloadLogToSdCard(context.appContext, "Fragment:update status -> " + realStatus + ",id -> " + id);
					context.isDownloading = false;
					switch (realStatus) {
						case 0:
							if (context.downloadListAdapter != null) {
								context.downloadListAdapter.setLength(totalSize, doneSize, downloadSpeed, id);
							}
							context.isDownloading = true;
							break;
						case 3:
						case 4:
							DialogUtils.dismissDownDialog(context);
							break;
						case 5:
							DialogUtils.dismissDownDialog(context);
							ToastUtils.makeErrorToast(context.appContext,"网络断开，连上网才能继续下载哦！",Toast.LENGTH_LONG);
							break;
						case 6:
							DialogUtils.dismissDownDialog(context);
							break;
					}
					context.updateStatus(id, realStatus, totalSize, doneSize);
				}
			}


		}
	}
	/**
	 * Statuses 2 and 6 clear isDownloading; status 6 while logged out drops the adapter and shows
	 * the empty layout. In every other case the list is reloaded.
	 */
	protected UpdateProgressReceiver.UpdateUIListener uiListener = new UpdateProgressReceiver.UpdateUIListener() {

		@Override
		public void updateUI(final int status) {
			LocalLogUtils.saveDownloadLogToSdCard(appContext, "-------updateUI-------> "+status);
			if(status==2){
				isDownloading=false;
			}else if(status==6){
				isDownloading=false;
				if(!appContext.isLogin()){
					if (downloadListAdapter != null) {
						downloadListAdapter.clearTaskList();
						downloadListAdapter.clearItemList();
						downloadListAdapter.notifyDataSetChanged();
						// With the adapter null, the next refreshUI rebuilds it through initData.
						downloadListAdapter = null;
					}
					showEmptyLayout();
					return ;
				}
			}
			refreshUI();
		}
	};

	protected UpdateProgressReceiver.UpdateProgressListener listener = new UpdateProgressReceiver.UpdateProgressListener() {

		@Override
		public void updateProgress(long totalSize, long doneSize, int downSpeed,
				boolean downloadComplete, int realStatus, int id) {
			// Keys must match those read in DownloadHandler.handleMessage; the values are applied
			// when the handler processes the message, not here.
			Message msg = new Message();
			msg.what = MSG_DOWNLOAD_UPDATE_PROGRESS;
			msg.getData().putLong("TotalSize", totalSize);
			msg.getData().putLong("DoneSize", doneSize);
			msg.getData().putInt("DownSpeed", downSpeed);
			msg.getData().putBoolean("DownloadComplete", downloadComplete);
			msg.getData().putInt("RealStatus", realStatus);
			msg.getData().putInt("CourseWareId", id);
			downloadHandler.sendMessage(msg);
		}
		@Override
		public void updateListItemType(int id, int coursewareType) {
			if(downloadListAdapter!=null&&downloadListAdapter.itemList!=null){
				for ( int i =0  ; i< downloadListAdapter.itemList.size();i++){
					if(downloadListAdapter.itemList.get(i)!=null){
						for(int j =0 ; j< downloadListAdapter.itemList.get(i).size(); j++){
							if(downloadListAdapter.itemList.get(i).get(j).getCourseWareId()==id){
								downloadListAdapter.itemList.get(i).get(j).setCoursewareType(coursewareType);
								downloadListAdapter.notifyDataSetChanged();
								return ;
							}
						}
					}
				}
			}
		}
	};
}
