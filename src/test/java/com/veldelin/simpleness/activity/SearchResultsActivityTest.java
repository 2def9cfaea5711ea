package com.veldelin.simpleness.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldelin.simpleness.app.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The search results' category menu comes from the topic tree and names the category searched in. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theCategoryMenuNamesTheSearchedCategory() throws Exception {
        Intent intent = new Intent(AppContext.application, SearchResultsActivity.class).putExtra("categoryId", "11").putExtra("search_key", "");
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !shows(root, "Accounting basics")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shows(root, "Accounting basics"));
    }
}
