package com.veldelin.simpleness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    private static int tabColour(LinearLayout tabs, int i) {
        ImageView icon = tabs.getChildAt(i).findViewById(R.id.custom_img_tab);
        return ((GradientDrawable) icon.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void firstStartAgreesThenOpensMainWithItsTabs() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView agree = agreement.findViewById(R.id.dialog_right);
        assertEquals("同意", agree.getText().toString());
        // the dialog's own panel under its text, over the window's dim
        assertNotNull(((View) agreement.findViewById(R.id.title_layout).getParent()).getBackground());

        agree.performClick();
        Activity main = AppHost.follow(splash);

        assertTrue(main instanceof MainActivity);
        LinearLayout tabs = main.findViewById(R.id.lne_tab);
        assertTrue(tabs.getChildCount() > 0);
        // 我的, logged out: the placeholder avatar stands out from the header it lies on
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppHost.follow(main);
        // 题库's icon, not selected, is grey like 首页's, not blue like the selected 我的
        assertEquals(tabColour(tabs, 0), tabColour(tabs, 3));
        View my = ((MainActivity) main).getCurrentFragment().requireView();
        ImageView head = my.findViewById(R.id.user_head);
        assertNotEquals(((ColorDrawable) my.findViewById(R.id.layout).getBackground()).getColor(),
                ((GradientDrawable) head.getDrawable()).getColor().getDefaultColor());
    }

    /** Backed out of within the splash's second, the app opens no main screen after it. */
    @Test
    public void splashLeftWithinItsSecondOpensNoMainScreen() {
        Activity splash = AppHost.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        splash.onBackPressed();
        assertSame(splash, AppHost.follow(splash));
    }
}
