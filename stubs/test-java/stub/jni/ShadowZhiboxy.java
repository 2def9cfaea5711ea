package stub.jni;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the native library LiveServer (libLiveServer.so) behind com.veldelin.jni.Zhiboxy, the live-class room
 * connection; a plain stand-in that lets the code run (no teacher's machine is commanded). open asks the backend
 * stand-in (liveserver/room on the address given) for the room and reports through the status callback what the live
 * screens wait for: 801 (server reached), 837 (the audio/video room's signature), 803 (room joined, with the room's
 * state, the teacher's streams, count-down and input state); queryRoomUsers answers 804 (the room's members), the
 * first time followed by 805 (this user entered); queryDwnfiles answers 826 (the room's documents), queryShapes 819
 * (no drawings); sendroomtxt and sendgift are relayed to the room's other members (none is connected here, and
 * the sender shows its own), changeRoleNative comes back as 810 (the new role); unZipAslFile unpacks the .asl document (a zip) into its directory and returns its page count; close leaves
 * the room. It plays the teacher's side from the room's seed in the backend stand-in: whether hands-up is allowed
 * (803's enable_mic; a raised hand, role 130, is accepted with role 131), the end-of-class countdown (816) for a
 * class ending within the hour, one poll (841) a short while after the join and one sign-in call (845) a while after that;
 * answerPoll hands the choices to the backend (liveserver/poll) and reports its tally (844), replySignIn hands the
 * reply to liveserver/signIn.
 * The arguments of open are read as LiveDetailActivity passes them through Zhiboxy.openServer: room id 4th, user id
 * 5th, role 6th, user name 10th, screen name 11th, callback name 16th.
 */
@Implements(className = "com.veldelin.jni.Zhiboxy", isInAndroidSdk = false)
public class ShadowZhiboxy {

    @RealObject
    private Object real;

    private ExecutorService io;
    private volatile boolean inRoom;
    private boolean entered;
    private String base;
    private long room;
    private long classTimeId;
    private long userId;
    private int role;
    private String name;
    private String screenName;
    private String callback = "onStatusChange";
    private JSONObject roomInfo;
    private final Map<Long, Boolean> answered = new ConcurrentHashMap<>();
    /** How long the stand-in teacher takes to call a poll or sign-in, or to accept a raised hand (ms). */
    private static final long TEACHER_DELAY = 1500;
    /** How long after the poll the stand-in teacher calls the sign-in, which would cover the poll's 提交 (ms). */
    private static final long SIGN_IN_AFTER_POLL = 8000;

    @Implementation
    protected int open(String ip, int port, long orgId, long roomId, long userId, int roleType, int devType,
                       int productId, int sex, String cName, String cScreenName, long startTime, long durationMinutes,
                       long liveVersion, long sigTimeStamp, String callBackName, long agencyCourseId, long classTimeId) {
        close();
        if (ip == null || ip.isEmpty() || port <= 0) {
            return -1;
        }
        try {
            InetAddress.getByName(ip);
        } catch (Exception e) {
            return -2;
        }
        base = "http://" + ip + ":" + port + "/liveserver/";
        room = roomId;
        this.classTimeId = classTimeId;
        this.userId = userId;
        role = roleType;
        name = cName == null ? "" : cName;
        screenName = cScreenName == null ? "" : cScreenName;
        if (callBackName != null && !callBackName.isEmpty()) {
            callback = callBackName;
        }
        io = NativeSide.thread("LiveServer");
        io.execute(this::join);
        return 0;
    }

    private void join() {
        Map<String, String> form = form();
        form.put("role", String.valueOf(role));
        form.put("name", name);
        form.put("screenname", screenName);
        String answer = NativeSide.post(base + "join", form);
        try {
            if (answer == null) {
                status(801, new JSONObject().put("ret", -1));
                return;
            }
            status(801, new JSONObject().put("ret", 1));
            JSONObject o = new JSONObject(answer);
            if (!o.optBoolean("success")) {
                status(-2, new JSONObject().put("ret", o.optInt("ret", -1999)));
                return;
            }
            roomInfo = o;
            entered = false;
            inRoom = true;
            status(837, new JSONObject().put("ret", 1).put("tls", o.getString("tls")).put("tm", o.getLong("tm")));
            JSONObject basic = new JSONObject().put("state", o.getInt("state")).put("enable_marquee", 0)
                    .put("num", o.getJSONArray("users").length()).put("enable_mic", o.optInt("enable_mic")).put("enable_text", 1);
            // the teacher shows the room's first document, page 1
            JSONObject present = new JSONObject().put("iswb", 0).put("isppt", 1).put("isscreen", 0).put("iscam", 0)
                    .put("ismediafile", 0).put("campos", 0).put("ppt_page", 1).put("wb_page", 0)
                    .put("ppt_idx", o.getJSONArray("docs").getJSONObject(0).getLong("id"));
            status(803, new JSONObject().put("ret", 1).put("role", role).put("roombasicinfo", basic).put("present", present)
                    .put("countdown", o.optLong("countdown")).put("forbid_input", 0));
            if (o.getInt("state") == 2 && o.optLong("countdown") <= 3600) {
                // the class ends within the hour: the end-of-class countdown starts
                status(816, new JSONObject().put("resttime", o.optLong("countdown")));
            }
            // the teacher's side: the room's poll a short while after the join, the sign-in call a while after the poll
            if (o.optJSONObject("poll") != null) {
                after(TEACHER_DELAY, () -> status(841, o.optJSONObject("poll")));
            }
            if (o.optJSONObject("signIn") != null) {
                after(TEACHER_DELAY + SIGN_IN_AFTER_POLL, () -> status(845, o.optJSONObject("signIn")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void status(int type, JSONObject json) {
        NativeSide.callBack(real, callback, type, json.toString());
    }

    /** Runs r on the library's thread after ms milliseconds, while this user is still in the room. */
    private void after(long ms, Runnable r) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                return;
            }
            later(r);
        }, "LiveServer-teacher");
        t.setDaemon(true);
        t.start();
    }

    private int later(Runnable r) {
        ExecutorService t = io;
        if (!inRoom || t == null) {
            return -1;
        }
        t.execute(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
        return 0;
    }

    private Map<String, String> form() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("room", String.valueOf(room));
        form.put("classTimeId", String.valueOf(classTimeId));
        form.put("user", String.valueOf(userId));
        return form;
    }

    private JSONObject room(String what) {
        String answer = NativeSide.post(base + what, form());
        try {
            return answer == null ? roomInfo : new JSONObject(answer);
        } catch (Exception e) {
            return roomInfo;
        }
    }

    @Implementation
    protected int queryRoomUsers() {
        return later(() -> {
            try {
                JSONArray users = room("room").getJSONArray("users");
                status(804, new JSONObject().put("users", users));
                if (!entered) {
                    entered = true;
                    status(805, new JSONObject().put("id", userId).put("role", role).put("name", name).put("screenname", screenName)
                            .put("onlinenum", users.length()).put("gender", 0));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Implementation
    protected int queryDwnfiles() {
        return later(() -> {
            try {
                status(826, new JSONObject().put("objs", room("room").getJSONArray("docs")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Implementation
    protected int queryShapes() {
        return later(() -> {
            try {
                status(819, new JSONObject().put("objs", new JSONArray()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The room relays a chat message to its other members; the sender shows its own (no one else is connected here). */
    @Implementation
    protected int sendroomtxt(int dstType, int msgType, String strChat) {
        return inRoom ? 0 : -1;
    }

    /** VoteLayout passes the poll's id first and the choices as {"a0":"1",...,"count":"n"}; the room answers the tally (844). */
    @Implementation
    protected int answerPoll(long pollId, int pollType, int optionCount, String strChooses) {
        if (!inRoom || answered.putIfAbsent(pollId, true) != null) {
            return -1;
        }
        return later(() -> {
            try {
                JSONObject chosen = new JSONObject(strChooses);
                StringBuilder choices = new StringBuilder();
                for (int i = 0; i < chosen.optInt("count"); i++) {
                    choices.append(chosen.getString("a" + i)).append(',');
                }
                Map<String, String> form = form();
                form.put("poll", String.valueOf(pollId));
                form.put("choices", choices.toString());
                JSONObject tally = new JSONObject(String.valueOf(NativeSide.post(base + "poll", form)));
                if (tally.optBoolean("success")) {
                    status(844, tally);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Implementation
    protected int replySignIn(int signId, int result) {
        return later(() -> {
            Map<String, String> form = form();
            form.put("signIn", String.valueOf(signId));
            form.put("result", String.valueOf(result));
            NativeSide.post(base + "signIn", form);
        });
    }

    /** Like a chat message, a gift is relayed to the room's other members; the sender shows its own. */
    @Implementation
    protected int sendgift(long iGiftID, long iGiftCnt) {
        return inRoom ? 0 : -1;
    }

    /** Reports the new role (810); a raised hand (130) is accepted by the teacher (131) where the room allows hands-up. */
    @Implementation
    protected int changeRoleNative(int userType) {
        return later(() -> {
            roleChanged(userType);
            if (userType == 130 && roomInfo.optInt("enable_mic") == 1) {
                after(TEACHER_DELAY, () -> {
                    if (role == 130) {
                        roleChanged(131);
                    }
                });
            }
        });
    }

    private void roleChanged(int userType) {
        role = userType;
        try {
            status(810, new JSONObject().put("userid", userId).put("role", role).put("username", name).put("screenname", screenName));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected int sendActiveMsg() {
        return inRoom ? 0 : -1;
    }

    @Implementation
    protected int rejoinRoom() {
        ExecutorService t = io;
        if (t == null) {
            return -1;
        }
        t.execute(this::join);
        return 0;
    }

    @Implementation
    protected int close() {
        inRoom = false;
        if (io != null) {
            io.shutdown();
            io = null;
        }
        return 0;
    }

    /** Unpacks the .asl document (a zip of page images) into strUnzipPath; returns the number of files, or -1. */
    @Implementation
    protected int unZipAslFile(String strPathName, String strUnzipPath, boolean bClear) {
        File dir = new File(strUnzipPath);
        int n = 0;
        try (InputStream in = new FileInputStream(strPathName); ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File out = new File(dir, e.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    return -1;
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream o = new FileOutputStream(out)) {
                    zip.transferTo(o);
                }
                n++;
            }
        } catch (Exception e) {
            return -1;
        }
        if (bClear) {
            new File(strPathName).delete();
        }
        return n;
    }
}
