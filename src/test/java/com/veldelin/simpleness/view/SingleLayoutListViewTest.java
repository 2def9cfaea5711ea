/*
 * Drives the pull-to-refresh, load-more list by calling its scroll and touch callbacks directly
 * rather than through real gestures. setUp gives each test a fresh list of 30 rows whose listeners
 * bump the loads and refreshes counters, so each assertion counts the requests that the steps
 * before it made. The tests expect a new request only after onLoadMoreComplete or
 * onRefreshComplete closes the open one.
 */
package com.veldelin.simpleness.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleLayoutListViewTest {
    private SingleLayoutListView listView;
    /**
     * JUnit makes a new instance for each test, so both counters start at zero every time.
     */
    private int loads;
    private int refreshes;

    @Before
    public void setUp() {
        listView = new SingleLayoutListView(RuntimeEnvironment.getApplication());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
        listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
    }

    /** The user flings to the end of the list (header + 30 rows + footer) and the list settles. */
    private void scrollToBottom() {
        // First visible 22 plus 10 visible makes 32, the total, so the last item is on screen.
        listView.onScroll(listView, 22, 10, 32);
        // Reported after onScroll so the list sees the scroll settle at that position.
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void reachingTheBottomLoadsOncePerPage() {
        listView.setAutoLoadMore(true);
        // 0 + 10 = 10 of 32: the end is not visible, so settling here must not load.
        listView.onScroll(listView, 0, 10, 32);
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads);

        scrollToBottom();
        // The second call comes before onLoadMoreComplete, so it checks that only one request is
        // open at a time.
        scrollToBottom();
        assertEquals("no second request while the first page is loading", 1, loads);

        listView.onLoadMoreComplete();
        scrollToBottom();
        assertEquals(2, loads);

        // last page: the footer goes and the bottom no longer loads
        listView.onLoadMoreComplete();
        listView.removeFooter();
        assertEquals(0, listView.getFooterViewsCount());
        scrollToBottom();
        assertEquals(2, loads);

        // a new first page brings the footer back
        listView.setCanLoadMore(true);
        assertEquals(1, listView.getFooterViewsCount());
        scrollToBottom();
        assertEquals(3, loads);
    }

    /** With no more pages to load, the footer's loading spinner goes. */
    @Test
    public void noMorePagesTakesTheLoadingFooterAway() {
        listView.setCanLoadMore(false);
        assertEquals(0, listView.getFooterViewsCount());
    }

    @Test
    public void withoutAutoLoadTheFooterClickLoads() {
        listView.setAutoLoadMore(false);
        scrollToBottom();
        assertEquals(0, loads);

        // The list's adapter wraps the 30 rows with header and footer, so its last position is the
        // footer; getView with a null convertView builds it.
        View footer = listView.getAdapter().getView(listView.getAdapter().getCount() - 1, null, listView);
        footer.performClick();
        // The second click lands while the first load is still open and must not count.
        footer.performClick();
        assertEquals(1, loads);
        listView.onLoadMoreComplete();
        footer.performClick();
        assertEquals(2, loads);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 10 and no meta state is set; down time equals event time since each call
        // builds a single event.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        listView.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingDownFarEnoughRefreshes() {
        // a short pull springs back without refreshing
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 1);
        touch(MotionEvent.ACTION_UP, 1);
        assertEquals(0, refreshes);

        touch(MotionEvent.ACTION_DOWN, 0);
        // Moves to 300 and then 2000 px, far past the 1 px pull above, and releases there.
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_MOVE, 2000);
        touch(MotionEvent.ACTION_UP, 2000);
        assertEquals(1, refreshes);
        assertTrue(listView.isRefreshing());

        // no load-more while refreshing
        listView.setAutoLoadMore(true);
        scrollToBottom();
        assertEquals(0, loads);

        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
    }
}
