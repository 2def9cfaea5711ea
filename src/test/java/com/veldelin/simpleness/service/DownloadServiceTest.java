package com.veldelin.simpleness.service;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.m3u8.M3U8DownLoadManager;
import com.veldelin.m3u8.M3U8Utils;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.CourseDetailActivityTest;
import com.veldelin.simpleness.activity.DownloadActivity;
import com.veldelin.simpleness.activity.IJKPlayerActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.DownloadTask;
import com.veldelin.simpleness.utils.LoginUtils;
import com.im.utils.SpUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stub.server.StubServer;
import tv.danmaku.ijk.media.player.widget.media.IJKPlayerView;

/** An HLS and an mp4 lesson chosen for download on the course page: each one's segments and key are saved with a local playlist, which plays offline when tapped in the download list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void hlsAndMp4LessonsDownloadAsPlaylistsThatPlayOffline() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student1", "study123", false);
        int me = app.getUserInfo().getAccountId();
        SpUtils.getInstance(app).put("netStatus", true);   // the setting that allows downloads over the mobile network
        // the lists CourseUtils hands the service for lesson 5014 of course 501
        ArrayList<DownloadItem> items = new ArrayList<>();
        items.add(new DownloadItem(me, 23234, 5014, "1.3 The trial balance", 0L, 0L, 1, 501,
                app.getFilesDir() + "/netschool/5014/", System.currentTimeMillis(), -1, 4, false, 0, 0L, 0));
        items.add(new DownloadItem(me, 23234, 5012, "1.1 What an account is", 0L, 0L, 1, 501,
                app.getFilesDir() + "/netschool/5012/", System.currentTimeMillis(), -1, 4, false, 0, 0L, 0));
        ArrayList<DownloadTask> courses = new ArrayList<>();
        courses.add(new DownloadTask(me, 23234, "Accounting basics: the ledger", "nc", 501, 501, "", System.currentTimeMillis(), true, 0L, true));
        // started as the course page starts it, so the online check's start after the login finds it running
        app.startService(new Intent(app, DownloadService.class).putExtra("courselist", courses).putExtra("coursewarelist", items));

        DownloadDao dao = DownloadDao.getInstance(app);
        // the mp4 lesson 5012 too: the app saves every type 4 (mp4) lesson as a local playlist
        for (String id : new String[] {"5014", "5012"}) {
            await(() -> dao.getDownLoadItem(me + "", id, "4") != null && dao.getDownLoadItem(me + "", id, "4").getCourseWareId() == Integer.parseInt(id));
            File playlist = new File(M3U8Utils.SAVE_PATH_M3U8 + id + "/" + id + ".m3u8");
            assertTrue(new String(Files.readAllBytes(playlist.toPath())).contains(M3U8Utils.SAVE_PATH_M3U8_KEY + id + "/"));
            assertEquals(16, new File(M3U8Utils.SAVE_PATH_M3U8_KEY + id + "/").listFiles()[0].length());
        }

        // the download list (我的 → 我的下载): the course's row opens its lessons, and each lesson tapped plays its local playlist offline
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        tap(list, "Accounting basics: the ledger", R.id.switch_layout);
        // rows: the course's cover left of its title, a lesson's 下载 button right of its name
        ExpandableListView rows = list.findViewById(R.id.download_list);
        await(() -> row(rows, "1.3 The trial balance") != null);
        View courseRow = row(rows, "Accounting basics: the ledger");
        View lessonRow = row(rows, "1.3 The trial balance");
        assertTrue(x(courseRow.findViewById(R.id.course_pic), 1) <= x(courseRow.findViewById(R.id.course_name), 0));
        assertTrue(x(lessonRow.findViewById(R.id.courseware_name), 1) <= x(lessonRow.findViewById(R.id.download_btn), 0));
        for (String[] lesson : new String[][] {{"5014", "1.3 The trial balance"}, {"5012", "1.1 What an account is"}}) {
            Screens.touch(row(rows, lesson[1]).findViewById(R.id.download_btn)); // a finger on the lesson's play button
            await(() -> shadowOf(list).peekNextStartedActivity() != null);
            IJKPlayerActivity player = Robolectric.buildActivity(IJKPlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            IJKPlayerView view = (IJKPlayerView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
            await(view::isPlaying);
            assertTrue(view.isPlaying() && !player.isFinishing());
            assertEquals(M3U8Utils.SAVE_PATH_M3U8 + lesson[0] + "/" + lesson[0] + ".m3u8", ReflectionHelpers.getField(player, "url"));
            player.finish();
        }
    }

    /** A playlist whose #EXTINF lines carry a title after the comma, as the format allows, is saved as a local playlist. */
    @Test
    public void playlistWithSegmentTitlesIsSaved() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student1", "study123", false);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] b = "#EXTM3U\n#EXTINF:10.0,Intro\nhttp://media.learnhub.example/video/5014.mp4/5014_0.ts\n#EXT-X-ENDLIST\n".getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        DownloadItem item = new DownloadItem(app.getUserInfo().getAccountId(), 23234, 5098, "Titled", 0L, 0L, 1, 501,
                app.getFilesDir() + "/netschool/5098/", System.currentTimeMillis(), -1, 4, false, 0, 0L, 0);
        M3U8DownLoadManager.getInstance(app).startDownload(item, "http://127.0.0.1:" + server.getAddress().getPort() + "/index.m3u8", new Handler(Looper.getMainLooper()));
        File playlist = new File(M3U8Utils.SAVE_PATH_M3U8 + "5098/5098.m3u8");
        await(playlist::exists);
        server.stop(0);
        assertTrue(playlist.exists() && new String(Files.readAllBytes(playlist.toPath())).contains("#EXTINF:10.0,"));
    }

    /** Turned (recreated), the download list holds one list page, not the restored one with a new one over it. */
    @Test
    public void theDownloadListTurnedHoldsOneListPage() throws Exception {
        LoginUtils.normalLogin(AppContext.application, "student1", "study123", false);
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().recreate().get();
        assertEquals(1, list.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.download_content).count());
    }

    /** The course page's 下载 lists the lessons to pick: a finger on 全选 picks both of 502's. */
    @Test
    public void selectAllOnTheCoursePagePicksEveryLesson() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student2", "study456", false);
        CourseDetailActivityTest.buy("course", "502");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class, new Intent(app, CourseDetailActivity.class).putExtra("course_id", "502")).setup().get();
        await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return page.maskView.getVisibility() == View.GONE; }); // it lifts its mask 200 ms after its detail is in
        page.findViewById(R.id.layout_download).performClick();
        View box = page.findViewById(R.id.ck_checkall);
        await(() -> box.getHeight() > 0);
        Screens.touch(box);
        TextView ok = page.findViewById(R.id.quedingxiazai);
        await(() -> ok.length() > 4);
        assertEquals("确定下载(2)", ok.getText().toString());
    }

    /** A free course not yet taken shows its 下载 too: tapped, it offers the sign-up first. */
    @Test
    public void downloadOnAFreeCourseNotTakenOffersTheSignUp() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student1", "study123", false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class, new Intent(app, CourseDetailActivity.class).putExtra("course_id", "501")).setup().get();
        await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return page.maskView.getVisibility() == View.GONE; });
        assertTrue(page.findViewById(R.id.layout_download).isShown());
        ViewGroup download = page.findViewById(R.id.layout_download); // its word on the line of 收藏's, under its picture as 收藏's is
        assertEquals(page.findViewById(R.id.textView_collect).getTop(), download.getChildAt(download.getChildCount() - 1).getTop());
        page.findViewById(R.id.layout_download).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该课程可免费报名,确认是否报名?"));
    }

    /** A lesson saved as downloading, whose progress the list has not yet heard, is paused by a tap on its row: its saved progress stays. */
    @Test
    public void pausingALessonKeepsItsSavedProgress() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student1", "study123", false);
        int me = app.getUserInfo().getAccountId();
        DownloadDao dao = DownloadDao.getInstance(app);
        ArrayList<DownloadTask> courses = new ArrayList<>();
        courses.add(new DownloadTask(me, 23234, "Accounting basics: the ledger", "nc", 501, 501, "", System.currentTimeMillis(), true, 0L, true));
        dao.addCourseInfo(courses);
        ArrayList<DownloadItem> items = new ArrayList<>();
        items.add(new DownloadItem(me, 23234, 5013, "1.2 Double entry", 1000L, 400L, 0, 501,
                app.getFilesDir() + "/netschool/5013", System.currentTimeMillis(), -1, 1, false, 0, 0L, 0));
        dao.addCoursewareInfo(items);
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        tap(list, "1.2 Double entry", 0);
        await(() -> dao.getDownLoadItem(me + "", "5013", "2") != null);
        assertEquals(400L, dao.getDownLoadItem(me + "", "5013", "2").getDoneSize());
    }

    /** Clicks the list row showing text, or the view with id inside it. */
    private static void tap(DownloadActivity list, String text, int id) throws InterruptedException {
        ExpandableListView rows = list.findViewById(R.id.download_list);
        await(() -> row(rows, text) != null);
        View row = row(rows, text);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** The view's left (edge 0) or right (edge 1) in its window. */
    private static int x(View v, int edge) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0] + edge * v.getWidth();
    }

    private static View row(ExpandableListView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @After
    public void logOut() {
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
