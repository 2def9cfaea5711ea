/*
 * Runs the customer-service chat end to end under Robolectric. A staff-side
 * CustomServiceChatClient connects to StubServer, while the app logs in as a student and waits for
 * its own client to initialise. The tests drive the course page's consult button, the chat
 * screen's text and picture sending, and incoming replies. Each step polls with await and layOut
 * until the RecyclerView or the listener list shows the expected rows. Messages are read back
 * through the CustomerService and Communication statics, which persist across tests. For that
 * reason @After closes both connections, clears CustomerService and removes the student's messages
 * and read marks from the store.
 */
package com.veldelin.simpleness.customerservice;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.utils.LoginUtils;
import com.im.view.FaceRelativeLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.server.Store;
import stub.server.StubServer;

/** A student consults the school from a course page; the school's staff (teacher1) answer over their own connection. */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Each test instance has its own staff connection; logOut closes it.
     */
    private final CustomServiceChatClient staff = new CustomServiceChatClient();

    /** student1 logged in with the customer-service connection initialised, and the staff's side open; what reaches the staff goes to toStaff. */
    private AppContext connected(List<String> toStaff) throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The receiver is set up before login, and the await below relies on the app's client
        // reaching its initialised state once the student is logged in.
        app.initCustomServiceReceiver(); // as the splash screen does once the agreement is accepted
        // The state listener does nothing; only received messages are recorded, into toStaff.
        staff.setOnNetStateChangeListener(state -> { });
        staff.setOnReceiveMsgListener(toStaff::add);
        // The staff side opens for org 23234; party 1001, which appears as rid in the replies
        // below, is the one whose messages logOut removes.
        staff.open(app, "im.learnhub.example", 80, 23234, 1003, "Teacher Zhao", 2, "onReceiveMsg", "onNetStateChange");
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        // Polls until the app's singleton client reports itself initialised, so the chat below
        // starts on an open connection.
        await(() -> CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED);
        return app;
    }

    @Test
    public void studentConsultsFromACoursePageAndTheStaffsReplyShowsOnce() throws Exception {
        List<String> toStaff = new ArrayList<>();
        AppContext app = connected(toStaff);

        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(app, CourseDetailActivity.class).putExtra("course_id", "501")).setup().get();
        // courseInfo is set asynchronously and read by reflection; the consult row is checked only
        // once it exists.
        await(() -> ReflectionHelpers.getField(course, "courseInfo") != null);
        View consult = course.findViewById(R.id.layout_customService);
        assertEquals(View.VISIBLE, consult.getVisibility());
        consult.performClick();
        Intent toChat = shadowOf(course).getNextStartedActivity();
        // The consult click must carry org id 23234, which keys the conversation used for the rest
        // of the test.
        assertEquals(23234, toChat.getLongExtra("orgId", 0));
        ActivityController<CustomServiceActivity> controller = Robolectric.buildActivity(CustomServiceActivity.class, toChat).setup();
        CustomServiceActivity chat = controller.get();
        FaceRelativeLayout bottom = chat.findViewById(R.id.FaceRelativeLayout);
        for (String text : new String[]{"Is there a certificate?", "And a printed book?"}) {
            bottom.et_sendmessage.setText(text);
            bottom.sendMsg.performClick();
        }
        // a picture from the album
        chat.findViewById(R.id.chat_add_pic).performClick();
        // A 40x30 PNG is written to the cache directory and returned as though picked from the
        // album.
        File picture = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(List.of(picture.getAbsolutePath()));
        // The picker's started intent is answered with RESULT_OK and the path list under the extra
        // key the chat screen reads.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        // toStaff reaches four with the course card, the two texts and the picture, in that order.
        // layOut runs on each poll because the picture is uploaded only once its row is bound.
        await(() -> layOut(list) && toStaff.size() == 4); // binding the picture's row uploads and sends it
        List<Message> messages = CustomerService.getCustomServiceMsgsById(23234);
        assertEquals(10004, messages.get(3).getSendState());
        assertTrue(toStaff.get(3).contains("files"));

        // A reply from org 23234 to party 1001, stamped with the current time.
        staff.send("{\"sid\":23234,\"rid\":1001,\"ts\":" + System.currentTimeMillis() + ",\"tp\":1,\"ct\":\"Yes, after the exam.\"}");
        await(() -> layOut(list) && shows(list, "Yes, after the exam."));
        assertTrue(layOut(list) && shows(list, "Yes, after the exam."));
        // Five and not six: a reply delivered once must be listed once.
        assertEquals(5, messages.size()); // the card, two texts, the picture and the reply, each once
        assertEquals(1500, messages.get(4).getType());
        // the school's reply is on the left, the student's own message on the right
        View replier = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.profilePhoto);
        View sender = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.profilePhoto);
        // Placement is checked by geometry: the reply's avatar ends to the left of where the
        // student's avatar begins.
        assertTrue(replier.getRight() < sender.getLeft());

        // With the chat destroyed, the next reply has to surface as notification 80001.
        controller.pause().stop().destroy();
        staff.send("{\"sid\":23234,\"rid\":1001,\"ts\":" + System.currentTimeMillis() + ",\"tp\":1,\"ct\":\"Anything else?\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(80001) != null);
        assertNotNull(shadowOf(notifications).getNotification(80001));

        // reloading the conversations (as a reconnect does) lists this one for the communication tab, with its history
        CustomerService.getInstance().setConversations(new ArrayList<>());
        // After the conversations are emptied, the RECONNECT broadcast makes the receiver reload
        // them. The history grows to six with an entry of type 601 first, and Communication lists
        // the conversation under type 301.
        app.sendBroadcast(new Intent(CustomerServiceReceiver.RECONNECT));
        await(() -> CustomerService.getCustomServiceMsgsById(23234).size() == 6);
        assertEquals(601, CustomerService.getCustomServiceMsgsById(23234).get(0).getType());
        assertTrue(Communication.getInstance().getPositionById(301, 23234) >= 0);
    }

    @Test
    public void twoPicturesOfOneNameFromTwoFoldersAreEachSentAsThemselves() throws Exception {
        List<String> toStaff = new ArrayList<>();
        AppContext app = connected(toStaff);
        CustomServiceActivity chat = Robolectric.buildActivity(CustomServiceActivity.class,
                new Intent(app, CustomServiceActivity.class).putExtra("fromCourseDetail", true).putExtra("orgId", 23234L)
                        .putExtra("orgName", "Partner School")).setup().get();
        // a wide picture from the camera folder and a tall one of the same name from the downloads
        ArrayList<String> paths = new ArrayList<>();
        // The same file name in two folders, at widths 40 and 20, so the sent copies can be told
        // apart by width.
        for (String folder : new String[]{"Camera", "Download"}) {
            File picture = new File(new File(app.getCacheDir(), folder), "picture.png");
            picture.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(folder.equals("Camera") ? 40 : 20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(picture.getAbsolutePath());
        }
        chat.findViewById(R.id.chat_add_pic).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        // Waits until two picture messages, those containing "files", have reached the staff.
        await(() -> layOut(list) && toStaff.stream().filter(m -> m.contains("files")).count() == 2);
        // each is sent from a copy of itself
        List<Message> messages = CustomerService.getCustomServiceMsgsById(23234);
        // The last two messages are the pictures in pick order, and each local path must decode to
        // its own source's width.
        assertEquals(40, BitmapFactory.decodeFile(messages.get(messages.size() - 2).getPictureLocalPath()).getWidth());
        assertEquals(20, BitmapFactory.decodeFile(messages.get(messages.size() - 1).getPictureLocalPath()).getWidth());
    }

    @Test
    public void aVoiceMessageFromTheSchoolShowsItsTime() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        Conversation conversation = new Conversation();
        conversation.setId(23234);
        conversation.setCanLoadMore(false);
        Message voice = new Message();
        voice.setType(1501);
        voice.setSendTime(System.currentTimeMillis());
        conversation.getMessages().add(voice);
        CustomerService.getInstance().getConversations().add(conversation);

        CustomServiceActivity chat = Robolectric.buildActivity(CustomServiceActivity.class,
                new Intent(app, CustomServiceActivity.class).putExtra("otherPartyId", 23234L)).setup().get();
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        layOut(list);
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_time);
        // Expected time is the message's send time formatted HH:mm in the default locale, such as
        // 14:05.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(voice.getSendTime())), time.getText().toString());
    }

    @After
    public void logOut() {
        // The order matters. The staff connection closes first, then the logout. The main looper
        // is then idled so the logout broadcast is handled before the statics and the store are
        // cleared.
        staff.close();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.logout(); // its broadcast closes the customer-service connection
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CustomerService.clear(); // a conversation a test put in without the receiver goes too
        Store store = StubServer.store(); // the stand-in's store as it was
        // Removes every message to or from party 1001 and every read mark of that party, so later
        // tests' message counts start fresh.
        store.list("csMessage", m -> m.get("to").getAsLong() == 1001 || m.get("account").getAsLong() == 1001)
                .forEach(m -> store.remove("csMessage", m.get("id").getAsLong()));
        store.list("csRead", r -> r.get("party").getAsLong() == 1001).forEach(r -> store.remove("csRead", r.get("id").getAsLong()));
    }
}
