/*
 * Robolectric tests of FollowOrgActivity against the stub server. Each test logs in as student1,
 * marks schools as followed with cookie GETs to orgFavoriteUrl, then opens the activity and polls
 * with await until its list shows them. The first test checks the row layout and badges, unfollows
 * one school through a long-press menu and a confirm dialog, then clears the rest. The second
 * posts a fake refresh reply straight to the activity's handler. The login must come before the
 * follow requests, and logOut ends the session after every test.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The schools the user follows (the home page's jump 526): a row per school, unfollow by a long press, 清空 for all. */
@RunWith(RobolectricTestRunner.class)
public class FollowOrgActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; both tests send their login and follow requests to this
        // server.
        StubServer.start();
    }

    @Test
    public void listsTheFollowedSchoolsAndUnfollowsThem() throws Exception {
        // The follow GETs carry the session cookie, so they only take effect once this login has
        // succeeded.
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        HttpHelper.doCookieGet(AppContext.application, UrlHelper.orgFavoriteUrl(23234, false));
        HttpHelper.doCookieGet(AppContext.application, UrlHelper.orgFavoriteUrl(23235, false));
        // setup() carries the activity through resume, which starts the list fetch that the await
        // below waits on.
        FollowOrgActivity activity = Robolectric.buildActivity(FollowOrgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> shows(list, "Evening College"));

        // the logo at the left, the name beside it, then the school's badges
        View row = list.getChildAt(0);
        assertTrue(shows(row, "Partner School"));
        assertTrue(row.findViewById(R.id.txt_name).getLeft() >= row.findViewById(R.id.img_logo).getRight());
        assertTrue(row.findViewById(R.id.img_chengxin).getHeight() > 0 && row.findViewById(R.id.img_renzheng).getHeight() > 0);
        // Evening College has neither badge
        View other = list.getChildAt(1);
        assertTrue(other.findViewById(R.id.img_chengxin).getVisibility() == View.GONE && other.findViewById(R.id.img_renzheng).getVisibility() == View.GONE);

        // The long press opens a menu whose first item is used to unfollow; its confirm dialog's
        // right button then sends the request.
        row.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.getListView().performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        await(() -> !shows(list, "Partner School"));
        assertTrue(shows(list, "Evening College"));

        // 清空 asks for confirmation too. After it, the no-data view shows and the list has no
        // adapter left.
        activity.findViewById(R.id.drawable_right2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        View empty = activity.findViewById(R.id.layout_no_data);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(null, list.getAdapter());
    }

    /** A refresh that leaves followed schools on the server still offers to load them (a page holds 12). */
    @Test
    public void aRefreshWithSchoolsLeftOffersToLoadMore() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        HttpHelper.doCookieGet(AppContext.application, UrlHelper.orgFavoriteUrl(23234, false));
        FollowOrgActivity activity = Robolectric.buildActivity(FollowOrgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> shows(list, "Partner School"));

        // the refresh's answer: the school shown, of 13 followed
        Handler handler = ReflectionHelpers.getField(activity, "handler");
        // This stands in for the refresh's answer: one school listed out of a totalCount of 13.
        // That is more than a page of 12, so the list should offer 加载更多.
        handler.obtainMessage(323, JsonParse.getFollowOrgInfo("{\"success\":true,\"totalCount\":13,\"result\":{\"list\":[{\"orgId\":23234,\"orgName\":\"Partner School\"}]}}")).sendToTarget();
        await(() -> shows(list, "加载更多"));
        // The last child is the load-more footer, which must be visible, not just present.
        assertEquals(View.VISIBLE, list.getChildAt(list.getChildCount() - 1).getVisibility());
    }

    @After
    public void logOut() {
        // The session would otherwise carry into the next test's login.
        AppContext.application.logout();
    }
}
