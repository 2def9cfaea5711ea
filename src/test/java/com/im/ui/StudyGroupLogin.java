package com.im.ui;

import static org.junit.Assert.assertTrue;

import com.im.IM;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.utils.LoginUtils;

import org.robolectric.util.ReflectionHelpers;

/**
 * What the study-group tests share: logging in and waiting until IM has loaded the user's groups, opened his connection and
 * handed the groups to the message centre (so a logout after it finds no database of IM's loading thread half opened).
 */
public final class StudyGroupLogin {

    private StudyGroupLogin() {
    }

    static void logIn(AppContext app, String user, String password) throws InterruptedException {
        assertTrue(LoginUtils.normalLogin(app, user, password, false).isSuccess());
        Screens.await(() -> connected() && loaded());
    }

    /**
     * Whether IM has the user's groups and reports his connection open, its rooms joined: IM's state is CONNECTED (logging out
     * resets it), and after that the connection's status is 1, set once the rooms are joined (the status alone keeps the last
     * user's 1).
     */
    public static boolean connected() {
        return IM.getInstance().roleMap.containsKey("301") && ReflectionHelpers.getField(IM.getInstance(), "imState")
                .equals(ReflectionHelpers.getStaticField(IM.class, "CONNECTED")) && IM.getInstance().mChatJNI.status == 1;
    }

    /** Whether the message centre has taken in the user's groups: IM's loading thread (offline messages, then the groups) has run to its end. */
    public static boolean loaded() {
        return ReflectionHelpers.getField(Communication.getInstance(), "groupDataInit");
    }
}
