package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.PerfectInfoAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LoginUtils;
import com.im.utils.SpUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** Joining a school (Evening College) whose registration details ask for a photo, as the school list opens it. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void savedDetailsKeepThePhotoAndSwitchTheSchool() throws Exception {
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student2", "study456", false).isSuccess());
        MyNetSchoolInfo school = new MyNetSchoolInfo();
        school.setId(23235);
        school.setCompanyName("Evening College");
        Bundle extras = new Bundle();
        extras.putSerializable("currentSelectNetschool", school);
        extras.putSerializable("perfectInfoList", JsonParse.getPerfectInfo(HttpHelper.doCookieGet(app, UrlHelper.getPerfectInfo("1002", "23235")), false));
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class,
                new Intent(app, PerfectInfoActivity.class).putExtras(extras)).setup().get();
        ListView rows = activity.findViewById(R.id.list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_value)).setText("Wu");

        // the photo row: 从相册选择, the album hands back a picture, the crop leaves it in place
        rows.setSelection(4);
        await(() -> rows.getLastVisiblePosition() >= 4);
        rows.getChildAt(4 - rows.getFirstVisiblePosition()).findViewById(R.id.img_take).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>(List.of(picture.getPath()));
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        PerfectInfoAdapter details = ReflectionHelpers.getField(activity, "infoAdapter");
        await(() -> !details.data.get(4).imageUrl.isEmpty());

        activity.findViewById(R.id.drawable_right2).performClick();
        await(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("23235", SpUtils.getInstance(app).get("netschoolId", ""));
        List<JsonObject> saved = StubServer.store().list("registerInfo", x -> x.get("accountId").getAsLong() == 1002 && x.get("orgId").getAsLong() == 23235);
        assertTrue(saved.get(saved.size() - 1).get("photo").getAsString().startsWith("http://imfile.learnhub.example/files/register-1002-"));
    }

    @After
    public void leave() {
        SpUtils.getInstance(AppContext.application).remove("netschoolId");
        AppContext.application.logout();
    }
}
