package com.veldelin.simpleness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void firstStartAgreesThenOpensMainWithItsTabs() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView agree = agreement.findViewById(R.id.dialog_right);
        assertEquals("同意", agree.getText().toString());

        agree.performClick();
        Activity main = AppHost.follow(splash);

        assertTrue(main instanceof MainActivity);
        assertTrue(((ViewGroup) main.findViewById(R.id.lne_tab)).getChildCount() > 0);
    }
}
