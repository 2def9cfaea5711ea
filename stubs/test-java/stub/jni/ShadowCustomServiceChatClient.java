package stub.jni;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the native library CustomService (libCustomService.so) behind com.veldelin.jni.CustomServiceChatClient,
 * the customer-service chat connection. open checks the address, then reports through the net-state callback the
 * states it goes through: 1 connecting, 2 handshake, 3 connected; send hands the message to the backend stand-in
 * (csserver/send on the same address), which stores it for the conversation (ajax/message/list shows it), and the
 * stored message comes back through the receive callback, as the chat server sends every message of a conversation
 * to its members, the sender included, and goes to the receiver's connection open in this process (the user, or the
 * school's staff, as the backend answers); the others get it from the index and history endpoints. close disconnects.
 * The callers pass the receive and net-state callback names as the last two strings of open.
 */
@Implements(className = "com.veldelin.jni.CustomServiceChatClient", isInAndroidSdk = false)
public class ShadowCustomServiceChatClient {

    /** The connections open in this process, by user id. */
    private static final Map<Long, ShadowCustomServiceChatClient> CONNECTED = new ConcurrentHashMap<>();

    @RealObject
    private Object real;

    private ExecutorService io;
    private volatile boolean connected;
    private String base;
    private long classId;
    private long userId;
    private long roleType;
    private String name;
    private String receiveCallback = "onReceiveMsg";
    private String netCallback = "onNetStateChange";

    @Implementation
    protected int open(String addr, int port, long classId, long userId, String name, long roleType, int pingTimeout,
                       int heartbeatTimeout, long versionCode, String receiveDataMethod, String netStateMethod) {
        close();
        if (addr == null || addr.isEmpty() || port <= 0) {
            return -1;
        }
        try {
            InetAddress.getByName(addr);
        } catch (Exception e) {
            return -1;
        }
        this.base = "http://" + addr + ":" + port + "/csserver/";
        this.classId = classId;
        this.userId = userId;
        this.roleType = roleType;
        this.name = name;
        if (isCallback(receiveDataMethod, 4)) {
            receiveCallback = receiveDataMethod;
        }
        if (isCallback(netStateMethod, 1)) {
            netCallback = netStateMethod;
        }
        io = NativeSide.thread("CustomService");
        io.execute(() -> {
            NativeSide.callBack(real, netCallback, 1);
            NativeSide.callBack(real, netCallback, 2);
            String answer = NativeSide.post(base + "hello", Map.of("from", String.valueOf(userId), "org", String.valueOf(classId)));
            if (answer == null) {
                NativeSide.callBack(real, netCallback, 0);
                return;
            }
            connected = true;
            CONNECTED.put(userId, this);
            NativeSide.callBack(real, netCallback, 3);
        });
        return 0;
    }

    private boolean isCallback(String name, int args) {
        if (name == null) {
            return false;
        }
        for (java.lang.reflect.Method m : real.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected int close() {
        connected = false;
        CONNECTED.remove(userId, this);
        if (io != null) {
            io.shutdown();
            io = null;
        }
        return 0;
    }

    @Implementation
    protected int send(long toid, long msgtype, String msgcontent) {
        ExecutorService t = io;
        if (!connected || t == null) {
            return -1;
        }
        t.execute(() -> {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("from", String.valueOf(userId));
            form.put("org", String.valueOf(classId));
            form.put("name", name == null ? "" : name);
            form.put("to", String.valueOf(toid));
            form.put("msg", msgcontent);
            String answer = NativeSide.post(base + "send", form);
            try {
                JSONObject o = answer == null ? null : new JSONObject(answer);
                if (o != null && o.optBoolean("success")) {
                    String stored = o.getJSONObject("msg").toString();
                    NativeSide.callBack(real, receiveCallback, userId, roleType, 0, stored);
                    for (int i = 0; i < o.getJSONArray("to").length(); i++) {
                        ShadowCustomServiceChatClient c = CONNECTED.get(o.getJSONArray("to").getLong(i));
                        if (c != null && c != this && c.connected && c.io != null) {
                            c.io.execute(() -> NativeSide.callBack(c.real, c.receiveCallback, userId, roleType, 0, stored));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return 0;
    }
}
