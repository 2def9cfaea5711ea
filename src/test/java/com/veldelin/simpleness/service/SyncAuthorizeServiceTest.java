package com.veldelin.simpleness.service;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.StubServer;

/** A downloaded lesson with authorised views: the login's sync deducts the views seen offline on the server and its count comes back. */
@RunWith(RobolectricTestRunner.class)
public class SyncAuthorizeServiceTest {

    @Test
    public void viewsSeenOfflineAreDeducted() throws Exception {
        StubServer.start();
        DownloadDao dao = DownloadDao.getInstance(AppContext.application);
        // lesson 5023 of course 502 (downloaded by student2) allows 5 views; 2 were seen offline
        dao.addCoursewareInfo(List.of(new DownloadItem(1002, 23234, 5023, "1.2 Input and output tax", 1, 1, 4, 502, "",
                System.currentTimeMillis(), 5, 0, false, 2, System.currentTimeMillis(), 0)));
        // the login starts SyncAuthorizeService, whose first sync runs at once
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        await(() -> dao.getHaveAuthCoursewareList("1002").get(0).getAuthorizeNumber() != 5);
        DownloadItem item = dao.getHaveAuthCoursewareList("1002").get(0);
        assertEquals(3, item.getAuthorizeNumber());
        assertEquals(0, item.getHaveSeenNumber());
    }
}
