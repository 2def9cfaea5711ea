/*
 * Shows the account's downloaded courses as an expandable list of courses with courseware
 * children, and adds an edit mode for selecting and deleting courseware. onCreateView builds on
 * the base fragment's view and looks up the edit bar. initClickListener then attaches the download
 * receiver's listeners and the button handlers. Selected items live in appContext.deleteQueue,
 * which select-all fills and the delete confirmation empties. The adapter fields displayCheckBox,
 * EditChildCount and childCount carry edit state and visible child totals between handlers.
 */
package com.veldelin.simpleness.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.download.Downloader;
import com.veldelin.simpleness.service.DownloadService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的下载Fragment
 *
 */
public class MyDownloadFragment extends BaseDownloadFragment {
	protected static final String TAG = "MyDownloadFragment";

	private LinearLayout mEditPop;
	private TextView mSelectAll;
	private TextView mDeleteDown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view may be null; every lookup is skipped then, leaving the edit bar fields
		// null.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view != null) {
			downloadHandler = new DownloadHandler(this);
			leftBtn.setVisibility(View.VISIBLE);
			mEditPop = (LinearLayout) view.findViewById(R.id.edit_pop);
			mSelectAll = (TextView) view.findViewById(R.id.select_all);
			mDeleteDown = (TextView) view.findViewById(R.id.delete_download);
			// mSelectAll is looked up before this call so it is non-null when passed in.
			initData(mSelectAll);
		}
		return view;
	}

	@Override
	protected void initClickListener() {
		// With no receiver, no progress or UI listeners are attached, and the log records whether
		// DownloadService is running so the gap can be traced.
		if (appContext.updateReceiver != null) {
			LocalLogUtils.saveDownloadLogToSdCard(appContext, "onCreate-------setListener-------");
			appContext.updateReceiver.setDownloadProgressListener(listener);
			appContext.updateReceiver.setDownloadUIListener(uiListener);
		} else {
			LocalLogUtils.saveDownloadLogToSdCard(appContext, "DownloadFragment,receiver null,DownloadService is running?" + UIUtils.isServiceRunning(appContext, DownloadService.class.getName()));
		}

		editBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit mode is refused when there is no adapter or no course group to edit.
				if(downloadListAdapter == null || downloadListAdapter.getGroupCount() == 0) {
					ToastUtils.makeToast(appContext, "不好意思！您没有课程可编辑", Toast.LENGTH_SHORT);
					return;
				}
				android.widget.RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) expandableListView.getLayoutParams();

				// The button's label is the mode flag: the download_edit text means not editing,
				// so a tap enters edit mode and switches the label to download_cancel.
				if (editBtn.getText().toString().equals(getString(R.string.download_edit))) {
					// EditChildCount comes from the dao's courseware count for this account,
					// passed as a string.
					downloadListAdapter.EditChildCount = dao.getCoursewareCount(""+accountId);
					editBtn.setText(getString(R.string.download_cancel));
					mSelectAll.setText(R.string.select_all);
					downloadListAdapter.displayCheckBox = true;
					// Selections left over from an earlier edit session are dropped, so a delete
					// acts only on choices made now.
					if(appContext.deleteQueue.size() > 0) {
						appContext.deleteQueue.clear();
					}
					mEditPop.setVisibility(View.VISIBLE);
					// The list's bottom margin grows by dp100 while the edit bar is shown and
					// returns to 0 when it is hidden.
					layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp100);
				} else {
					downloadListAdapter.EditChildCount = 0;
					editBtn.setText(getString(R.string.download_edit));
					downloadListAdapter.displayCheckBox = false;
					mEditPop.setVisibility(View.GONE);
					layoutParams.bottomMargin = 0;
				}
				expandableListView.setLayoutParams(layoutParams);
				downloadListAdapter.notifyDataSetChanged();
			}
		});

		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		mSelectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing first keeps repeated taps from adding duplicates; if the label is not
				// select_all, the tap only empties the queue and expands groups.
				appContext.deleteQueue.clear();
				for (int i = 0; i < downloadListAdapter.getGroupCount(); i++) {
					if (mSelectAll.getText().toString().equals(mContext.getString(R.string.select_all))) {
						// A copy of each group's children is queued, so clearing the copy leaves
						// the adapter's list intact.
						ArrayList coursewareInfos = new ArrayList<>(downloadListAdapter.getChildList(i));
						appContext.deleteQueue.addAll(coursewareInfos);
						coursewareInfos.clear();
					}
					// childCount grows only for groups this tap expands, e.g. collapsed groups of
					// 3 and 4 children add 7; groups already expanded are not added again.
					if (!expandableListView.isGroupExpanded(i)) {
						expandableListView.expandGroup(i);
						downloadListAdapter.childCount = downloadListAdapter.childCount + downloadListAdapter.getChildrenCount(i);
					}
				}
				downloadListAdapter.notifyDataSetChanged();
			}
		});

		mDeleteDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int deleteSize = appContext.deleteQueue.size();
				AppLog.d(TAG, "deleteSize = " + deleteSize);
				if (deleteSize > 0) {

					final DialogUtils dialogUtils = new DialogUtils(mContext, R.style.dialog_user);
					dialogUtils.setDialog_ok("删除");
					dialogUtils.setDialog_cancel("取消");
					dialogUtils.setDialog_text("您确定要删除所选的所有课件吗？");
					dialogUtils.setOnCancelListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogUtils.dismiss();
						}
					});
					dialogUtils.setOnOkListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < appContext.deleteQueue.size(); i++) {
								// Items whose download status is 0 are paused in Downloader before
								// their record and file are removed.
								if (0 == appContext.deleteQueue.get(i).getDownloadStatus()) {
									Downloader.getInstance().pauseDownload(appContext.deleteQueue.get(i).getCourseWareId());
								}
								dao.deleteCourseware(""+accountId, "" + appContext.deleteQueue.get(i).getCourseWareId());
								File file = new File(appContext.deleteQueue.get(i).getFilePath());
								if (file.exists()) {
									file.delete();
								}
								boolean hasChild = dao.hasCoursewareInCourse(""+accountId, "" + appContext.deleteQueue.get(i).getCourseId());
								if (hasChild) {
									dao.deleteCourse(""+accountId, "" + appContext.deleteQueue.get(i).getCourseId());
									downloadListAdapter.clearTaskList();
								}
							}
							// If no groups remain, the course list is reloaded from the dao before
							// the children are rebuilt.
							if (downloadListAdapter.getGroupCount() == 0) {
								downloadListAdapter.taskList = dao.getCourseInfos(""+accountId);
							}
							// Children are reloaded and childCount is recomputed from the expanded
							// groups only; the empty layout is shown when no groups or no
							// courseware remain.
							downloadListAdapter.clearItemList();
							downloadListAdapter.childCount = 0;
							if (downloadListAdapter.getGroupCount() >  0) {
								downloadListAdapter.itemList = dao.getCoursewareInfos(""+accountId, downloadListAdapter.taskList);
								if(downloadListAdapter.itemList.size() > 0) {
									for (int i = 0; i < downloadListAdapter.getGroupCount(); i++) {
										if (expandableListView.isGroupExpanded(i)) {
											downloadListAdapter.childCount = downloadListAdapter.childCount + downloadListAdapter.getChildrenCount(i);
										}
									}
								} else {
									showEmptyLayout();
								}
							} else {
								showEmptyLayout();
							}

							// Leaves edit mode the same way the cancel branch does, and also
							// empties the delete queue.
							editBtn.setText(getString(R.string.download_edit));
							downloadListAdapter.displayCheckBox = false;
							downloadListAdapter.EditChildCount = 0;
							downloadListAdapter.notifyDataSetChanged();
							mEditPop.setVisibility(View.GONE);

							android.widget.RelativeLayout.LayoutParams layoutParams =
									(RelativeLayout.LayoutParams) expandableListView.getLayoutParams();
							layoutParams.bottomMargin = 0;
							expandableListView.setLayoutParams(layoutParams);
							appContext.deleteQueue.clear();

							dialogUtils.dismiss();
						}
					});
					dialogUtils.show();
				} else {
					ToastUtils.makeToast(appContext, "您没有选择任何课件，没有课件可删除！", Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Only the key-down of back finishes the activity, so the matching key-up does not trigger a
	 * second finish.
	 */
	public void dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				getActivity().finish();
			}
		}
	}
}
