// Stand-in for the app's backend, which cannot be had here (see README).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * Stand-in for the app's backend (not the real server, which cannot be had here). Plain JDK
 * HttpsServer + fastjson + Java-WebSocket, all on 127.0.0.1 and over TLS with the key of
 * -Djavax.net.ssl.keyStore (made by the build, see README):
 * <ul>
 * <li>8088: POST /OAuth/Token (login with LoginName/PassWord, grant_type=refresh_token);</li>
 * <li>8090: POST /api/{SystemData,AppVersion,EventData,DeviceData,VehicleData} (methodName,
 * SystemCode, UpdatedTime, dataValue; url-encoded or multipart with mFile parts, Bearer token),
 * GET /files/NAME (uploaded and seeded pictures), GET /download/NAME.apk (app versions);</li>
 * <li>6070: the push WebSocket, wss ({@link PushServer}).</li>
 * </ul>
 * Every answer is computed from the {@link Store} (seeded from stubs/server/seed.json) and the
 * request. Run alone with {@code java -cp ... backend.BackendServer} from the project root;
 * tests call {@link #start()} (once per JVM) and {@link #reset()}.
 */
public final class BackendServer {
    public static final int OAUTH_PORT = 8088, API_PORT = 8090, PUSH_PORT = 6070;
    /** Loopback address to listen on (-Dlggs.server.host, so that several builds can run at once). */
    static final String HOST = System.getProperty("lggs.server.host", "127.0.0.1");
    static volatile boolean sLog = Boolean.getBoolean("lggs.backend.log");
    private static BackendServer sRunning;

    private final Store mStore = new Store();
    private PushServer mPush;
    private Api mApi;

    public static void main(String[] args) throws InterruptedException {
        sLog = true;
        start();
        System.out.println("backend stand-in listening on " + HOST + ":" + OAUTH_PORT + " (OAuth), :" + API_PORT
                + " (API, files), :" + PUSH_PORT + " (push WebSocket, Draft_76), all over TLS");
        new CountDownLatch(1).await();
    }

    /** Starts the three listeners once per JVM (later calls return the running server). */
    public static synchronized BackendServer start() {
        if (sRunning != null) return sRunning;
        BackendServer b = new BackendServer();
        // Started from a daemon thread so that all server threads are daemons and a JVM can end.
        FutureTask<Void> task = new FutureTask<>(() -> {
            b.open();
            return null;
        });
        Thread t = new Thread(task, "backend-start");
        t.setDaemon(true);
        t.start();
        try {
            task.get();
        } catch (ExecutionException e) {
            throw new IllegalStateException("backend stand-in did not start", e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        sRunning = b;
        return b;
    }

    private void open() throws Exception {
        mPush = new PushServer(0, mStore);
        mApi = new Api(mStore, mPush);
        Thread ws = new Thread(mPush, "backend-push");
        ws.setDaemon(true);
        ws.start();
        if (!mPush.mStarted.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("push server did not start");
        if (mPush.mStartError != null) throw mPush.mStartError;
        wss(PUSH_PORT, mPush.getPort());
        http(OAUTH_PORT);
        http(API_PORT);
    }

    private void http(int port) throws Exception {
        HttpsServer h = HttpsServer.create(new InetSocketAddress(HOST, port), 0);
        h.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        h.createContext("/", this::handle);
        h.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http-" + port);
            t.setDaemon(true);
            return t;
        }));
        h.start();
    }

    /**
     * wss: TLS on the push port, handed on to the WebSocket server on its inner port (blocking JSSE
     * sockets: the SSL channel of Java-WebSocket 1.3.4's server can stall in its handshake).
     */
    private static void wss(int port, int inner) throws IOException {
        ServerSocket tls = SSLServerSocketFactory.getDefault().createServerSocket(port, 50, InetAddress.getByName(HOST));
        daemon("backend-wss", () -> {
            try {
                while (true) {
                    Socket outer = tls.accept(), plain = new Socket(HOST, inner);
                    daemon("backend-wss-in", () -> pipe(outer, plain));
                    daemon("backend-wss-out", () -> pipe(plain, outer));
                }
            } catch (IOException e) {
                log("wss: " + e);
            }
        });
    }

    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        }
    }

    private static void daemon(String name, Runnable job) {
        Thread t = new Thread(job, name);
        t.setDaemon(true);
        t.start();
    }

    // ---- test-facing API ----

    /** Back to the seed: data, tokens and uploaded files. */
    public void reset() {
        mStore.reset();
    }

    public Store store() {
        return mStore;
    }

    public PushServer push() {
        return mPush;
    }

    /** Moves a vehicle; pushes type 1 (bus/dangerous goods, to BusDangerous=True) or 3 (internal, to InternalVehicle=True). */
    public void moveVehicle(String vehicleNo, double latitude, double longitude, int speed) {
        mApi.moveVehicle(vehicleNo, latitude, longitude, speed);
    }

    /** Takes a vehicle off the map; pushes type 2 {Vin} or type 3 with State 2. */
    public void vehicleLeaves(String vehicleNo) {
        mApi.vehicleLeaves(vehicleNo);
    }

    /** Adds an alarm for a vehicle (VehicleType 1 bus/dangerous goods, 2 internal) and pushes type 5. */
    public JSONObject addAlarm(String vehicleNo, String alarmName, int speed) {
        return mApi.addAlarm(vehicleNo, alarmName, speed);
    }

    static void log(String line) {
        if (sLog) System.out.println("[backend] " + line);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equalsIgnoreCase("/OAuth/Token")) {
                oauth(ex, form(ex, new ArrayList<>()));
            } else if (path.startsWith("/api/")) {
                api(ex);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/download/")) {
                download(ex, path);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            log("error: " + e);
            if (sLog) e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void oauth(HttpExchange ex, Map<String, String> f) throws IOException {
        boolean refresh = "refresh_token".equals(f.get("grant_type"));
        JSONObject token = refresh ? mStore.refresh(f.get("refresh_token")) : mStore.login(f.get("LoginName"), f.get("PassWord"));
        log("POST /OAuth/Token " + (refresh ? "refresh" : f.get("LoginName")) + " -> " + (token != null));
        if (token == null) {
            JSONObject err = new JSONObject(true);
            err.put("error", "invalid_grant");
            err.put("error_description", refresh ? "refresh_token无效" : "用户名或密码错误");
            send(ex, 400, "application/json;charset=utf-8", err.toJSONString());
        } else {
            send(ex, 200, "application/json;charset=utf-8", token.toJSONString());
        }
    }

    private void api(HttpExchange ex) throws IOException {
        List<Api.Upload> files = new ArrayList<>();
        Map<String, String> f = form(ex, files);
        String method = f.get("methodName");
        JSONObject user = null;
        if (!"GetLatestSysAppVersionInfo".equals(method)) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            user = mStore.userOfToken(auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null);
            if (user == null && "GetSysRightGroupCode".equals(method)) {
                log(ex.getRequestURI().getPath() + " " + method + " -> 401");
                send(ex, 401, "text/plain", "401");
                return;
            }
        }
        JSONObject reply;
        if (user == null && !"GetLatestSysAppVersionInfo".equals(method)) {
            reply = Api.env("005", "token无效或已过期", null);
        } else {
            Map<String, String> p;
            try {
                p = Api.params(f.get("dataValue"));
            } catch (RuntimeException e) {
                p = null;
            }
            reply = p == null ? Api.env("002", "dataValue格式错误", null) : mApi.call(method, f.get("UpdatedTime"), p, files, user);
        }
        log(ex.getRequestURI().getPath() + " " + method + " " + f.get("dataValue") + (files.isEmpty() ? "" : " +" + files.size() + " file(s)")
                + " -> " + reply.getString("Code") + " " + abbreviate(reply.getString("DataValue")));
        send(ex, 200, "application/json;charset=utf-8", reply.toJSONString());
    }

    private void file(HttpExchange ex, String name) throws IOException {
        Path p = mStore.file(URLDecoder.decode(name, StandardCharsets.UTF_8));
        if (p == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".3gp") ? "video/3gpp" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    private void download(HttpExchange ex, String path) throws IOException {
        JSONObject version = null;
        synchronized (mStore) {
            for (JSONObject v : mStore.list("AppVersions")) {
                String url = v.getString("UpdateUrl");
                if (url != null && url.endsWith(path)) version = v;
            }
        }
        log("GET " + path + " -> " + (version != null));
        if (version == null) send(ex, 404, "text/plain", "not found");
        else send(ex, 200, "application/vnd.android.package-archive", Store.apk(version));
    }

    private static String abbreviate(String s) {
        return s == null || s.length() <= 160 ? s : s.substring(0, 160) + "...(" + s.length() + " chars)";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---- form bodies ----

    /** Text fields of a url-encoded or multipart body (plus the query); file parts go to files. */
    private static Map<String, String> form(HttpExchange ex, List<Api.Upload> files) throws IOException {
        Map<String, String> f = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type, f, files);
        } else {
            urlEncoded(new String(body, StandardCharsets.UTF_8), f);
        }
        if (ex.getRequestURI().getRawQuery() != null) urlEncoded(ex.getRequestURI().getRawQuery(), f);
        return f;
    }

    private static void urlEncoded(String text, Map<String, String> f) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> f, List<Api.Upload> files) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, blank, start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            if (fileName != null) files.add(new Api.Upload(name, fileName, content));
            else if (name != null) f.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            pos = end + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
