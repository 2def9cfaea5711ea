/*
 * Adds load-more to a swipe-to-refresh layout by listening to a bound RecyclerView's scrolls. Each
 * upward scroll runs canLoad, which requires a listener, no load or refresh in progress, and the
 * final adapter position being visible. It then sets the loading flag and calls the listener. The
 * flag stays set until the caller clears it, which stops repeated loads while the user keeps
 * scrolling.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新并支持上拉加载更多的SwipeRefreshLayout。
 * init绑定列表后，向上滑到最后一项（适配器的底部加载行）时回调OnLoadMoreListener.onLoad，
 * 加载结束后须调用setLoading(false)才能再次加载；刷新中不触发加载。
 */
public class PullRefreshLayout extends SwipeRefreshLayout {
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private RecyclerView.Adapter<?> adapter;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean isLoading = false;

	/**
	 * Kept in a field so init can remove it from a previously bound list.
	 */
	private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
			// 只在向上滑（内容往上走）时判断
			if (dy > 0 && canLoad()) {
				loadData();
			}
		}
	};

	public PullRefreshLayout(Context context) {
		super(context);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 绑定要加载更多的列表
	 */
	public void init(RecyclerView recyclerView, LinearLayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
		// Rebinding detaches the listener from the old list so it stops triggering loads.
		if (this.recyclerView != null) {
			this.recyclerView.removeOnScrollListener(scrollListener);
		}
		this.recyclerView = recyclerView;
		this.layoutManager = layoutManager;
		this.adapter = adapter;
		recyclerView.addOnScrollListener(scrollListener);
	}

	private boolean canLoad() {
		// layoutManager is only used after adapter is known to be non-null, and init sets both.
		// Example: with 20 items, a last visible position of 19 allows a load.
		return onLoadMoreListener != null && !isLoading && !isRefreshing() && adapter != null
				&& adapter.getItemCount() > 0
				&& layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;
	}

	private void loadData() {
		// The flag is set before the callback, so a scroll that happens inside onLoad cannot start
		// a second load.
		setLoading(true);
		onLoadMoreListener.onLoad();
	}

	/** 是否正在加载更多 */
	public void setLoading(boolean loading) {
		isLoading = loading;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setOnLoadListener(OnLoadMoreListener loadListener) {
		onLoadMoreListener = loadListener;
	}

	/** 加载更多的回调 */
	public interface OnLoadMoreListener {
		void onLoad();
	}
}
