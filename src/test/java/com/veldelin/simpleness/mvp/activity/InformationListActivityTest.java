/*
 * Drives InformationListActivity under Robolectric against the StubServer, which startServer
 * starts once for the class. Each test opens the activity with empty category extras. It then
 * polls with await until the first tab's RecyclerView has an adapter, because the posts load
 * asynchronously. list reaches that RecyclerView through the first fragment and returns null until
 * the fragment exists and has a view. The second test turns the shadow connectivity off and back
 * on around a tab change to exercise the no-network note.
 */
package com.veldelin.simpleness.mvp.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.labels.LabelsView;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.fragment.InformationListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.StubServer;

/** The news list (as the news page's drawer opens it for 全部): the school's posts, newest first, each opening its detail page (113). */
@RunWith(RobolectricTestRunner.class)
public class InformationListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheSchoolsPostsWhichOpenTheirDetail() throws Exception {
        InformationListActivity activity = Robolectric.buildActivity(InformationListActivity.class,
                new Intent().putExtra("categoryId", "").putExtra("secondCategoryId", "")).setup().get();
        // a tab per top category of the school; the first, shown, lists all posts
        await(() -> list(activity) != null && list(activity).getAdapter() != null);
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(InformationListFragment.class, tab.getClass());
        RecyclerView list = list(activity);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        assertEquals(4, adapter.getItemCount());   // three posts and the footer
        // Creating and binding row 0 by hand gives a real item view to read and click, without
        // relying on the list laying out its children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("Spring enrolment is open", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());

        // The click starts the detail page; the shadow activity records that intent instead of
        // launching it.
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(113, detail.getIntExtra("pageType", 0));
        // The detail URL carries the id of the post shown in row 0.
        assertEquals(UrlHelper.getInfoDetailUrl("852"), detail.getStringExtra("webUrl"));

        // the 学校新闻 tab lists all its posts under its labels, 全部 chosen
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second fragment is the tab just selected; its labels arrive asynchronously, so the
        // test waits until all three are there.
        LabelsView labels = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.labels);
        await(() -> labels.getChildCount() == 3);
        // Only the first label, index 0, is selected.
        assertEquals(List.of(0), labels.getSelectLabels());
    }

    /** A tab first shown offline, retried once the network is back, lists its posts without the no-network note. */
    @Test
    public void aTabRetriedOnlineDropsTheNoNetworkNote() throws Exception {
        InformationListActivity activity = Robolectric.buildActivity(InformationListActivity.class,
                new Intent().putExtra("categoryId", "").putExtra("secondCategoryId", "")).setup().get();
        await(() -> list(activity) != null && list(activity).getAdapter() != null);
        ConnectivityManager cm = AppContext.application.getSystemService(ConnectivityManager.class);
        // Saved so the network can be restored as it was.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network reads as offline, so the tab shown next shows its note instead of
        // loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        View tab = activity.getSupportFragmentManager().getFragments().get(1).getView();
        View note = tab.findViewById(R.id.no_network);
        assertEquals(View.VISIBLE, note.getVisibility());
        // The network is back before the tap, so the retry that the note's click triggers can
        // load.
        shadowOf(cm).setActiveNetworkInfo(online);
        note.performClick();
        RecyclerView posts = tab.findViewById(R.id.recyclerView);
        await(() -> posts.getAdapter() != null);
        // The note must hide once the posts arrive.
        assertEquals(View.GONE, note.getVisibility());
    }

    private static RecyclerView list(InformationListActivity activity) {
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Null when no fragment is attached yet or its view is not created, which keeps await
        // polling instead of failing.
        return tabs.isEmpty() || tabs.get(0).getView() == null ? null : tabs.get(0).getView().findViewById(R.id.recyclerView);
    }

}
