/*
 * Adds a pull-down header and a load-more footer to a ListView, with the list acting as its own
 * scroll listener. The header is hidden by a negative top padding equal to its measured height.
 * Drags at the top of the list change that padding by a third of the finger travel, moving the
 * header state between DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and
 * changeHeaderView updates the arrow, progress and text for each state. The footer is attached or
 * removed as load-more is switched on or off. The isLoadingMore flag and the REFRESHING state keep
 * a refresh and a load from starting while the other runs.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldelin.cus.qiyijy.databinding.PullToRefreshHeadBinding;
import com.veldelin.cus.qiyijy.databinding.PullToRefreshLoadMoreBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 设置了OnRefreshListener才能下拉刷新；设置了OnLoadMoreListener后底部显示加载更多：
 * autoLoadMore为true时滑到底部自动加载，否则点击底部加载。
 * 刷新或加载完成后须调用onRefreshComplete / onLoadMoreComplete。
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉的距离与头部移动距离之比，越大越难拉 */
	private static final int RATIO = 3;

	/** 头部状态：松开刷新、下拉刷新、正在刷新、刷新完成 */
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	private PullToRefreshHeadBinding head;
	private PullToRefreshLoadMoreBinding foot;
	private int headHeight;
	/**
	 * Starts as DONE, matching the header that init hides.
	 */
	private int headState = DONE;
	private RotateAnimation arrowUp;
	private RotateAnimation arrowDown;

	/** 一次下拉手势的起点，-1表示还没开始 */
	private float startY = -1;
	/** 当前是否在第一项，只有在第一项时才能下拉 */
	private boolean isTop = true;
	/**
	 * Set in onScroll when the last row, footer included, is on screen.
	 */
	private boolean isLastItemVisible;

	private boolean canRefresh;
	private boolean canLoadMore;
	private boolean autoLoadMore = true;
	/**
	 * Set by loadMore and cleared only by onLoadMoreComplete or removeFooter. While true, further
	 * loads and pull-to-refresh are blocked.
	 */
	private boolean isLoadingMore;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener userScrollListener;

	public SingleLayoutListView(Context context) {
		super(context);
		init(context);
	}

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SingleLayoutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		head = PullToRefreshHeadBinding.inflate(inflater, this, false);
		measureView(head.getRoot());
		headHeight = head.getRoot().getMeasuredHeight();
		// A negative top padding equal to the header height moves the whole header out of view.
		head.getRoot().setPadding(0, -headHeight, 0, 0);
		head.headProgressBar.setVisibility(View.GONE);
		head.headLastUpdatedTextView.setText("最近更新：" + now());
		// Added as a non-selectable header row at position 0.
		addHeaderView(head.getRoot(), null, false);

		// The footer is only inflated here. setCanLoadMore attaches it.
		foot = PullToRefreshLoadMoreBinding.inflate(inflater, this, false);
		foot.getRoot().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 非自动加载时点击底部加载
				if (!autoLoadMore) {
					loadMore();
				}
			}
		});

		// The arrow rotations pivot on the image centre, and fillAfter keeps the final angle after
		// the animation ends.
		arrowUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowUp.setDuration(250);
		arrowUp.setFillAfter(true);
		arrowDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowDown.setDuration(200);
		arrowDown.setFillAfter(true);

		// Registers through super, because this class's setOnScrollListener only stores the
		// caller's listener.
		super.setOnScrollListener(this);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	private void measureView(View child) {
		// UNSPECIFIED specs let the header take its natural size before it is attached, so its
		// height is known.
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// 列表自己要监听滑动，外部的监听器由这里转发
		userScrollListener = l;
	}

	/** 设置下拉刷新监听，设置后才能下拉刷新 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		canRefresh = refreshListener != null;
	}

	/** 设置加载更多监听，设置后底部显示加载更多 */
	public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
		setCanLoadMore(loadMoreListener != null);
	}

	/** 是否还能加载更多；重新打开时把被移除的底部加回来 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// Checks footAdded, so the footer is never added twice or removed when absent.
		if (canLoadMore && !isFooterAdded()) {
			addFooterView(foot.getRoot(), null, false);
		} else if (!canLoadMore && isFooterAdded()) {
			removeFooterView(foot.getRoot());
		}
		// Updates the footer text for the current mode, unless a load is running.
		showFooterIdle();
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	/** true：滑到底部自动加载；false：点击底部加载 */
	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
		showFooterIdle();
	}

	/** 移除底部的加载更多（没有更多数据时） */
	public void removeFooter() {
		if (isFooterAdded()) {
			removeFooterView(foot.getRoot());
		}
		// Clears the loading flag, so a later setCanLoadMore(true) can load again.
		isLoadingMore = false;
	}

	private boolean isFooterAdded() {
		return footAdded;
	}

	/** 底部的加载更多是否在列表里 */
	private boolean footAdded;

	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		super.addFooterView(v, data, isSelectable);
		// Tracking is done in these overrides, so any add or remove of the footer view keeps
		// footAdded accurate.
		if (v == foot.getRoot()) {
			footAdded = true;
		}
	}

	@Override
	public boolean removeFooterView(View v) {
		boolean removed = super.removeFooterView(v);
		// Only cleared when the superclass actually removed the view.
		if (v == foot.getRoot() && removed) {
			footAdded = false;
		}
		return removed;
	}

	/** 刷新完成 */
	public void onRefreshComplete() {
		headState = DONE;
		head.headLastUpdatedTextView.setText("最近更新：" + now());
		// The DONE branch also moves the header back to its hidden padding.
		changeHeaderView();
	}

	/** 加载更多完成 */
	public void onLoadMoreComplete() {
		isLoadingMore = false;
		showFooterIdle();
	}

	public boolean isRefreshing() {
		return headState == REFRESHING;
	}

	public boolean isLoadingMore() {
		return isLoadingMore;
	}

	private void loadMore() {
		// Returns without doing anything if load-more is disabled, a load is already running, a
		// refresh is running, or no listener is set.
		if (!canLoadMore || isLoadingMore || headState == REFRESHING || loadMoreListener == null) {
			return;
		}
		isLoadingMore = true;
		foot.loadMore.setText("正在加载...");
		foot.pullToRefreshProgress.setVisibility(View.VISIBLE);
		loadMoreListener.onLoadMore();
	}

	private void showFooterIdle() {
		if (isLoadingMore) {
			return;
		}
		// In auto mode the idle footer already shows the loading text and spinner, because
		// scrolling to it starts a load.
		foot.loadMore.setText(autoLoadMore ? "正在加载..." : "点击加载更多");
		foot.pullToRefreshProgress.setVisibility(autoLoadMore ? View.VISIBLE : View.GONE);
	}

	private void refresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only once scrolling stops with the last row visible, not on every scroll frame.
		if (scrollState == SCROLL_STATE_IDLE && isLastItemVisible && autoLoadMore && footAdded) {
			loadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Position 0 is the header row, so a pull can only start when it is the first visible row.
		isTop = firstVisibleItem == 0;
		// Example: with 25 rows, a first visible row of 18 and 7 visible rows, 25 ≥ 25, so the
		// last row is visible.
		isLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canRefresh && !isLoadingMore) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A gesture that starts below the top has no start point until a later move finds
				// the list at the top.
				startY = isTop ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && isTop) {
					startY = ev.getY();
				}
				if (startY >= 0 && headState != REFRESHING) {
					// Finger travel is divided by 3, so a 300 px drag moves the header 100 px.
					// With a 120 px header that is still PULL_TO_REFRESH; a 360 px drag reaches
					// RELEASE_TO_REFRESH.
					int pulled = (int) ((ev.getY() - startY) / RATIO);
					int oldState = headState;
					if (pulled <= 0) {
						headState = DONE;
					} else if (pulled >= headHeight) {
						headState = RELEASE_TO_REFRESH;
					} else {
						headState = PULL_TO_REFRESH;
					}
					if (oldState != headState) {
						// Passing the old state lets the pull branch play the down-arrow animation
						// only when coming back from the release state.
						changeHeaderView(oldState);
					}
					// While pulling, setSelection(0) keeps the list at its top, and the header
					// padding grows from -headHeight toward 0 and beyond. The event is consumed,
					// so the list itself does not scroll.
					if (headState != DONE) {
						setSelection(0);
						head.getRoot().setPadding(0, pulled - headHeight, 0, 0);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Releasing past the threshold starts a refresh, and releasing short of it hides
				// the header. A REFRESHING state is left unchanged.
				if (headState == RELEASE_TO_REFRESH) {
					headState = REFRESHING;
					changeHeaderView();
					refresh();
				} else if (headState == PULL_TO_REFRESH) {
					headState = DONE;
					changeHeaderView();
				}
				// Reset so the next gesture needs a fresh start point.
				startY = -1;
				break;
			}
		}
		// The superclass still gets every event not consumed above, so normal scrolling and clicks
		// keep working.
		return super.onTouchEvent(ev);
	}

	private void changeHeaderView() {
		changeHeaderView(headState);
	}

	private void changeHeaderView(int oldState) {
		switch (headState) {
		case RELEASE_TO_REFRESH:
			head.headArrowImageView.setVisibility(View.VISIBLE);
			head.headProgressBar.setVisibility(View.GONE);
			head.headArrowImageView.clearAnimation();
			head.headArrowImageView.startAnimation(arrowUp);
			head.headTipsTextView.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			head.headArrowImageView.setVisibility(View.VISIBLE);
			head.headProgressBar.setVisibility(View.GONE);
			head.headArrowImageView.clearAnimation();
			if (oldState == RELEASE_TO_REFRESH) {
				head.headArrowImageView.startAnimation(arrowDown);
			}
			head.headTipsTextView.setText("下拉刷新");
			break;
		case REFRESHING:
			// Zero padding shows the header at full height while refreshing.
			head.getRoot().setPadding(0, 0, 0, 0);
			head.headArrowImageView.clearAnimation();
			head.headArrowImageView.setVisibility(View.GONE);
			head.headProgressBar.setVisibility(View.VISIBLE);
			head.headTipsTextView.setText("正在刷新...");
			break;
		case DONE:
			head.getRoot().setPadding(0, -headHeight, 0, 0);
			head.headArrowImageView.clearAnimation();
			head.headProgressBar.setVisibility(View.GONE);
			head.headTipsTextView.setText("下拉刷新");
			break;
		}
	}

	/** 下拉刷新的回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多的回调 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
