/*
 * Robolectric tests for the registration details form, the school list and the degree picker, all
 * run against the stub server. Most tests log in as student2. They then build activities from
 * intents or extras and drive them with clicks and results delivered by hand. They poll with await
 * until the asynchronous loads show on screen. Two things are shared between tests, the login
 * session and the netschoolId preference, and the method run after each test clears both.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.PerfectInfoAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LoginUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.SpUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import stub.server.StubServer;

/** Joining a school (Evening College) whose registration details ask for a photo, as the school list opens it. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; the stored verifyCode-style collections such as
        // registerInfo are read back from it later.
        StubServer.start();
    }

    @Test
    public void savedDetailsKeepThePhotoAndSwitchTheSchool() throws Exception {
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student2", "study456", false).isSuccess());
        // The school and its fetched details go in as extras under the keys the school list uses,
        // so the form opens already filled from the server's rows for account 1002 at school
        // 23235.
        MyNetSchoolInfo school = new MyNetSchoolInfo();
        school.setId(23235);
        school.setCompanyName("Evening College");
        Bundle extras = new Bundle();
        extras.putSerializable("currentSelectNetschool", school);
        extras.putSerializable("perfectInfoList", JsonParse.getPerfectInfo(HttpHelper.doCookieGet(app, UrlHelper.getPerfectInfo("1002", "23235")), false));
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class,
                new Intent(app, PerfectInfoActivity.class).putExtras(extras)).setup().get();
        // Row 0 is a free-text field, while row 1 is a picked value whose colour is checked below.
        ListView rows = activity.findViewById(R.id.list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_value)).setText("Wu");
        // a picked value (学历) reads dark, not as faint as the 请选择 it replaces
        assertTrue(android.graphics.Color.red(((TextView) rows.getChildAt(1).findViewById(R.id.txt_value)).getCurrentTextColor()) < 0x80);

        // the photo row: 从相册选择, the album hands back a picture, the crop leaves it in place
        rows.setSelection(4);
        // A ListView only holds views for visible rows, so row 4 has no child view until the
        // scroll has been laid out.
        await(() -> rows.getLastVisiblePosition() >= 4);
        // The adapter position is turned into a child index. For example, with the first visible
        // position at 2, row 4 is child 2.
        rows.getChildAt(4 - rows.getFirstVisiblePosition()).findViewById(R.id.img_take).performClick();
        // Item 0 of the chooser dialog is the album choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // A real 300×300 JPEG is written so that the path handed back points at a readable image.
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>(List.of(picture.getPath()));
        // The album result carries a list holding that one path, under the extra name the form
        // reads.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries no data, so the form has to go on with the picture already in
        // place.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The adapter is private, so it is read by reflection. Row 4 gets an imageUrl only once
        // the upload has answered.
        PerfectInfoAdapter details = ReflectionHelpers.getField(activity, "infoAdapter");
        await(() -> !details.data.get(4).imageUrl.isEmpty());

        // This is the 完成 button that saves the details.
        activity.findViewById(R.id.drawable_right2).performClick();
        await(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Saving switches the stored school to the one joined.
        assertEquals("23235", SpUtils.getInstance(app).get("netschoolId", ""));
        // The most recent registerInfo entry for this account and school holds the uploaded
        // photo's address.
        List<JsonObject> saved = StubServer.store().list("registerInfo", x -> x.get("accountId").getAsLong() == 1002 && x.get("orgId").getAsLong() == 23235);
        assertTrue(saved.get(saved.size() - 1).get("photo").getAsString().startsWith("http://imfile.learnhub.example/files/register-1002-"));

        // a paper of the first school bought here offers 立即前往: the school list, which holds the school joined, goes back
        // to the first school (by its details page, which student2 has not filled in there)
        PaperDetailActivity paper = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", 802)).setup().get();
        await(() -> shows(paper.getWindow().getDecorView(), "VAT basics"));
        paper.findViewById(R.id.layout_buyCourse).performClick();
        // BUY_SUCCESS stands in for the confirm page finishing, so that page itself never runs.
        shadowOf(paper).receiveResult(shadowOf(paper).getNextStartedActivity(), ConfirmInfoActivity.BUY_SUCCESS, new Intent());
        // The shown-dialog list can also hold dismissed dialogs, so the one still showing with a
        // confirm button is picked.
        Dialog bought = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.dialog_right) != null).findFirst().get();
        bought.findViewById(R.id.dialog_right).performClick();   // 立即前往
        // The school list is built from the intent that 立即前往 started.
        MyOnlineSchoolActivity schools = Robolectric.buildActivity(MyOnlineSchoolActivity.class, shadowOf(paper).getNextStartedActivity()).setup().get();
        GridView grid = schools.findViewById(R.id.gridview);
        await(() -> grid.getAdapter().getCount() > 0);
        // Two schools plus the extra scan cell make three grid cells.
        assertEquals(3, grid.getAdapter().getCount());   // Partner School, Evening College and the scan cell
        await(() -> {
            // Each poll moves the main looper's clock on by 100 ms. The 1.5 s delay therefore
            // passes after about 15 polls, and the delayed switch then fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the list waits 1.5 s before it switches
            Intent next = shadowOf(schools).peekNextStartedActivity();
            return next != null && new ComponentName(app, PerfectInfoActivity.class).equals(next.getComponent());
        });
        // 23234 is the first school, Partner School, which the list returns to.
        assertEquals(23234, ((MyNetSchoolInfo) shadowOf(schools).getNextStartedActivity().getSerializableExtra("currentSelectNetschool")).getId());
    }

    /** Details fetched for the school stored are saved with 完成; the submit's thread goes back to the pool when its answer is shown. */
    @Test
    public void fetchedDetailsAreSavedAndTheSubmitEnds() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        // Built with no extras, the form reads the school from this preference and fetches that
        // school's details itself.
        SpUtils.getInstance(AppContext.application).put("netschoolId", "23235");
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        ListView rows = activity.findViewById(R.id.list);
        // The rows only appear once the fetch has answered.
        await(() -> rows.getChildCount() > 0);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_value)).setText("Wu");
        activity.findViewById(R.id.drawable_right2).performClick();
        await(activity::isFinishing);
        // The shared pool is cast to ThreadPoolExecutor so its active count can be read. A count
        // of zero means the submit task has returned its thread.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolUtil.getInstance();
        await(() -> pool.getActiveCount() == 0);
        assertEquals(0, pool.getActiveCount());
    }

    /** A school chosen for the user (autochoosenetschool) opens its details page once: back from it, the list stays. */
    @Test
    public void anAutoChosenSchoolIsChosenOnce() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        // The list is told to pick 23234 on its own.
        ActivityController<MyOnlineSchoolActivity> controller = Robolectric.buildActivity(MyOnlineSchoolActivity.class,
                new Intent(AppContext.application, MyOnlineSchoolActivity.class).putExtra("autochoosenetschool", "23234")).setup();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the list waits 1.5 s before it switches
            return shadowOf(controller.get()).getNextStartedActivity() != null;
        });
        // Pausing and resuming stands in for coming back from the details page. The resume must
        // not pick the school again or hide the grid.
        controller.pause().resume();
        // Waits until the loading dialog has been dismissed.
        await(DialogUtils::isDissMissLoading);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.gridview).getVisibility());
    }

    /** The school list (我的网校): each school's name stands centred under its logo. */
    @Test
    public void schoolListShowsEachNameUnderItsLogo() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        MyOnlineSchoolActivity schools = Robolectric.buildActivity(MyOnlineSchoolActivity.class).setup().get();
        GridView grid = schools.findViewById(R.id.gridview);
        // getLayout stays null until the name has been measured, so the wait covers it as well as
        // the child count.
        await(() -> grid.getChildCount() > 1 && ((TextView) grid.getChildAt(0).findViewById(R.id.netschool_name)).getLayout() != null);
        View logo = grid.getChildAt(0).findViewById(R.id.netschool_logo);
        TextView name = grid.getChildAt(0).findViewById(R.id.netschool_name);
        assertEquals("Partner School", name.getText().toString());
        float nameCentre = name.getLeft() + name.getTotalPaddingLeft() + (name.getLayout().getLineLeft(0) + name.getLayout().getLineRight(0)) / 2;
        // It must match the logo's centre to within 2 px.
        assertEquals((logo.getLeft() + logo.getRight()) / 2f, nameCentre, 2);
    }

    /** The degree picker of the details: its rows stand a finger high, and a tap hands the degree back. */
    @Test
    public void degreeIsPickedFromRowsAFingerHigh() throws Exception {
        // The picker needs no login. The position and flag extras choose the degree list.
        NeedPerfectInfoActivity picker = Robolectric.buildActivity(NeedPerfectInfoActivity.class,
                new Intent().putExtra("position", 1).putExtra("flag", true)).setup().get();
        ListView rows = picker.findViewById(R.id.list);
        await(() -> rows.getChildCount() == 5);
        // The row height is checked against 48 px, a finger's height.
        assertTrue(rows.getChildAt(0).getHeight() >= 48);
        tap(rows, 2);
        // Tapping row 2 hands back 本科 as the selectinfo extra.
        assertEquals("本科", shadowOf(picker).getResultIntent().getStringExtra("selectinfo"));
    }

    @After
    public void leave() {
        // The preference store is static, so without this the stored school and the session would
        // carry into the next test.
        SpUtils.getInstance(AppContext.application).remove("netschoolId");
        AppContext.application.logout();
    }
}
