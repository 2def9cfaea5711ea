package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

    @Test
    public void theCategoryMenuNamesTheSearchedCategory() throws Exception {
        Intent intent = new Intent(AppContext.application, SearchResultsActivity.class).putExtra("categoryId", "11").putExtra("search_key", "");
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, "Accounting basics"));
        assertTrue(shows(root, "Accounting basics"));
    }
}
