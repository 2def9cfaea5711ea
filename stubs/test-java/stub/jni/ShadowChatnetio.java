package stub.jni;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the native library StudyGroup (libStudyGroup.so) behind com.veldelin.jni.chatnetio, the study-group
 * chat connection. openServer connects to the chat server named by the address the backend's group/getIMServerIdc
 * gives and reports callbackNet(0) then (1); prejoinRoom/joinRoom join the user's groups (room id = account id
 * followed by the group id); sendMsg hands the message to the backend stand-in (im.../chatserver/relay), which
 * stores it for the group's members, answers callbackSendMsg(msgId, 1) (or -1 when refused) and passes it through
 * callbackMsg to the other members connected in this process; the others get it from the offline-message endpoints.
 * closeServer disconnects. sendMsg's arguments are read as the callers pass them (type code, message id, destination,
 * JSON, length).
 */
@Implements(className = "com.veldelin.jni.chatnetio", isInAndroidSdk = false)
public class ShadowChatnetio {

    /** The connections open in this process, by user id. */
    private static final Map<Long, ShadowChatnetio> CONNECTED = new ConcurrentHashMap<>();

    @RealObject
    private Object real;

    private volatile ExecutorService io;
    private volatile boolean connected;
    private long userId;
    private String relay;
    private final Set<Long> pending = ConcurrentHashMap.newKeySet();
    private final Set<Long> joined = ConcurrentHashMap.newKeySet();

    @Implementation
    protected int openServer(String strAddr, int port, long lgUserId, String msgCallbackName, String netCallbackName, String sendMsgCallbackName) {
        closeServer();
        if (strAddr == null || strAddr.isEmpty() || port <= 0) {
            return -1;
        }
        try {
            InetAddress.getByName(strAddr);
        } catch (Exception e) {
            return -1;
        }
        userId = lgUserId;
        relay = "http://" + strAddr + ":" + port + "/chatserver/";
        ExecutorService t = NativeSide.thread("StudyGroup");
        io = t;
        t.execute(() -> {
            // a connection closed meanwhile reports nothing more
            if (io == t) {
                NativeSide.callBack(real, "callbackNet", 0);
            }
            if (io != t) {
                return;
            }
            connected = true;
            CONNECTED.put(userId, this);
            NativeSide.callBack(real, "callbackNet", 1);
        });
        return 1;
    }

    @Implementation
    protected int closeServer() {
        connected = false;
        CONNECTED.remove(userId, this);
        pending.clear();
        joined.clear();
        if (io != null) {
            io.shutdown();
            io = null;
        }
        return 1;
    }

    @Implementation
    protected int prejoinRoom(long roomId) {
        String room = String.valueOf(roomId);
        String prefix = String.valueOf(userId);
        pending.add(room.startsWith(prefix) && room.length() > prefix.length() ? Long.parseLong(room.substring(prefix.length())) : roomId);
        return 1;
    }

    @Implementation
    protected int joinRoom() {
        if (!connected) {
            return -1;
        }
        joined.addAll(pending);
        pending.clear();
        return joined.size();
    }

    @Implementation
    protected int sendMsg(int typeCode, int msgId, long dstId, String json, int len) {
        ExecutorService t = io;
        if (!connected || t == null) {
            return -1;
        }
        boolean group = typeCode < 110;
        t.execute(() -> {
            StringBuilder online = new StringBuilder();
            for (ShadowChatnetio c : CONNECTED.values()) {
                if (c.connected && (group ? c.joined.contains(dstId) : c.userId == dstId)) {
                    online.append(online.length() == 0 ? "" : ",").append(c.userId);
                }
            }
            Map<String, String> form = new LinkedHashMap<>();
            form.put("from", String.valueOf(userId));
            form.put("type", String.valueOf(typeCode));
            form.put("dst", String.valueOf(dstId));
            form.put("msg", json);
            form.put("online", online.toString());
            String answer = NativeSide.post(relay + "relay", form);
            JSONObject o = null;
            try {
                o = answer == null ? null : new JSONObject(answer);
            } catch (Exception ignored) {
                o = null;
            }
            boolean ok = o != null && o.optBoolean("success");
            NativeSide.callBack(real, "callbackSendMsg", msgId, ok ? 1 : -1);
            if (!ok) {
                return;
            }
            String stored = o.optJSONObject("msg").toString();
            JSONArray to = o.optJSONArray("to");
            for (int i = 0; to != null && i < to.length(); i++) {
                ShadowChatnetio c = CONNECTED.get(to.optLong(i));
                if (c != null && c != this && c.connected && c.io != null) {
                    c.io.execute(() -> NativeSide.callBack(c.real, "callbackMsg", 0, stored.getBytes().length, stored));
                }
            }
        });
        return 1;
    }
}
