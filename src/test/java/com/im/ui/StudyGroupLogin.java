package com.im.ui;

import static org.junit.Assert.assertTrue;

import com.im.IM;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** What the study-group tests share: logging in and waiting until IM has loaded the user's groups and opened his connection. */
final class StudyGroupLogin {

    private StudyGroupLogin() {
    }

    static void logIn(AppContext app, String user, String password) throws InterruptedException {
        assertTrue(LoginUtils.normalLogin(app, user, password, false).isSuccess());
        // (the connection's status field keeps the last user's 1 until the new connection reports)
        Screens.await(() -> IM.getInstance().roleMap.containsKey("301") && IM.getInstance().mChatJNI.status == 1
                && ReflectionHelpers.<Boolean>getField(Shadow.extract(IM.getInstance().mChatJNI), "connected"));
    }
}
