/*
 * Backs an expandable list where each group is a downloaded course from taskList and each child is
 * one of its coursewares from the parallel itemList, drawing every courseware row from its numeric
 * download status. Live progress for the active download arrives through setLength and is drawn
 * only on the row whose courseware id matches. Taps pause, queue, retry or play a courseware by
 * writing the new status through DownloadDao, updating the in-memory DownloadItem and calling
 * notifyDataSetChanged. Long presses delete rows from the database and disk, then reload both
 * lists from the database. In checkbox mode, taps instead toggle membership in
 * appContext.deleteQueue, and playback requests reach playVideo through the Handler at the end.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.m3u8.M3U8DownLoadManager;
import com.veldelin.m3u8.M3U8Utils;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.IJKPlayerActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.download.Downloader;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.DownloadTask;
import com.veldelin.simpleness.entity.LocalPlayInfo;
import com.veldelin.simpleness.entity.LocalPlayRecord;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.fragment.BaseDownloadFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.DownloadService;
import com.veldelin.simpleness.service.SyncAuthorizeService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.DownloadConstant;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.PdfUtils;
import com.veldelin.simpleness.utils.RecordTimeUtil;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.StudyRateUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.im.utils.SpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter indexes itemList by group position, so itemList.get(i) must hold the coursewares of
 * taskList.get(i); every reload here rebuilds taskList first and then passes it to
 * getCoursewareInfos to keep the two aligned.
 */
public class DownloadListAdapter extends BaseExpandableListAdapter implements DownloadConstant {
	protected static final String TAG = "DownloadListAdapter";

	/**
	 * These four fields hold the last report from setLength, which covers one download at a time;
	 * a downloading row draws them only when its id equals courseWareId.
	 */
	private long doneSize = 0;// 文件的完成大小
	private long totalSize = 0;// 文件的总大小
	private int downSpeed = 0;// 下载速度
	private int courseWareId = 0;// 正在下载的课件id

	private Context mContext;
	private AppContext appContext;
	private ExpandableListView expandableListView;// 外层ExpandableList
	/**
	 * Holds the same list objects the caller passed in, so the clear and addAll calls during
	 * deletion also change the caller's lists.
	 */
	public ArrayList<DownloadTask> taskList;// 课程信息集合
	public ArrayList<ArrayList<DownloadItem>> itemList;// 课件信息集合
	private LinearLayout emptyLayout;// 无数据时显示默认图片
	/**
	 * Switches the adapter between the delete-selection mode and the normal management mode; group
	 * taps, row taps, long presses and checkbox binding all branch on it.
	 */
	public boolean displayCheckBox = false;// 是否显示删除带选择框的界面
	private DownloadDao dao;// 数据库
	private int accountId;// 用户id
	/**
	 * Created on the first obtainStudyRate call; its listener swaps in a new idToRates map and
	 * redraws.
	 */
	public StudyRateUtils rateUtils;// 课件学习进度数据获取对象

	/**
	 * Running total of children in expanded groups, raised on expand and lowered on collapse or
	 * deletion. It turns getLastVisiblePosition into a group index: with group 0 expanded showing
	 * 3 children and a last visible flat position of 7, expanding group 4 gives 7 - 3 = 4, so that
	 * group is scrolled to the top.
	 */
	public int childCount = 0;
	/**
	 * The marquee and logo settings keep these defaults unless a claspAuthorized response replaces
	 * them; playVideo copies them into the LocalPlayInfo it hands to the player.
	 */
	private int marqueeFontSize = 44;
	private boolean showMarquee = true;
	private int orgLogoLocation;
	private boolean showOrgLogo;
	private String orgLogoUrl;
	/**
	 * Maps a courseware id to its study rate; it stays null until StudyRateUtils first reports,
	 * and then only finished rows read it.
	 */
	private SparseIntArray idToRates;// 课件id对应它的learnRate
	/**
	 * Set on each tap of a finished row to "nc" or "sc", then read by getLastPlayPosition,
	 * buildJson and playVideo; it is null before the first such tap.
	 */
	private String courseType;// 课程班类型
	private String marqueeColor;
	/**
	 * This class never assigns it beyond the initial 0; modifySelectText compares the delete
	 * queue's size against it.
	 */
	public int EditChildCount = 0;

	/**
	 * May be null, in which case modifySelectText leaves the label alone.
	 */
	private TextView mSelectAll;// "全选"按钮

	/**
	 * When the user is not logged in, accountId keeps 0, and every DAO call passes "0" as the
	 * account key. The constructor ends by starting the study-rate fetch.
	 */
	public DownloadListAdapter(Context mContext, AppContext appContext, ArrayList<DownloadTask> taskList, ArrayList<ArrayList<DownloadItem>> itemList, LinearLayout emptyLayout,
			ExpandableListView expandableListView, DownloadDao dao, TextView mSelectAll) {
		this.mContext = mContext;
		this.appContext = appContext;
		this.taskList = taskList;
		this.itemList = itemList;
		this.emptyLayout = emptyLayout;
		this.expandableListView = expandableListView;
		this.mSelectAll = mSelectAll;
		this.dao = dao;
		this.displayCheckBox = false;
		if (appContext.isLogin()) {
			accountId = appContext.getUserInfo().getAccountId();// 未登录时保持默认值0
		}
		obtainStudyRate();
	}

	/**
	 * On the first call, creates the rate helper and registers a listener that replaces idToRates
	 * and redraws. Later calls only ask the existing helper to check whether to start its task.
	 */
	public void obtainStudyRate() {
		if (rateUtils == null) {
			rateUtils = new StudyRateUtils(appContext);
			rateUtils.setOnUpdateRateListener(new StudyRateUtils.OnUpdateRateListener() {

				@Override
				public void updateRate(SparseIntArray courseWareIdToRate) {
					idToRates = courseWareIdToRate;
					notifyDataSetChanged();
				}
			});
		} else {
			rateUtils.checkWhetherToStartTask();
		}
	}

	@Override
	public int getGroupCount() {
		// Replaces a null list with an empty one, so the clearTaskList call followed by
		// taskList.addAll during a reload does not hit null.
		if (taskList == null) {
			taskList = new ArrayList<DownloadTask>();
		}
		return taskList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An out-of-range group gives 0 through the empty list from getChildList.
		return getChildList(groupPosition).size();
	}

	@Override
	public DownloadTask getGroup(int groupPosition) {
		// Listeners capture positions at bind time, so after a deletion a position can point past
		// the end; that case gets a blank DownloadTask instead of an exception.
		if (taskList == null || groupPosition >= taskList.size()) {
			return new DownloadTask();
		}
		return taskList.get(groupPosition);
	}

	public ArrayList<DownloadItem> getChildList(int groupPosition) {
		// The empty list returned for a bad position is fresh and not stored, so adding to it
		// changes nothing.
		if (itemList == null || groupPosition >= itemList.size()) {
			return new ArrayList<DownloadItem>();
		}
		return itemList.get(groupPosition);
	}

	@Override
	public DownloadItem getChild(int groupPosition, int childPosition) {
		// A blank DownloadItem comes back for an out-of-range child; setters called on it affect
		// no stored data.
		if (childPosition >= getChildList(groupPosition).size()) {
			return new DownloadItem();
		}
		return getChildList(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return getGroup(groupPosition).getCourseId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 清除课程集合数据
	 */
	public void clearTaskList() {
		// Going through getGroupCount first turns a null taskList into an empty one, so the list
		// exists for the addAll that follows.
		if (getGroupCount() > 0)
			taskList.clear();
	}

	/**
	 * 清除课件集合数据
	 */
	public void clearItemList() {
		// A null itemList is left as it is.
		if (itemList != null && itemList.size() > 0)
			itemList.clear();
	}

	/**
	 * 设置当前正在下载文件的信息
	 * 
	 * @param totalSize
	 * @param doneSize
	 * @param downSpeed
	 * @param courseWareId
	 */
	public synchronized void setLength(long totalSize, long doneSize, int downSpeed, int courseWareId) {
		// A report with a negative total or done size is dropped, and the previous values are
		// kept. Nothing is redrawn here; the next notifyDataSetChanged shows the new values.
		if (totalSize < 0 || doneSize < 0)
			return;
		this.totalSize = totalSize;
		this.doneSize = doneSize;
		this.downSpeed = downSpeed;
		this.courseWareId = courseWareId;
	}

	/**
	 * 转换大小单位
	 * 
	 * @param size
	 * @return
	 */
	private String conversionSize(long size) {
		// Picks the largest unit (G, M, k or B) whose 1024 power the size reaches and prints two
		// decimals. For example, 1536 gives "1.50k", 5242880 gives "5.00M" and 512 gives
		// "512.00B". The decimal separator follows the default locale.
		double sizeRet = 0;
		String danWei = "B";
		if (size >= 1024L * 1024 * 1024) {
			sizeRet = (double) size / (1024 * 1024 * 1024);
			danWei = "G";
		} else if (size >= 1024L * 1024) {
			sizeRet = (double) size / (1024 * 1024);
			danWei = "M";
		} else if (size >= 1024L) {
			sizeRet = (double) size / 1024;
			danWei = "k";
		} else {
			sizeRet = size;
			danWei = "B";
		}
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(sizeRet) + danWei;
	}

	/**
	 * 无数据时显示默认图片
	 */
	private void showEmptyLayout() {
		// Also clears the static BaseDownloadFragment.isDisplay flag while it swaps the list for
		// the empty image.
		expandableListView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		BaseDownloadFragment.isDisplay = false;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		// Uses the holder pattern. The click, long-click and switch listeners are rebuilt on every
		// bind, so they capture this bind's groupPosition and isExpanded.
		GroupHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, null);
			groupHolder.coursePic = (ImageView) convertView.findViewById(R.id.course_pic);
			groupHolder.courseName = (TextView) convertView.findViewById(R.id.course_name);
			groupHolder.courseware = (TextView) convertView.findViewById(R.id.courseware);
			groupHolder.switchLayout = (LinearLayout) convertView.findViewById(R.id.switch_layout);
			groupHolder.switchImage = (ImageView) convertView.findViewById(R.id.switch_image);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		Glide.with(mContext).load(getGroup(groupPosition).getCoursePhotoPath()).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(groupHolder.coursePic);
		groupHolder.courseName.setText(getGroup(groupPosition).getCourseTitle());
		// Shows the number of coursewares in the course, taken from the child list.
		groupHolder.courseware.setText(getChildrenCount(groupPosition) + "个课件");
		if (isExpanded) {
			groupHolder.switchImage.setImageResource(R.drawable.sortsmallicon2);
		} else {
			groupHolder.switchImage.setImageResource(R.drawable.sortsmallicon1);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps on a position that no longer exists after a reload.
				if (groupPosition >= getGroupCount()) {
					return;
				}
				if (displayCheckBox) {// 删除界面
					// If every courseware of the course is already queued for deletion, the tap
					// unselects them all. Otherwise only the ones not yet queued are added, so
					// this path adds no duplicates.
					ArrayList<DownloadItem> childList = new ArrayList<DownloadItem>(getChildList(groupPosition));
					if (appContext.deleteQueue.containsAll(childList)) {// 全选
						appContext.deleteQueue.removeAll(childList);
					} else {// 全不选
						for (int i = 0; i < childList.size(); i++) {
							if (!appContext.deleteQueue.contains(childList.get(i))) {
								appContext.deleteQueue.add(childList.get(i));
							}
						}
					}
					notifyDataSetChanged();
					// A collapsed group is also expanded so the newly selected rows show, with the
					// same childCount scroll check and update as the expand arrow.
					if (!isExpanded) {
						expandableListView.expandGroup(groupPosition);
						if (groupPosition == (expandableListView.getLastVisiblePosition() - childCount)) {
							expandableListView.setSelectedGroup(groupPosition);
						}
						childCount += getChildrenCount(groupPosition);
					}
				} else {// 下载管理界面
					// Opens the course page only when the network is up. course_id carries the
					// real course id, and for a type containing "sc" the group's course id goes in
					// snapshot_id. For example, a task with realCourseId 12 and courseId 88 sends
					// "12" and "88".
					if (UIUtils.isNetworkAvailable()) {
						Intent intent = new Intent(mContext, CourseDetailActivity.class);
						intent.putExtra("course_id", "" + getGroup(groupPosition).getRealCourseId());
						if (getGroup(groupPosition).getCourseType().contains("sc")) {
							intent.putExtra("snapshot_id", "" + getGroup(groupPosition).getCourseId());
						}
						mContext.startActivity(intent);
					} else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_SHORT);
					}
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the click listener does not also
				// fire; the same holds when delete mode suppresses the dialog.
				if (groupPosition >= getGroupCount()) {
					return true;
				}
				if (!displayCheckBox) {
					final DialogUtils dialogUtils = new DialogUtils(mContext, R.style.dialog_user);
					dialogUtils.setDialog_ok("删除");
					dialogUtils.setDialog_cancel("取消");
					dialogUtils.setDialog_text("您确定要删除该课程下的所有课件吗？");
					dialogUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							dialogUtils.dismiss();
						}
					});
					dialogUtils.setOnCancelListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogUtils.dismiss();
						}
					});
					dialogUtils.setOnOkListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// For each courseware, any download with status 0 is paused first
							// (M3U8 manager for type 4, Downloader otherwise), then the database
							// row is deleted, then the file is removed. The list is not reloaded
							// inside the loop, so getChildrenCount stays fixed.
							for (int i = 0; i < getChildrenCount(groupPosition); i++) {
								if (getChild(groupPosition, i).getDownloadStatus() == 0)// 如果当前删除课件的下载状态是正在下载的，先要暂停下载
								{
									if (getChild(groupPosition, i).getCoursewareType() == 4) {
										M3U8DownLoadManager.getInstance(appContext).pauseDownload(getChild(groupPosition, i).getCourseWareId());
									} else {
										Downloader.getInstance().pauseDownload(getChild(groupPosition, i).getCourseWareId());
									}
								}
								dao.deleteCourseware("" + accountId, "" + getChild(groupPosition, i).getCourseWareId());
								// Captured in a final local so the background thread deletes this
								// iteration's item.
								final DownloadItem deleteItem = getChild(groupPosition, i);
								// File removal runs on a new thread so disk work stays off the
								// thread running the dialog callback.
								new Thread() {
									public void run() {
										super.run();
										// 删除本地视频
										if (deleteItem.getCoursewareType() == 4) {
											// M3U8
											M3U8Utils.deleteLocalFile(deleteItem.getCourseWareId(),
													deleteItem.getFilePath());
										} else {
											File file = new File(deleteItem.getFilePath());
											if (file.exists()) {
												file.delete();
											}
										}
									}
								}.start();
							}
							// The course row goes after all its coursewares. childCount drops by
							// the group's size only if the group was expanded when bound, and
							// never below zero from this step.
							dao.deleteCourse("" + accountId, "" + getGroup(groupPosition).getCourseId());
							if (isExpanded && childCount >= getChildrenCount(groupPosition)) {
								childCount -= getChildrenCount(groupPosition);
							}
							// Both lists are rebuilt from the database, courses first, because
							// getCoursewareInfos takes the fresh taskList. With no courses left,
							// itemList stays empty and the empty image is shown.
							clearTaskList();
							taskList.addAll(dao.getCourseInfos("" + accountId));
							clearItemList();
							if (getGroupCount() > 0) {
								itemList.addAll(dao.getCoursewareInfos("" + accountId, taskList));
							}
							if (getGroupCount() <= 0 || itemList.size() <= 0) {
								showEmptyLayout();
							}
							notifyDataSetChanged();
							dialogUtils.dismiss();
						}
					});
					dialogUtils.show();
				}
				return true;
			}
		});
		groupHolder.switchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the expansion state captured at bind time. Expanding or collapsing rebinds
				// the group, so the next tap sees the new state.
				if (isExpanded) {
					expandableListView.collapseGroup(groupPosition);
					childCount -= getChildrenCount(groupPosition);
				} else {
					expandableListView.expandGroup(groupPosition);
					if (groupPosition == (expandableListView.getLastVisiblePosition() - childCount)) {
						expandableListView.setSelectedGroup(groupPosition);
					}
					childCount += getChildrenCount(groupPosition);
				}
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder = null;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, null);
			childHolder.deleteCheckbox = (CheckBox) convertView.findViewById(R.id.delete_checkbox);
			childHolder.emptyCoursewareName = (TextView) convertView.findViewById(R.id.empty_courseware_name);
			childHolder.coursewareName = (TextView) convertView.findViewById(R.id.courseware_name);
			childHolder.downloadBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
			childHolder.downloadSize = (TextView) convertView.findViewById(R.id.courseware_file_size);
			childHolder.downloadSpeed = (TextView) convertView.findViewById(R.id.current_speed);
			childHolder.downloadButton = (Button) convertView.findViewById(R.id.download_btn);
			childHolder.errorReasonText = (TextView) convertView.findViewById(R.id.error_reason);
			childHolder.errorTip = (TextView) convertView.findViewById(R.id.error_tip);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// Both title views get the text because the status decides which one is visible; the error
		// state shows emptyCoursewareName.
		childHolder.emptyCoursewareName.setText(getChild(groupPosition, childPosition).getCoursewareTitle());
		childHolder.coursewareName.setText(getChild(groupPosition, childPosition).getCoursewareTitle());
		checkBoxMonitor(groupPosition, childPosition, childHolder);
		accordingStatusShowUI(groupPosition, childPosition, childHolder);
		onClickMonitor(groupPosition, childPosition, convertView);
		longClickMonitor(groupPosition, childPosition, convertView);
		return convertView;
	}

	/**
	 * 根据是否处于删除界面更新checkBox的显示
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @param childHolder
	 */
	private void checkBoxMonitor(int groupPosition, int childPosition, ChildHolder childHolder) {
		if (displayCheckBox) {
			childHolder.deleteCheckbox.setVisibility(View.VISIBLE);
			childHolder.downloadButton.setVisibility(View.INVISIBLE);
			if (appContext.deleteQueue.contains(getChild(groupPosition, childPosition))) {
				childHolder.deleteCheckbox.setChecked(true);
				childHolder.deleteCheckbox.setBackgroundResource(R.drawable.download_checked);
			} else {
				childHolder.deleteCheckbox.setChecked(false);
				childHolder.deleteCheckbox.setBackgroundResource(R.drawable.download_unchecked);
			}
			// Runs once per bound row, so the select-all label follows the queue after every
			// redraw.
			modifySelectText();
		} else {
			childHolder.deleteCheckbox.setVisibility(View.GONE);
			childHolder.downloadButton.setVisibility(View.VISIBLE);
			childHolder.deleteCheckbox.setChecked(false);
			childHolder.deleteCheckbox.setBackgroundResource(R.drawable.download_unchecked);
		}
	}

	/**
	 * 修改"全选" or "全不选"的显示
	 */
	private void modifySelectText() {
		// The label offers "select all" while the queue is empty, EditChildCount is not positive,
		// or the queue is smaller than EditChildCount; otherwise it offers to cancel. For example,
		// with EditChildCount 5, a queue of 4 shows select-all and a queue of 5 shows cancel.
		if (mSelectAll != null) {
			if (appContext.deleteQueue.size() <= 0 || EditChildCount <= 0 || appContext.deleteQueue.size() < EditChildCount) {
				mSelectAll.setText(mContext.getString(R.string.select_all));
			} else {
				mSelectAll.setText(mContext.getString(R.string.cancel_select_all));
			}
		}
	}

	/**
	 * 根据当前课程或课件的状态显示任务信息
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @param childHolder
	 */
	private void accordingStatusShowUI(int groupPosition, int childPosition, ChildHolder childHolder) {
		// Every case sets the visibility of each view because rows are recycled. A status outside
		// 0 to 5 changes nothing, so the row keeps what its previous occupant showed.
		DownloadItem _item = getChild(groupPosition, childPosition);
		DownloadTask _task = getGroup(groupPosition);
		int downloadStatus = _item.getDownloadStatus();
		switch (downloadStatus) {
			case 0:// 正在下载
				childHolder.errorReasonText.setVisibility(View.GONE);
				childHolder.emptyCoursewareName.setVisibility(View.GONE);
				childHolder.coursewareName.setVisibility(View.VISIBLE);
				childHolder.downloadBar.setVisibility(View.VISIBLE);
				childHolder.downloadSize.setVisibility(View.VISIBLE);
				childHolder.downloadSpeed.setVisibility(View.VISIBLE);
				childHolder.errorTip.setVisibility(View.GONE);
				// Only the courseware matching the last setLength report gets live numbers; other
				// downloading rows only get visibility, colour and icon here.
				if (courseWareId == _item.getCourseWareId()) {
					// The (int) casts keep the low 32 bits, so a size above 2147483647 bytes gives
					// a different, possibly negative, bar value.
					childHolder.downloadBar.setMax((int) totalSize);
					childHolder.downloadBar.setProgress((int) doneSize);
					childHolder.downloadSize.setText(conversionSize(totalSize));
					if (downSpeed == 0) {
						childHolder.downloadSpeed.setText("0k/s");
					} else {
						childHolder.downloadSpeed.setText(conversionSize(downSpeed) + "/s");
					}
					// Copies the live total into the in-memory item, so after a pause the row can
					// still show the size without a database reload.
					_item.setCoursewareTotal(totalSize);
				}
				childHolder.downloadSpeed.setTextColor(appContext.getResources().getColor(R.color.blue));
				childHolder.downloadButton.setBackgroundResource(R.drawable.download_continue);
				break;
			case 1:// 等待下载
				childHolder.errorReasonText.setVisibility(View.GONE);
				childHolder.emptyCoursewareName.setVisibility(View.GONE);
				childHolder.coursewareName.setVisibility(View.VISIBLE);
				childHolder.downloadBar.setVisibility(View.VISIBLE);
				childHolder.downloadSpeed.setVisibility(View.VISIBLE);
				// With no known total, the size text is hidden with INVISIBLE so the row layout
				// keeps its shape.
				if (_item.getCoursewareTotal() > 0) {
					childHolder.downloadSize.setVisibility(View.VISIBLE);
				} else {
					childHolder.downloadSize.setVisibility(View.INVISIBLE);
				}
				childHolder.errorTip.setVisibility(View.GONE);
				String sizeText = conversionSize(_item.getCoursewareTotal());
				childHolder.downloadBar.setMax((int) _item.getCoursewareTotal());
				childHolder.downloadBar.setProgress((int) _item.getDoneSize());
				childHolder.downloadSize.setText(sizeText);
				childHolder.downloadSpeed.setText("等待下载");
				childHolder.downloadSpeed.setTextColor(appContext.getResources().getColor(R.color.shallow_gray));
				childHolder.downloadButton.setBackgroundResource(R.drawable.download_wait);
				break;
			case 2:// 已暂停
				childHolder.emptyCoursewareName.setVisibility(View.GONE);
				childHolder.errorReasonText.setVisibility(View.GONE);
				childHolder.coursewareName.setVisibility(View.VISIBLE);
				childHolder.downloadBar.setVisibility(View.VISIBLE);
				childHolder.downloadSpeed.setVisibility(View.VISIBLE);
				if (_item.getCoursewareTotal() > 0) {
					childHolder.downloadSize.setVisibility(View.VISIBLE);
				} else {
					childHolder.downloadSize.setVisibility(View.INVISIBLE);
				}
				childHolder.errorTip.setVisibility(View.GONE);
				childHolder.downloadBar.setMax((int) _item.getCoursewareTotal());// Download存的信息是以B为单位
				childHolder.downloadBar.setProgress((int) _item.getDoneSize());
				String doneSizeText = conversionSize(_item.getDoneSize());
				String totalSizeText = conversionSize(_item.getCoursewareTotal());
				childHolder.downloadSize.setText(doneSizeText + "/" + totalSizeText);
				childHolder.downloadSpeed.setText("已暂停");
				childHolder.downloadSpeed.setTextColor(appContext.getResources().getColor(R.color.shallow_gray));
				childHolder.downloadButton.setBackgroundResource(R.drawable.download_pause);
				break;
			case 4:// 下载完成
				childHolder.errorReasonText.setVisibility(View.VISIBLE);
				childHolder.emptyCoursewareName.setVisibility(View.GONE);
				childHolder.coursewareName.setVisibility(View.VISIBLE);
				childHolder.downloadBar.setVisibility(View.VISIBLE);
				childHolder.downloadSpeed.setVisibility(View.VISIBLE);
				childHolder.downloadSize.setVisibility(View.VISIBLE);
				childHolder.errorTip.setVisibility(View.GONE);
				// Looks up the org VIP deadline by the item's org id; isOrgMemberExpire is true
				// when the deadline is missing or is the expired marker text "已过期".
				String orgVipDeadline = (String) appContext.getUserInfo().getOrgVipMap().get(_item.getOrgId());
				boolean isOrgMemberExpire = TextUtils.isEmpty(orgVipDeadline) || "已过期".equals(orgVipDeadline);
				// 预览课程--公开课/付费但未开通
				if ((_task.isFree() && !_task.isOpened()) ||
				// 不是校级班或者校级快照班
						(!_task.getCourseType().contains("nc") && !_task.getCourseType().contains("sc"))
						// 学校付费会员
						|| (_task.getCourseType().contains("vc") && isMemberExpire(appContext.getUserInfo().isVip(), appContext.getUserInfo().getVipDeadline()))
						// 机构付费会员
						|| (_task.getCourseType().contains("oc") && isMemberExpire(!isOrgMemberExpire, orgVipDeadline))) {
					// The plain complete label is used for preview courses, for course types
					// containing neither "nc" nor "sc", and for "vc" or "oc" courses when
					// isMemberExpire returns true. Every other finished row shows study progress.
					childHolder.downloadSpeed.setText("下载完成");
					childHolder.downloadSpeed.setTextColor(appContext.getResources().getColor(R.color.blue));
				} else {
					// A rate from idToRates, with -1 as the absent marker, overrides the item's
					// own rate. Exactly 10000 shows the complete label; any other positive value
					// is printed with %, so 35 gives "已学习35%", and 0 or less gives "未学习".
					if (idToRates != null && idToRates.size() > 0 && idToRates.get(_item.getCourseWareId(), -1) != -1) {
						_item.setStudyRate(idToRates.get(_item.getCourseWareId()));
					}
					if (_item.getStudyRate() > 0) {
						if (_item.getStudyRate() == 10000) {
							childHolder.downloadSpeed.setText("下载完成");
						} else {
							childHolder.downloadSpeed.setText("已学习" + _item.getStudyRate() + "%");
						}
						childHolder.downloadSpeed.setTextColor(appContext.getResources().getColor(R.color.blue));
					} else {
						childHolder.downloadSpeed.setText("未学习");
						childHolder.downloadSpeed.setTextColor(appContext.getResources().getColor(R.color.shallow_gray));
					}
				}
				String fileSize = conversionSize(_item.getCoursewareTotal());
				// A finished download shows a full bar by using the total as both max and
				// progress.
				childHolder.downloadBar.setMax((int) _item.getCoursewareTotal());
				childHolder.downloadBar.setProgress((int) _item.getCoursewareTotal());
				childHolder.downloadSize.setText(fileSize);
				childHolder.downloadButton.setBackgroundResource(R.drawable.studyrecord_play);
				childHolder.errorReasonText.setTextColor(appContext.getResources().getColor(R.color.shallow_gray));
				// For "vc" or "oc" courses where isMemberExpire returns true, the count is forced
				// to -1 and shown as unlimited. Otherwise remaining = authorizeNumber -
				// haveSeenNumber: 0 shows the used-up text, nc/sc courses show the number, so 5
				// granted and 2 seen gives "3次", and other types show the membership-expired text.
				int availableTimes = _item.getAuthorizeNumber();
				if ((_task.getCourseType().contains("vc") && isMemberExpire(appContext.getUserInfo().isVip(), appContext.getUserInfo().getVipDeadline()))
						|| (_task.getCourseType().contains("oc") && isMemberExpire(!isOrgMemberExpire, orgVipDeadline))) {
					availableTimes = -1;
				}
				if (availableTimes < 0) {
					childHolder.errorReasonText.setText("无限次");
				} else if ((availableTimes - _item.getHaveSeenNumber()) == 0) {
					childHolder.errorReasonText.setText("授权数用尽");
				} else {
					if (_task.getCourseType().contains("nc") || _task.getCourseType().contains("sc")) {
						childHolder.errorReasonText.setText((availableTimes - _item.getHaveSeenNumber()) + "次");
					} else {
						childHolder.errorReasonText.setText("会员已过期");
					}
				}
				break;
			case 3:// 下载出错
				// Only the standalone title and the error tip stay visible in the error state.
				childHolder.emptyCoursewareName.setVisibility(View.VISIBLE);
				childHolder.errorReasonText.setVisibility(View.GONE);
				childHolder.coursewareName.setVisibility(View.GONE);
				childHolder.downloadBar.setVisibility(View.GONE);
				childHolder.downloadSize.setVisibility(View.GONE);
				childHolder.downloadSpeed.setVisibility(View.GONE);
				childHolder.errorTip.setVisibility(View.VISIBLE);
				String tip = "";
				// Codes 1001 to 1011 map to fixed tips; 1010 and 1011 are the codes
				// checkFileCondition writes.
				switch (_item.getErrorCode()) {
					case 1001:
						tip = "网络异常，请检查网络";
						break;
					case 1002:
						tip = "取地址失败";
						break;
					case 1003:
						tip = "服务器异常，请稍后再试";
						break;
					case 1004:
						tip = "存储空间不足";
						break;
					case 1005:
						tip = "登录信息获取失效，请重新登录或联系客服";
						break;
					case 1006:
						tip = "您没有下载权限，请重新登录或联系网校客服";
						break;
					case 1007:
						tip = "课件不存在，该课件可能已下架";
						break;
					case 1008:
						tip = "课件正在转换，请您稍后再试";
						break;
					case 1009:
						tip = "课件转换失败，请您联系网校客服";
						break;
					case 1010:
						tip = "视频文件不存在，请重新下载";
						break;
					case 1011:
						tip = "文件已损坏，请重新下载";
						break;
					default:
						// Matches by the code's decimal text, so 1000, 10003 or 21000 all count as
						// address failures and show the stored detail when there is one. Any other
						// code, such as -1, falls to the server-error text with the code appended.
						if ((_item.getErrorCode() + "").contains("1000")) {
							String _errorDetail = _item.getErrorDetail();
							tip = !TextUtils.isEmpty(_errorDetail) ? "取地址失败，" + _errorDetail : "取地址失败，错误码：" + _item.getErrorCode();
						} else {
							tip = "服务器异常，错误码：" + _item.getErrorCode();
						}
						break;
				}
				childHolder.errorTip.setText(tip);
				childHolder.downloadButton.setBackgroundResource(R.drawable.download_error);
				break;
			case 5:// 无网络
				childHolder.emptyCoursewareName.setVisibility(View.GONE);
				childHolder.errorReasonText.setVisibility(View.VISIBLE);
				childHolder.coursewareName.setVisibility(View.VISIBLE);
				childHolder.downloadBar.setVisibility(View.VISIBLE);
				childHolder.downloadSize.setVisibility(View.VISIBLE);
				childHolder.downloadSpeed.setVisibility(View.VISIBLE);
				childHolder.errorTip.setVisibility(View.GONE);
				// The no-network state reuses errorReasonText in red, while the rest of the row
				// looks like a stalled download at "0k/s".
				childHolder.errorReasonText.setTextColor(appContext.getResources().getColor(R.color.red_color));
				childHolder.errorReasonText.setText("无网络");
				childHolder.downloadBar.setMax((int) _item.getCoursewareTotal());
				childHolder.downloadBar.setProgress((int) _item.getDoneSize());
				childHolder.downloadSize.setText(conversionSize(_item.getCoursewareTotal()));
				childHolder.downloadSpeed.setText("0k/s");
				childHolder.downloadSpeed.setTextColor(appContext.getResources().getColor(R.color.blue));
				childHolder.downloadButton.setBackgroundResource(R.drawable.download_continue);
				break;
		}
	}

	/**
	 * 点击课件行时响应的动作
	 * @param groupPosition
	 * @param childPosition
	 * @param view
	 */
	private void onClickMonitor(final int groupPosition, final int childPosition, View view) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				try {
					if (displayCheckBox) {
						// In delete mode, the tap flips the checkbox found inside the tapped row
						// and adds or removes the item in the shared delete queue to match.
						CheckBox checkBox = (CheckBox) clickedView.findViewById(R.id.delete_checkbox);
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
							checkBox.setBackgroundResource(R.drawable.download_unchecked);
							appContext.deleteQueue.remove(getChild(groupPosition, childPosition));
						} else {
							checkBox.setChecked(true);
							checkBox.setBackgroundResource(R.drawable.download_checked);
							appContext.deleteQueue.add(getChild((groupPosition), (childPosition)));
						}
						modifySelectText();
					} else {
						final DownloadItem downloadItem = getChild(groupPosition, childPosition);
						LocalLogUtils.saveDownloadLogToSdCard(appContext,"click:Status -> "+downloadItem.getDownloadStatus()+",id -> "
								+downloadItem.getCourseWareId());
						switch (downloadItem.getDownloadStatus()) {
							// The saved done size is the one last reported through setLength when
							// it belongs to this courseware; otherwise the item's own size is kept.
							case 0:// 正在下载的课件 点击状态改变为暂停，并更新数据库和界面
								long pausedSize = courseWareId == downloadItem.getCourseWareId() ? doneSize : downloadItem.getDoneSize();
								// The database and the in-memory item are both switched to paused
								// (2) with the saved size before the matching downloader is told
								// to pause.
								dao.updateStatus("" + accountId, "" + downloadItem.getCourseWareId(), 2);
								dao.updateDoneSize("" + accountId, "" + downloadItem.getCourseWareId(),
										pausedSize);
								downloadItem.setDownloadStatus(2);
								downloadItem.setDoneSize(pausedSize);
								if (downloadItem.getCoursewareType() == 4) {
									// M3U8
									M3U8DownLoadManager.getInstance(appContext).pauseDownload(downloadItem.getCourseWareId());
								} else {
									Downloader.getInstance().pauseDownload(downloadItem.getCourseWareId());
								}
								notifyDataSetChanged();
								break;
							case 1:// 等待下载的课件 点击状态改变为暂停
								// A waiting item is only marked paused; no downloader is called
								// because it has not started.
								dao.updateStatus("" + accountId, "" + downloadItem.getCourseWareId(), 2);
								downloadItem.setDownloadStatus(2);
								notifyDataSetChanged();
								break;
							case 2:// 点击暂停的课件,根据当前网络状态处理（若为移动网络,那么弹出对话框相应选择用户是否继续该课件的下载）
								// No network stops here with a toast. On mobile data, unless the
								// "netStatus" preference (default false) is set, the user must
								// confirm, and the confirmed path adds forcedDown=true to the
								// service intent.
								if (UIUtils.getNetState() == UIUtils.NET_STATE_NONE) {
									ToastUtils.makeToast(appContext, "网络已断开,请检查您的网络", Toast.LENGTH_SHORT);
									return;
								}
								if (UIUtils.getNetState() == UIUtils.NET_STATE_MOBILE && !SpUtils.getInstance(appContext).get("netStatus", false)) {
									final DialogUtils dialogUtils = new DialogUtils(mContext, R.style.dialog_user);
									dialogUtils.setDialog_ok("继续下载");
									dialogUtils.setDialog_cancel("停止下载");
									dialogUtils.setDialog_text("继续下载将消耗手机流量，可能产生超额费用");
									dialogUtils.setOnCancelListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialogUtils.dismiss();
										}
									});
									dialogUtils.setOnOkListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											DialogUtils.loading(mContext, "正在加载中");
											dao.updateStatus("" + accountId, "" + downloadItem.getCourseWareId(), 1);
											downloadItem.setDownloadStatus(1);
											notifyDataSetChanged();
											Intent downloadIntent = new Intent(appContext, DownloadService.class);
											downloadIntent.putExtra("forcedDown", true);// 强制下载
											ServiceUtils.instance.startService(appContext, downloadIntent);
											dialogUtils.dismiss();
										}
									});
									dialogUtils.show();
									return;
								}
								// On Wi-Fi, or with the preference set, the item is saved as
								// waiting (1) and DownloadService is started without the
								// forcedDown extra.
								DialogUtils.loading(mContext, "正在加载中");
								dao.updateStatus("" + accountId, "" + downloadItem.getCourseWareId(), 1);
								downloadItem.setDownloadStatus(1);
								notifyDataSetChanged();
								Intent intent = new Intent(appContext, DownloadService.class);
								ServiceUtils.instance.startService(appContext, intent);
								break;
							case 3:// 下载出错的课件，重新下载
								if (UIUtils.getNetState() == UIUtils.NET_STATE_NONE) {
									ToastUtils.makeToast(appContext, "当前无网络，无法重新下载", Toast.LENGTH_SHORT);
									return;
								}
								if (UIUtils.getNetState() == UIUtils.NET_STATE_MOBILE && !SpUtils.getInstance(appContext).get("netStatus", false)) {
									final DialogUtils dialogUtils = new DialogUtils(mContext, R.style.dialog_user);
									dialogUtils.setDialog_ok("继续下载");
									dialogUtils.setDialog_cancel("停止下载");
									dialogUtils.setDialog_text("继续下载将消耗手机流量，可能产生超额费用");
									dialogUtils.setOnCancelListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialogUtils.dismiss();
										}
									});
									dialogUtils.setOnOkListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											DialogUtils.loading(mContext, "正在加载中");
											dao.updateStatus("" + accountId, "" + downloadItem.getCourseWareId(), 1);
											// Retrying also resets the error code to -1 and the
											// detail to empty in both the database and the item,
											// so the row leaves the error display.
											dao.updateErrorInfo("" + accountId, "" + downloadItem.getCourseWareId(), -1, "");
											downloadItem.setDownloadStatus(1);
											downloadItem.setErrorCode(-1);
											downloadItem.setErrorDetail("");
											notifyDataSetChanged();
											Intent downloadIntent = new Intent(appContext, DownloadService.class);
											downloadIntent.putExtra("forcedDown", true);// 强制下载
											ServiceUtils.instance.startService(appContext, downloadIntent);
											dialogUtils.dismiss();
										}
									});
									dialogUtils.show();
									return;
								}
								DialogUtils.loading(mContext, "正在加载中");
								dao.updateStatus("" + accountId, "" + downloadItem.getCourseWareId(), 1);
								dao.updateErrorInfo("" + accountId, "" + downloadItem.getCourseWareId(), -1, "");
								downloadItem.setDownloadStatus(1);
								downloadItem.setErrorCode(-1);
								downloadItem.setErrorDetail("");
								notifyDataSetChanged();
								Intent retryIntent = new Intent(appContext, DownloadService.class);
								ServiceUtils.instance.startService(appContext, retryIntent);
								break;
							case 4:// 点击完成状态的课件，播放视频
								// The loading dialog opened here is closed by playVideo or by the
								// failing branches of the play path. A course type containing
								// neither "nc" nor "sc" is treated as "nc".
								DialogUtils.loading(mContext, "正在加载中");
								if (getGroup(groupPosition).getCourseType().contains("nc")) {
									courseType = "nc";
								} else if (getGroup(groupPosition).getCourseType().contains("sc")) {
									courseType = "sc";
								} else {
									courseType = "nc";
								}
								// The uuid is reloaded from the database before the play checks.
								downloadItem.setUuid(dao.getUuid(accountId + "", downloadItem.getCourseWareId() + ""));
								readyPlay(groupPosition, childPosition);
								break;
							case 5:// 无网络状态的课件
								// When the network is back, the status is left alone and
								// appContext.judgeDownloadService is called. Otherwise the item
								// becomes paused (2) and DownloadService is started.
								if (UIUtils.isNetworkAvailable()) {
									appContext.judgeDownloadService();
								} else {
									dao.updateStatus("" + accountId, "" + downloadItem.getCourseWareId(), 2);
									downloadItem.setDownloadStatus(2);
									notifyDataSetChanged();
									Intent serviceIntent = new Intent(appContext, DownloadService.class);
									ServiceUtils.instance.startService(appContext, serviceIntent);
								}
								break;
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "courseware click failed", e);
					DialogUtils.dismissLoading();
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 长按课件行出现对话框的监听器
	 * @param groupPosition
	 * @param childPosition
	 * @param view
	 */
	private void longClickMonitor(final int groupPosition, final int childPosition, View view) {
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View longClickedView) {
				if (!displayCheckBox) {
					final DialogUtils dialogUtils = new DialogUtils(mContext, R.style.dialog_user);
					dialogUtils.setDialog_ok("删除");
					dialogUtils.setDialog_cancel("取消");
					dialogUtils.setDialog_text("您确定要删除该课件吗？");
					dialogUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							dialogUtils.dismiss();
						}
					});
					dialogUtils.setOnCancelListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogUtils.dismiss();
						}
					});
					dialogUtils.setOnOkListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final DownloadItem deleteItem = getChild(groupPosition, childPosition);
							AppLog.d(TAG,"delete:title = "+deleteItem.getCoursewareTitle());
							// An active download (status 0) is paused before its database row and
							// file are removed, using the same type 4 split as the group delete.
							if (deleteItem.getDownloadStatus() == 0)// 如果当前删除课件的下载状态是正在下载的，先要暂停下载
							{
								if (deleteItem.getCoursewareType() == 4) {
									// M3U8
									M3U8DownLoadManager.getInstance(appContext).pauseDownload(deleteItem.getCourseWareId());
								} else {
									Downloader.getInstance().pauseDownload(deleteItem.getCourseWareId());
								}
							}
							dao.deleteCourseware("" + accountId, "" + deleteItem.getCourseWareId());
							new Thread() {
								public void run() {
									super.run();
									// 删除本地视频
									if (deleteItem.getCoursewareType() == 4) {
										// M3U8
										M3U8Utils.deleteLocalFile(deleteItem.getCourseWareId(), deleteItem.getFilePath());
									} else {
										File file = new File(deleteItem.getFilePath());
										if (file.exists()) {
											file.delete();
										}
									}
								}
							}.start();
							// The course row is deleted and the group list reloaded only when
							// hasCoursewareInCourse returns true for the deleted item's course;
							// otherwise taskList is kept and only itemList is rebuilt.
							if (dao.hasCoursewareInCourse("" + accountId, "" + deleteItem.getCourseId())) {
								dao.deleteCourse("" + accountId, "" + deleteItem.getCourseId());
								clearTaskList();
								taskList.addAll(dao.getCourseInfos("" + accountId));
							}
							clearItemList();
							if (getGroupCount() > 0) {
								itemList.addAll(dao.getCoursewareInfos("" + accountId, taskList));
							}
							if (getGroupCount() <= 0 || itemList.size() <= 0) {
								showEmptyLayout();
							}
							// One row left an expanded group, so the counter drops by one but not
							// below zero.
							if (childCount > 0) {
								childCount--;
							}
							notifyDataSetChanged();
							dialogUtils.dismiss();
						}
					});
					dialogUtils.show();
				}
				return true;
			}
		});
	}

	/**
	 * 校验文件可用性
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	private boolean checkFileCondition(int groupPosition, int childPosition) {
		// 检测文件本地是否存在
		DialogUtils.loading(mContext, "正在加载中");
		File file = new File(getChild(groupPosition, childPosition).getFilePath());
		if (!file.exists()) {
			DialogUtils.dismissLoading();
			updateErrorInfo(groupPosition, childPosition, 1010);
			return false;
		}
		// 检测文件是否损坏
		try {
			FileInputStream is = new FileInputStream(file);
			if (is.available() < 1024 || is.available() < getChild(groupPosition, childPosition).getCoursewareTotal() - 100) {
				DialogUtils.dismissLoading();
				file.delete();
				updateErrorInfo(groupPosition, childPosition, 1011);
				return false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			DialogUtils.dismissLoading();
			updateErrorInfo(groupPosition, childPosition, 1010);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "文件读取失败 --- " + e);
		}
		return true;
	}

	/**
	 * 更新数据库中的错误信息
	 * @param groupPosition
	 * @param childPosition
	 * @param errorCode
	 */
	private void updateErrorInfo(int groupPosition, int childPosition, int errorCode) {
		dao.updateStatus("" + accountId, "" + getChild(groupPosition, childPosition).getCourseWareId(), 3);
		dao.updateErrorInfo("" + accountId, "" + getChild(groupPosition, childPosition).getCourseWareId(), errorCode, "");
		dao.updateDoneSize("" + accountId, "" + getChild(groupPosition, childPosition).getCourseWareId(), 0);
		getChild(groupPosition, childPosition).setDownloadStatus(3);
		getChild(groupPosition, childPosition).setErrorCode(errorCode);
		getChild(groupPosition, childPosition).setErrorDetail("");
		notifyDataSetChanged();
	}

	/**
	 * 获取当前视频的播放记录
	 * @param downloadTask
	 * @param courseWareId
	 * @param playTime
	 * @param currentTimeStamp
	 */
	private void getLastPlayPosition(DownloadTask downloadTask, int courseWareId, long playTime, long currentTimeStamp) {
		localPlayInfo = new LocalPlayInfo();
		localPlayInfo.setCourseId(downloadTask.getRealCourseId());
		localPlayInfo.setSnapshotId(downloadTask.getCourseId());
		localPlayInfo.setCourseType(courseType);
		localPlayInfo.setCourseWareId(courseWareId);// 放入当前用户上次播放课件的位置
		if (appContext.isLogin()) {
			LocalPlayRecord localPlayRecord = RecordTimeUtil.getInstance(appContext).queryCourseWareTimeInfo(accountId + "", downloadTask.getRealCourseId() + "",
					downloadTask.getCourseId() + "", courseWareId);
			if (localPlayRecord != null) {
				long playLocation = (localPlayRecord.getPlayTimeStamp() > playTime ? localPlayRecord.getPlayPosition() : currentTimeStamp);
				localPlayInfo.setPlayer_position((int) playLocation);
			} else if (playTime != 0) {
				localPlayInfo.setPlayer_position((int) currentTimeStamp);
			}
		}
	}

	/**
	 * Overwritten on each play request between the permission check and the 121 message that
	 * triggers playVideo.
	 */
	private LocalPlayInfo localPlayInfo;// 视频信息

	/**
	 * 准备开始播放视频 首先会判断视频的播放权限
	 * @param groupPosition
	 * @param childPosition
	 */
	private void readyPlay(int groupPosition, int childPosition) {
		// Course types exactly equal to "sc" or "nc" go straight to ordinaryPlay, so the overdue
		// and offline-count checks run. A "vc" or "oc" course with isMemberExpire true plays
		// without those checks. Other types containing "nc" or "sc" also use ordinaryPlay, and the
		// rest get the renewal toast.
		String groupCourseType = getGroup(groupPosition).getCourseType();
		if (groupCourseType.equals("sc") || groupCourseType.equals("nc")) {
			ordinaryPlay(groupPosition, childPosition);
		} else {
			String orgVipDeadline = (String) appContext.getUserInfo().getOrgVipMap().get(getChild(groupPosition, childPosition).getOrgId());
			// This flag is the negation of the one in accordingStatusShowUI and is passed without
			// "!", so both places hand isMemberExpire the same value.
			boolean isOrgMemberExpire = !(TextUtils.isEmpty(orgVipDeadline) || "已过期".equals(orgVipDeadline));
			// 学校会员或机构会员课程 且 当前会员没过期
			if ((groupCourseType.contains("vc") && isMemberExpire(appContext.getUserInfo().isVip(), appContext.getUserInfo().getVipDeadline()))
					|| (groupCourseType.contains("oc") && isMemberExpire(isOrgMemberExpire, orgVipDeadline))) {
				getLastPlayPosition(getGroup(groupPosition), getChild(groupPosition, childPosition).getCourseWareId(), 0, 0);
				Message m = Message.obtain();
				m.what = 121;
				m.obj = getChild(groupPosition, childPosition);
				handler.sendMessage(m);
			} else {
				if (groupCourseType.contains("nc") || groupCourseType.contains("sc")) {
					ordinaryPlay(groupPosition, childPosition);
				} else {
					DialogUtils.dismissLoading();
					ToastUtils.makeErrorToast(appContext, "会员已到期，请续费后重新播放。", 1);
				}
			}
		}
	}

	/**
	 * 会员过期
	 * @param isMemberNormal
	 * @param time
	 * @return
	 */
	private boolean isMemberExpire(boolean isMemberNormal, String time) {
		// Returns false when logged out and returns isMemberNormal when online. Offline, it also
		// needs the current time not to be past the yyyy-MM-dd deadline, parsed as midnight at the
		// start of that day in the default time zone, so the deadline day itself already fails. An
		// empty deadline gives 0 and fails. An unparseable one is set one second ahead and passes.
		boolean isLogin = appContext.isLogin();
		if (isLogin) {
			if (!UIUtils.isNetworkAvailable()) {
				long timeStamp = 0;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date date = null;
				if (!StringUtils.isEmpty(time)) {
					try {
						date = format.parse(time);
					} catch (Exception e) {
						e.printStackTrace();
					}
					timeStamp = date != null ? date.getTime() : System.currentTimeMillis() + 1000;
				}
				return isMemberNormal && System.currentTimeMillis() <= timeStamp;
			} else {
				return isMemberNormal;
			}
		} else {// 未登录
			return false;
		}
	}

	/**
	 * 普通视频的播放， 包括公开课、校级会员、机构会员、收费课程、活动课程等
	 * @param groupPosition
	 * @param childPosition
	 */
	private void ordinaryPlay(int groupPosition, int childPosition) {
		// An overdue time of 0 means no limit; any other value must be at or after the current
		// time in milliseconds.
		if (getGroup(groupPosition).getCourseOverdueTime() == 0 || getGroup(groupPosition).getCourseOverdueTime() >= System.currentTimeMillis()) {
			DownloadItem item = getChild(groupPosition, childPosition);
			// 该网校不做离线授权次数校验
			if (UrlHelper.netSchoolId != 36387) {
				boolean claspAuthorized = SyncAuthorizeService.offlineClaspAuthorized(appContext, dao, item);
				if (!claspAuthorized) {
					DialogUtils.dismissLoading();
					ToastUtils.makeErrorToast(appContext, "课程观看次数已用完,请重新购买", 1);
					return;
				}
				if (item.getAuthorizeNumber() != -1) {
					notifyDataSetChanged();// 次数发生变化,刷新显示
				}
			}
			getLastPlayPosition(getGroup(groupPosition), item.getCourseWareId(), 0, 0);
			Message m = Message.obtain();
			m.what = 121;
			m.obj = getChild(groupPosition, childPosition);
			handler.sendMessage(m);
		} else {
			DialogUtils.dismissLoading();
			ToastUtils.makeErrorToast(appContext, "课程观看期限已过,请重新购买", 1);
		}
	}

	/**
	 * 播放时到服务器验证播放条件
	 * @param groupPosition
	 * @param childPosition
	 * @param type
	 */
	private void claspAuthorized(int groupPosition, int childPosition, String type) {
		// Posts the play to the statistics URL and counts it a success when "message" is "success"
		// or "success" is true. On success, it refreshes logo, marquee and uuid settings, charges
		// a non-free course through updateAuthority, and queues message 121. On failure, it queues
		// 119 with an expiry, used-up or server text. An empty reply or any exception sends a
		// message with what 0, which handleMessage has no case for.
		DownloadItem true_downloadItem = getChild(groupPosition, childPosition);
		Message m = new Message();
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", "" + true_downloadItem.getCourseWareId());
			params.put("courseId", "" + true_downloadItem.getCourseId());
			params.put("type", type);
			params.put("src", "android");
			params.put("downloadPlay", "true");
			String info = HttpHelper.doCookiePost(appContext, UrlHelper.statistic, params);
			if (!TextUtils.isEmpty(info)) {
				JSONObject json = new JSONObject(info);
				String message = json.getString("message");
				boolean aBoolean = json.getBoolean("success");
				if (message.equals("success") || aBoolean) {
					// The logo is shown only when the flag is true and a path is present; a true
					// flag without a path is turned back to false.
					if (!json.isNull("showPlayLogo")) {
						showOrgLogo = json.getBoolean("showPlayLogo");
						if (showOrgLogo) {
							if (!json.isNull("playLogoPath")) {
								orgLogoUrl = json.optString("playLogoPath", "");
								orgLogoLocation = json.optInt("playLogoLocation", 1);
							} else {
								showOrgLogo = false;
							}
						}
					}
					if (!json.isNull("showMarquee")) {// 必需有该参数,并且为true 跑马灯字体大小和颜色才能更新
						showMarquee = json.getBoolean("showMarquee");
						if (showMarquee) {
							marqueeFontSize = json.getInt("marqueeFontSize");
							marqueeColor = json.getString("marqueeColor");
						}
					}
					// uuid 非空时才更新
					String uuid  = json.optString("uuid", "");
					if(!StringUtils.isEmpty(uuid)) {
						true_downloadItem.setUuid(json.optString("uuid", ""));
						dao.updateUuid("" + accountId, "" + true_downloadItem.getCourseWareId(), true_downloadItem.getUuid());
					}
					if (!getGroup(groupPosition).isFree()) {
						updateAuthority(groupPosition, childPosition);// 次数发生变化后进行抵扣
					}
					// The position is scaled by 1000 except for coursewareType 1, the PDF type in
					// playVideo's switch, so 90 for a video becomes 90000.
					getLastPlayPosition(getGroup(groupPosition), true_downloadItem.getCourseWareId(), json.optLong("endPlayTime"), json.optLong("playLocation") * (true_downloadItem.getCoursewareType() == 1 ? 1 : 1000));
					m.what = 121;
					m.obj = true_downloadItem;
				} else {
					m.what = 119;
					if (message.equals("已过课程有效期！")) {
						m.obj = "课程观看期限已过,请重新购买";
					} else if (true_downloadItem.getAuthorizeNumber() == 0) {
						m.obj = "课程观看次数已用完,请重新购买";
					} else {
						m.obj = message;
					}
				}
			}
		} catch (Exception e) {
		}
		handler.sendMessage(m);
	}

	/**
	 * 次数统计完后,调用方法更新次数
	 * @param _groupPos
	 * @param _childPos
	 */
	private void updateAuthority(final int _groupPos, final int _childPos) {
		// Sends the request built by buildJson and reads deductOperList.list[0]. A missing
		// timesLeft gives the -2 marker and nothing changes. An empty courseContentId falls back
		// to this item's id. An unchanged count returns early. Otherwise the new count and the
		// current time are saved to the item and the database, and message 123 redraws. Any
		// exception is only printed.
		try {
			String str = buildJson(getChild(_groupPos, _childPos));
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("authoritiesToDeduct", str);

			String info = HttpHelper.doCookiePost(appContext, UrlHelper.batchDeductCourseAuthorityURL, params);
			AppLog.d(TAG,"info = "+info);
			JSONObject jsonObject = new JSONObject(info);
			JSONObject deduct = jsonObject.getJSONObject("deductOperList");
			JSONArray list = deduct.getJSONArray("list");
			if (list.length() > 0) {
				JSONObject jsonObject1 = (JSONObject) list.opt(0);
				String courseContentId = jsonObject1.optString("courseContentId");
				int timesLeft = jsonObject1.optInt("timesLeft", -2);
				if (StringUtils.isEmpty(courseContentId)) {
					courseContentId = "" + getChild(_groupPos, _childPos).getCourseWareId();
				}
				if (timesLeft != -2) {
					if (getChild(_groupPos, _childPos).getAuthorizeNumber() == timesLeft) {
						// 次数未变化,不再更新
						return;
					}
					getChild(_groupPos, _childPos).setAuthorizeNumber(timesLeft);
					dao.updateTimesLeft(accountId + "", courseContentId, timesLeft);

					getChild(_groupPos, _childPos).setSeeTime(System.currentTimeMillis());
					dao.updateSeeTime(accountId + "", courseContentId, getChild(_groupPos, _childPos).getSeeTime());
					handler.sendEmptyMessage(123);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拼凑jsonString
	 * @param _downloadItem
	 * @return
	 * @throws JSONException
	 */
	private String buildJson(DownloadItem _downloadItem) throws JSONException {
		// Builds a one-element array with timesToDeduct 0. For courseType "sc", the item's course
		// id goes in courseSnapshotId; otherwise it goes in courseId. For example, course 7 and
		// courseware 9 under "nc" give isSnapshot false, courseId 7, courseContentId 9.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		if (courseType.equals("sc")) {
			jsonObject.put("isSnapshot", true);
			jsonObject.put("courseSnapshotId", _downloadItem.getCourseId());
			jsonObject.put("courseContentId", _downloadItem.getCourseWareId());
			jsonObject.put("timesToDeduct", 0);
		} else {
			jsonObject.put("isSnapshot", false);
			jsonObject.put("courseId", _downloadItem.getCourseId());
			jsonObject.put("courseContentId", _downloadItem.getCourseWareId());
			jsonObject.put("timesToDeduct", 0);
		}
		jsonArray.put(jsonObject);
		return jsonArray.toString();
	}

	/**
	 * Needs the localPlayInfo filled by getLastPlayPosition just before. Type 1 goes to PdfUtils
	 * with the saved position. Every other type stops the floating window service if it is running
	 * and opens IJKPlayerActivity with the play info and a progress-sync object.
	 */
	private void playVideo(DownloadItem downloadItem) {
		int type = downloadItem.getCoursewareType();
		String filePath = downloadItem.getFilePath();
		if (type == 1) {
			PdfUtils.pdfDecode(mContext, appContext, localPlayInfo.getCourseId() + "", localPlayInfo.getSnapshotId() + "", courseType, downloadItem, localPlayInfo.getPlayer_position());
		} else {
			if (UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
				mContext.stopService(new Intent(appContext, FlowWindowService.class));
			}
			Intent intent = new Intent(mContext, IJKPlayerActivity.class);
			// Each listed courseware type sets its own fixed player-way value; unlisted types get
			// 10.
			switch (downloadItem.getCoursewareType()) {
				case 0:
					localPlayInfo.setPlayerWay(3);
					break;
				case 1://pdf
					localPlayInfo.setPlayerWay(4);
					break;
				case 3:
					localPlayInfo.setPlayerWay(9);
					break;
				case 4://m3u8
					localPlayInfo.setPlayerWay(12);
					break;
				default:
					localPlayInfo.setPlayerWay(10);
					break;
			}
			localPlayInfo.setSelected(0);
			localPlayInfo.setPath(filePath);
			localPlayInfo.setVideo_title(downloadItem.getCoursewareTitle());
			localPlayInfo.setCoursewareType(downloadItem.getCoursewareType());
			localPlayInfo.setOrgLogoUrl(orgLogoUrl);
			localPlayInfo.setShowOrgLogo(showOrgLogo);
			localPlayInfo.setOrgLogoLocation(orgLogoLocation);

			localPlayInfo.setMarqueeFontSize(marqueeFontSize);
			localPlayInfo.setMarqueeColor(marqueeColor);
			localPlayInfo.setShowMarquee(showMarquee);

			intent.putExtra("localPlayInfo", localPlayInfo);

			SyncCourseProgress courseProgress = new SyncCourseProgress();
			courseProgress.setCourseId(localPlayInfo.getCourseId()+"");
			courseProgress.setSnapshotId(localPlayInfo.getSnapshotId()+"");
			courseProgress.setCourseWareId(downloadItem.getCourseWareId());
			courseProgress.setPdf(false);
			// courseType is null unless a finished row was tapped earlier, so the progress type
			// falls back to "nc".
			if(!TextUtils.isEmpty(courseType))
				courseProgress.setType(courseType);
			else
				courseProgress.setType("nc");
			// An empty uuid is sent as the literal text "null".
			if(!StringUtils.isEmpty(downloadItem.getUuid())){
				courseProgress.setUuid(downloadItem.getUuid());
			}else{
				courseProgress.setUuid("null");
			}
			
			intent.putExtra("aynccourseProgress",courseProgress);
			
			mContext.startActivity(intent);
			DialogUtils.dismissLoading();
		}
	}

	/**
	 * Cached in the group row's tag so a recycled row skips findViewById.
	 */
	private class GroupHolder {
		ImageView coursePic;
		TextView courseName;
		TextView courseware;
		LinearLayout switchLayout;
		ImageView switchImage;
	}

	/**
	 * Cached in each courseware row's tag; accordingStatusShowUI decides which of these views are
	 * visible.
	 */
	private class ChildHolder {
		CheckBox deleteCheckbox;// 删除带复选框的界面导入的控件
		TextView emptyCoursewareName;
		TextView coursewareName;// 课件名
		ProgressBar downloadBar;// 进度条
		TextView downloadSize;// 文件大小
		TextView downloadSpeed;// 下载速度
		Button downloadButton;// 标识课件当前状态的图标
		TextView errorReasonText;// 授权数或者错误原因显示
		TextView errorTip;// 错误描述显示（eg:网络异常）
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter. Code 121 plays the DownloadItem carried in obj, 123 redraws the list, and 119
	 * closes the loading dialog and shows the text in obj or a generic failure message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 121:// 播放
					DownloadItem course = (DownloadItem) msg.obj;
					playVideo(course);
					break;
				case 123:// 刷新列表
					notifyDataSetChanged();
					break;
				case 119:// 播放权限验证失败
					DialogUtils.dismissLoading();
					String text = (String) msg.obj;
					if (!StringUtils.isEmpty(text)) {
						ToastUtils.makeErrorToast(appContext, text, 1);
					} else {
						ToastUtils.makeErrorToast(appContext, "播放权限验证失败,请您稍后再试", 1);
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

}
