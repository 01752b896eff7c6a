// Stand-in for the app's backend, which cannot be had here (see README).
package backend;

import com.alibaba.fastjson.JSONArray;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_76;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the app's backend (not the real server): the push WebSocket (hixie-76, the
 * Draft_76 the app's client speaks), reached over TLS through {@link BackendServer}'s wss port. A connection counts once it sent
 * "SystemCode=...&Token=<valid access token>"; "BusDangerous=True/False" and
 * "InternalVehicle=True/False" switch pushes of types 1/2 and 3 (off until switched on);
 * types 4 and 5 go to every logged-in connection. Frames are
 * {"Code":"001","Message":"","DataValue":"<type>|<json array>"}.
 */
public class PushServer extends WebSocketServer {
    /** Which connections a push goes to. */
    public static final int ALL = 0, BUS = 1, CAR = 2;

    /** Per-connection state. */
    static final class Session {
        volatile String mUserUID;
        volatile boolean mBus;
        volatile boolean mCar;
    }

    private final Store mStore;
    private final Map<WebSocket, Session> mSessions = new ConcurrentHashMap<>();
    final CountDownLatch mStarted = new CountDownLatch(1);
    volatile Exception mStartError;

    @SuppressWarnings("deprecation") // Draft_76 is old, but it is what the app speaks
    PushServer(int port, Store store) {
        super(new InetSocketAddress(BackendServer.HOST, port), Collections.<Draft>singletonList(new Draft_76()));
        mStore = store;
        setConnectionLostTimeout(0);
    }

    /** Number of connections that logged in with a valid token. */
    public int loggedInCount() {
        return (int) mSessions.values().stream().filter(s -> s.mUserUID != null).count();
    }

    /** Sends "<type>|<array>" to the logged-in connections the target selects; returns how many got it. */
    public int push(int type, JSONArray items, int target) {
        String frame = Api.env("001", "", type + "|" + items.toJSONString()).toJSONString();
        int n = 0;
        for (Map.Entry<WebSocket, Session> e : mSessions.entrySet()) {
            Session s = e.getValue();
            boolean wanted = s.mUserUID != null && (target == ALL || target == BUS && s.mBus || target == CAR && s.mCar);
            if (wanted && e.getKey().isOpen()) {
                e.getKey().send(frame);
                n++;
            }
        }
        BackendServer.log("push type " + type + " to " + n + " connection(s)");
        return n;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        mSessions.put(conn, new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        mSessions.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Session s = mSessions.get(conn);
        BackendServer.log("ws <- " + message);
        if (s == null) return;
        for (String pair : message.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
            if (key.equalsIgnoreCase("Token")) {
                com.alibaba.fastjson.JSONObject user = mStore.userOfToken(value);
                s.mUserUID = user == null ? null : user.getString("UserUID");
                if (user == null) conn.send(Api.env("005", "token无效", null).toJSONString());
            } else if (key.equalsIgnoreCase("BusDangerous")) {
                s.mBus = value.equalsIgnoreCase("True");
            } else if (key.equalsIgnoreCase("InternalVehicle")) {
                s.mCar = value.equalsIgnoreCase("True");
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            mStartError = ex;
            mStarted.countDown();
        }
        BackendServer.log("ws error: " + ex);
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }
}
