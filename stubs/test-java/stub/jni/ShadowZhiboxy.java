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
 * (no drawings); sendroomtxt comes back as a chat message 808; answerPoll, replySignIn, sendgift and changeRoleNative
 * are acknowledged (836 for a gift, 810 for the new role); unZipAslFile unpacks the .asl document (a zip) into its
 * directory and returns its page count; close leaves the room.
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

    @Implementation
    protected int open(String ip, int port, long longroomId, long userInfo, long userType, int userRole, int devType,
                       int productId, int userClient, String cName, String cLoginToken, long courseId, long last,
                       long liveVersion, long inittime, String domainId, long a, long b) {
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
        room = userInfo;
        classTimeId = b;
        userId = userType;
        role = userRole;
        name = cName == null ? "" : cName;
        screenName = cLoginToken == null ? "" : cLoginToken;
        if (domainId != null && !domainId.isEmpty()) {
            callback = domainId;
        }
        io = NativeSide.thread("LiveServer");
        io.execute(this::join);
        return 0;
    }

    private void join() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("room", String.valueOf(room));
        form.put("classTimeId", String.valueOf(classTimeId));
        form.put("user", String.valueOf(userId));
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
                    .put("num", o.getJSONArray("users").length()).put("enable_mic", 0).put("enable_text", 1);
            JSONObject present = new JSONObject().put("iswb", 1).put("isppt", 0).put("isscreen", 0).put("iscam", 0)
                    .put("ismediafile", 0).put("campos", 0).put("ppt_page", 0).put("wb_page", 0).put("ppt_idx", 0);
            status(803, new JSONObject().put("ret", 1).put("role", role).put("roombasicinfo", basic).put("present", present)
                    .put("countdown", o.optLong("countdown")).put("forbid_input", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void status(int type, JSONObject json) {
        NativeSide.callBack(real, callback, type, json.toString());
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

    private JSONObject room(String what) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("room", String.valueOf(room));
        form.put("classTimeId", String.valueOf(classTimeId));
        form.put("user", String.valueOf(userId));
        String answer = NativeSide.post(base + what, form);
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

    @Implementation
    protected int sendroomtxt(int dstType, int msgType, String strChat) {
        return later(() -> {
            try {
                status(808, new JSONObject().put("role", role).put("screenname", screenName).put("txt", strChat)
                        .put("username", name).put("srcuser", userId).put("gender", 0));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Implementation
    protected int answerPoll(long userId, int pollId, int curChoose, String strChooses) {
        if (!inRoom || answered.putIfAbsent((long) pollId, true) != null) {
            return -1;
        }
        return 0;
    }

    @Implementation
    protected int replySignIn(int signId, int result) {
        return inRoom ? 0 : -1;
    }

    @Implementation
    protected int sendgift(long iGiftID, long iGiftCnt) {
        return later(() -> {
            try {
                status(836, new JSONObject().put("subtype", 1).put("role", role).put("screenname", screenName).put("username", name)
                        .put("srcuser", userId).put("gender", 0).put("giftid", iGiftID).put("giftcount", iGiftCnt));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Implementation
    protected int changeRoleNative(int userType) {
        return later(() -> {
            role = userType;
            try {
                status(810, new JSONObject().put("userid", userId).put("role", role).put("username", name).put("screenname", screenName));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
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
