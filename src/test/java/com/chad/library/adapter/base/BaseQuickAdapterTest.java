/*
 * Checks BaseQuickAdapter behaviour under Robolectric: expanding and collapsing a three-level
 * chapter tree, load-more requests and the end state, and click positions below a header. Each
 * test attaches an adapter to a RecyclerView that fills a 1080x1920 activity. It then forces
 * measure and layout through layout() and reads the row texts back through shownNames.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldelin.exam.bean.ChapterPracticeBean.DataBean;
import com.veldelin.exam.bean.ChapterPracticeBean.DataBean.ChildListBeanX;
import com.veldelin.exam.bean.ChapterPracticeBean.DataBean.ChildListBeanX.ChildListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stand-in's jobs the exam lists rest on: expand/collapse of chapter trees, load-more, clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {
    private Activity activity;
    /**
     * A vertical list built fresh for each test in setUp.
     */
    private RecyclerView recyclerView;

    /** Rows show a name in the framework's one-line layout. */
    private static class NameAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        NameAdapter(List<MultiItemEntity> data) {
            super(data);
            // Item types 0, 1 and 2 share the platform one-line layout, so each row at any tree
            // level shows its name in text1.
            addItemType(0, android.R.layout.simple_list_item_1);
            addItemType(1, android.R.layout.simple_list_item_1);
            addItemType(2, android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            helper.setText(android.R.id.text1, name(item));
        }
    }

    /**
     * Any item that is neither a DataBean nor a ChildListBeanX is cast to ChildListBean.
     */
    static String name(Object item) {
        if (item instanceof DataBean) return ((DataBean) item).getNameIc();
        if (item instanceof ChildListBeanX) return ((ChildListBeanX) item).getNameIc();
        return ((ChildListBean) item).getNameIc();
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A fixed 1080x1920 size, matching the numbers layout() measures with.
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(1080, 1920));
    }

    private void layout() {
        // Queued main-looper work runs before and after an explicit 1080x1920 measure and layout,
        // so posted adapter updates and work posted during layout both settle before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            // A row may be the TextView itself or a layout that contains one with id text1.
            names.add(((TextView) (row instanceof TextView ? row : row.findViewById(android.R.id.text1))).getText().toString());
        }
        return names;
    }

    @Test
    public void expandShowsSubItemsAndCollapseHidesThemWholeSubtreeIncluded() {
        DataBean a = new DataBean();
        a.setNameIc("A");
        ChildListBeanX a1 = new ChildListBeanX();
        a1.setNameIc("A1");
        ChildListBean a1x = new ChildListBean();
        a1x.setNameIc("A1x");
        a1.addSubItem(a1x);
        ChildListBeanX a2 = new ChildListBeanX();
        a2.setNameIc("A2");
        a.addSubItem(a1);
        a.addSubItem(a2);
        DataBean b = new DataBean();
        b.setNameIc("B");
        NameAdapter adapter = new NameAdapter(new ArrayList<MultiItemEntity>(Arrays.asList(a, b)));
        recyclerView.setAdapter(adapter);
        layout();
        // Only the two top-level items show before any expand.
        assertEquals(Arrays.asList("A", "B"), shownNames());

        // expand(0) returns 2, for A1 and A2; A1 then sits at position 1, and expanding it adds
        // its one child.
        assertEquals(2, adapter.expand(0));
        assertEquals(1, adapter.expand(1));
        layout();
        assertEquals(Arrays.asList("A", "A1", "A1x", "A2", "B"), shownNames());

        // Collapsing A removes all three rows under it, A1x included, while A1 keeps its expanded
        // flag.
        assertEquals(3, adapter.collapse(0));
        layout();
        assertEquals(Arrays.asList("A", "B"), shownNames());
        assertFalse(a.isExpanded());
        assertTrue(a1.isExpanded());

        // A sub-item left expanded comes back with its own sub-items.
        adapter.expand(0);
        layout();
        assertEquals(Arrays.asList("A", "A1", "A1x", "A2", "B"), shownNames());
        // A leaf has nothing to expand.
        assertEquals(0, adapter.expand(2));
    }

    @Test
    public void loadMoreAsksOnceWhenTheEndShowsAndStopsAtLoadMoreEnd() {
        // A one-element array lets the anonymous listener count requests.
        final int[] asked = {0};
        final List<MultiItemEntity> page = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DataBean item = new DataBean();
            item.setNameIc("item" + i);
            page.add(item);
        }
        // The adapter gets its own copy, so page can be appended again later.
        final NameAdapter adapter = new NameAdapter(new ArrayList<>(page));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                asked[0]++;
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        layout();
        // The first layout shows the footer after the three items, which triggers exactly one
        // request.
        assertEquals(1, asked[0]);
        // The footer sits at position 3, right after the three items, and shows the loading text.
        assertEquals("正在加载...", shownNames().get(3));

        // Still loading: showing the end again asks nothing.
        adapter.notifyDataSetChanged();
        layout();
        assertEquals(1, asked[0]);

        // Three more items plus loadMoreComplete re-arm the footer, so reaching the end again
        // makes a second request.
        adapter.addData(page);
        adapter.loadMoreComplete();
        layout();
        assertEquals(2, asked[0]);

        adapter.loadMoreEnd();
        layout();
        // After loadMoreEnd the footer sits at position 6, after six items, and shows the end
        // text, with no further request.
        assertEquals("没有更多数据了", shownNames().get(6));
        assertEquals(2, asked[0]);

        adapter.setEnableLoadMore(false);
        // Disabling load-more removes the footer from the count, leaving the six data items.
        assertEquals(6, adapter.getItemCount());
    }

    @Test
    public void itemClickReportsTheItemPositionBelowTheHeader() {
        DataBean first = new DataBean();
        first.setNameIc("first");
        DataBean second = new DataBean();
        second.setNameIc("second");
        NameAdapter adapter = new NameAdapter(new ArrayList<MultiItemEntity>(Arrays.asList(first, second)));
        TextView header = new TextView(activity);
        header.setText("header");
        // The header takes adapter position 0 and shifts both items down by one.
        adapter.addHeaderView(header);
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked.add(position);
            }
        });
        recyclerView.setAdapter(adapter);
        layout();
        // The header plus two item rows.
        assertEquals(3, recyclerView.getChildCount());

        // Child 2 is the second item; the listener gets 1, its index in the data without the
        // header.
        recyclerView.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
