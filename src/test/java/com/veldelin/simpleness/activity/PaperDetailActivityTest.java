package com.veldelin.simpleness.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.im.utils.SpUtils;
import com.veldelin.cus.qiyijy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The paper list opens a paper's detail page, which loads the paper of the chosen school. */
@RunWith(RobolectricTestRunner.class)
public class PaperDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsThePaper() throws Exception {
        // the school the user chose, as MyOnlineSchoolActivity stores it
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).put("netschoolId", "23234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperDetailActivity.class).putExtra("exam_paperId", 801);
        PaperDetailActivity activity = Robolectric.buildActivity(PaperDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        long end = System.currentTimeMillis() + 15000;
        while (!"Ledger check".contentEquals(title.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Ledger check", title.getText().toString());
    }

    @After
    public void forgetSchool() {
        // SpUtils keeps its preferences in a static field, so the choice would outlive this test
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).remove("netschoolId");
    }
}
