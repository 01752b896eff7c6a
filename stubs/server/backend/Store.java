// Stand-in for the app's backend, which cannot be had here (see README).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend (not the real server): the in-memory store, seeded from
 * seed.json (system property {@code lggs.seed}, default stubs/server/seed.json). Holds the
 * data as fastjson objects with the PascalCase keys the app reads, plus tokens and files.
 * Callers lock on the store while they read or change it.
 */
public class Store {
    public static final String FILES_URL = "https://api.service.example:8090/files/";
    public static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long TOKEN_SECONDS = 86400;
    private static final Pattern REL_TIME = Pattern.compile("now([+-]\\d+)([mhd])");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private JSONObject mData;
    private JSONArray mPiles;
    /** access token -> {UserUID, Expires(ms)}; refresh token -> UserUID. */
    private final Map<String, JSONObject> mAccess = new HashMap<>();
    private final Map<String, String> mRefresh = new HashMap<>();
    private final Path mFilesDir;

    public Store() {
        try {
            mFilesDir = Files.createTempDirectory("lggs-backend-files");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            java.io.File[] files = mFilesDir.toFile().listFiles();
            if (files != null) for (java.io.File f : files) f.delete();
            mFilesDir.toFile().delete();
        }));
        reset();
    }

    /** Reloads the seed, drops all tokens and uploaded files. */
    public synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(System.getProperty("lggs.seed", "stubs/server/seed.json"))),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("seed not readable (set -Dlggs.seed)", e);
        }
        mData = expandTimes(JSON.parseObject(text, Feature.OrderedField));
        mAccess.clear();
        mRefresh.clear();
        buildPiles();
        for (JSONObject ts : list("TollStations")) place(ts, "PileNo", "PileDistance", true);
        for (JSONObject d : list("Devices")) {
            place(d, "PileNo", "PileDistance", true);
            if (!d.containsKey("DirectionName")) d.put("DirectionName", directionName(d.getString("RoadUID"), d.getIntValue("Direction")));
            d.putIfAbsent("SystemCode", "HMDQ");
        }
        for (JSONObject ev : list("Events")) {
            place(ev, "BeginPile", "BeginPileDistance", false);
            decorateEvent(ev);
        }
        resetFiles(text);
    }

    // ---- data access ----

    public synchronized JSONObject data() {
        return mData;
    }

    /** The named top-level array of the store, as a live list of its objects. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized List<JSONObject> list(String name) {
        JSONArray a = mData.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            mData.put(name, a);
        }
        return (List) a;
    }

    public synchronized JSONObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JSONObject o : list(list)) {
            if (value.equals(o.getString(key))) return o;
        }
        return null;
    }

    /** Marks a kind of basic data (Pile, Device, TollStation, HighWayRoad, ServiceArea, Vehicle) as changed now. */
    public synchronized void touch(String kind) {
        mData.getJSONObject("ChangeTimes").put(kind, now());
    }

    public synchronized JSONArray piles() {
        return mPiles;
    }

    // ---- tokens ----

    public synchronized JSONObject login(String loginName, String password) {
        JSONObject user = find("Users", "LoginName", loginName);
        if (user == null || password == null || !password.equals(user.getString("PassWord"))) return null;
        return issueToken(user);
    }

    public synchronized JSONObject issueToken(JSONObject user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        JSONObject info = new JSONObject();
        info.put("UserUID", user.getString("UserUID"));
        info.put("Expires", System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        mAccess.put(access, info);
        mRefresh.put(refresh, user.getString("UserUID"));
        JSONObject token = new JSONObject(true);
        token.put("access_token", access);
        token.put("token_type", "bearer");
        token.put("expires_in", TOKEN_SECONDS);
        token.put("refresh_token", refresh);
        return token;
    }

    /**
     * New token pair for a known refresh token, else null. Tokens given before stay valid until
     * they expire, since the app refreshes once for each request answered 005, in parallel, and
     * keeps whichever answer it read last (a refresh's cancelAll drops the others).
     */
    public synchronized JSONObject refresh(String refreshToken) {
        String userUID = refreshToken == null ? null : mRefresh.get(refreshToken);
        if (userUID == null) return null;
        return issueToken(find("Users", "UserUID", userUID));
    }

    /** The user of a valid, unexpired access token, else null. */
    public synchronized JSONObject userOfToken(String access) {
        JSONObject info = access == null ? null : mAccess.get(access);
        if (info == null || info.getLongValue("Expires") < System.currentTimeMillis()) return null;
        return find("Users", "UserUID", info.getString("UserUID"));
    }

    /** Lets every access token expire; refresh tokens stay valid (drives the app's 005 path). */
    public synchronized void expireAccessTokens() {
        for (JSONObject i : mAccess.values()) i.put("Expires", 0L);
    }

    // ---- files ----

    /** Keeps an uploaded file and returns the URL it is served under. */
    public String saveFile(String fileName, byte[] content) {
        String safe = fileName == null ? "file" : fileName.replaceAll("[^\\w.-]", "_");
        String name = UUID.randomUUID().toString().substring(0, 8) + "-" + safe;
        try {
            Files.write(mFilesDir.resolve(name), content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return FILES_URL + name;
    }

    /** The stored file of that name, or null. */
    public Path file(String name) {
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        Path p = mFilesDir.resolve(name);
        return Files.isRegularFile(p) ? p : null;
    }

    /** Empties the file dir and draws a small picture for every file URL the seed names. */
    private void resetFiles(String seedText) {
        try {
            try (var s = Files.list(mFilesDir)) {
                for (Path p : (Iterable<Path>) s::iterator) Files.delete(p);
            }
            Matcher m = Pattern.compile(Pattern.quote(FILES_URL) + "([\\w.-]+)").matcher(seedText);
            while (m.find()) {
                Path p = mFilesDir.resolve(m.group(1));
                if (!Files.exists(p)) Files.write(p, png(160, 120, m.group(1).hashCode()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A plain RGB PNG with two colour bands derived from the seed value. */
    static byte[] png(int w, int h, int seed) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        int c1 = 0x404040 | (seed & 0xBFBFBF), c2 = ~c1 & 0xFFFFFF;
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = ((x + y) / 20) % 2 == 0 ? c1 : c2;
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The download of an app version: a small zip (an APK is one) describing that version. */
    static byte[] apk(JSONObject version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.json"));
            zip.write(version.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- roads, piles and positions ----

    /** [lat, lng] of a road at a kilometre value, interpolated between its PilePoints; null if unknown. */
    public synchronized double[] point(String roadUID, double km) {
        JSONObject road = find("Roads", "RoadUID", roadUID);
        if (road == null || road.getJSONArray("PilePoints") == null) return null;
        JSONArray pts = road.getJSONArray("PilePoints");
        for (int i = 1; i < pts.size(); i++) {
            JSONArray a = pts.getJSONArray(i - 1), b = pts.getJSONArray(i);
            if (km <= b.getDoubleValue(0) || i == pts.size() - 1) {
                double t = (km - a.getDoubleValue(0)) / (b.getDoubleValue(0) - a.getDoubleValue(0));
                return new double[]{round(a.getDoubleValue(1) + t * (b.getDoubleValue(1) - a.getDoubleValue(1))),
                        round(a.getDoubleValue(2) + t * (b.getDoubleValue(2) - a.getDoubleValue(2)))};
            }
        }
        return null;
    }

    /** Kilometre value of "K12" plus metres, or -1. */
    static double km(String pileNo, int metres) {
        if (pileNo == null || !pileNo.matches("[Kk]\\d+(\\.\\d+)?")) return -1;
        return Double.parseDouble(pileNo.substring(1)) + metres / 1000.0;
    }

    /** Fills Latitude/Longitude (and Distance) from the pile when the object has no Latitude key. */
    void place(JSONObject o, String pileKey, String distKey, boolean distance) {
        double km = km(o.getString(pileKey), o.getIntValue(distKey));
        if (km < 0) return;
        if (distance) o.putIfAbsent("Distance", (int) Math.round(km * 1000));
        double[] p = o.containsKey("Latitude") ? null : point(o.getString("RoadUID"), km);
        if (p != null) {
            o.put("Latitude", p[0]);
            o.put("Longitude", p[1]);
        }
    }

    /** Piles K<n> and K<n>.5 for every kilometre of every road, with edge points. */
    private void buildPiles() {
        mPiles = new JSONArray();
        for (JSONObject road : list("Roads")) {
            JSONArray pts = road.getJSONArray("PilePoints");
            if (pts == null || pts.isEmpty()) continue;
            int last = pts.getJSONArray(pts.size() - 1).getIntValue(0);
            for (int k = pts.getJSONArray(0).getIntValue(0); k <= last; k++) {
                addPile(road, "K" + k, k);
                if (k < last) addPile(road, "K" + (k + 0.5), k + 0.5);
            }
        }
    }

    private void addPile(JSONObject road, String pileNo, double km) {
        String uid = road.getString("RoadUID");
        double[] p = point(uid, km), q = point(uid, km + 0.1);
        double dLat = q[0] - p[0], dLng = q[1] - p[1], len = Math.hypot(dLat, dLng);
        double oLat = -dLng / len * 0.0002, oLng = dLat / len * 0.0002;
        JSONObject pile = new JSONObject(true);
        pile.put("PileUID", uid + "-" + pileNo);
        pile.put("PileNo", pileNo);
        pile.put("RoadUID", uid);
        pile.put("RoadCode", road.getString("RoadCode"));
        pile.put("RoadType", road.getIntValue("RoadType"));
        pile.put("Latitude", p[0]);
        pile.put("Longitude", p[1]);
        pile.put("LeftLatitude", round(p[0] + oLat));
        pile.put("LeftLongitude", round(p[1] + oLng));
        pile.put("RightLatitude", round(p[0] - oLat));
        pile.put("RightLongitude", round(p[1] - oLng));
        mPiles.add(pile);
    }

    String directionName(String roadUID, int direction) {
        JSONObject road = find("Roads", "RoadUID", roadUID);
        if (road != null) {
            for (Object o : road.getJSONArray("HighWayRoadDirectionList")) {
                JSONObject d = (JSONObject) o;
                if (d.getIntValue("RoadDirection") == direction) return d.getString("DirectionDescription");
            }
        }
        return direction == 3 ? "双向" : "";
    }

    /** Fills the display names and codes an event carries besides what was reported. */
    void decorateEvent(JSONObject ev) {
        JSONObject road = find("Roads", "RoadUID", ev.getString("RoadUID"));
        if (road != null && ev.getString("RoadCode") == null) ev.put("RoadCode", road.getString("RoadCode"));
        ev.put("RoadDerectionName", directionName(ev.getString("RoadUID"), ev.getIntValue("RoadDerection")));
        String typeName = mData.getJSONObject("IncidentTypes").getString(ev.getString("IncidentType"));
        ev.put("IncidentTypeName", typeName != null ? typeName : "其他事件");
        ev.putIfAbsent("SystemUID", mData.getJSONObject("System").getString("SystemUID"));
        ev.putIfAbsent("SystemCode", "HMDQ");
        ev.putIfAbsent("Deals", new JSONArray());
        ev.putIfAbsent("Pictures", new JSONArray());
    }

    private static double round(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    // ---- times ----

    public static String now() {
        return LocalDateTime.now().format(FMT);
    }

    public static String fmt(LocalDateTime t) {
        return t == null ? null : t.format(FMT);
    }

    /** Lenient: "yyyy-MM-dd HH:mm[:ss]", "yyyy/M/d", ISO with T, or epoch milliseconds; null if none. */
    public static LocalDateTime parse(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        if (s.matches("\\d{10,}")) return LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(s)), ZoneId.systemDefault());
        List<Integer> n = new ArrayList<>();
        Matcher m = DIGITS.matcher(s);
        while (m.find() && n.size() < 6) n.add(Integer.parseInt(m.group()));
        if (n.size() < 3) return null;
        while (n.size() < 6) n.add(0);
        try {
            return LocalDateTime.of(n.get(0), n.get(1), n.get(2), n.get(3), n.get(4), n.get(5));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The same time in the store's format ("" stays ""), or the text itself if it is no time. */
    public static String norm(Object v) {
        if (v == null) return null;
        if (v instanceof Number) return fmt(LocalDateTime.ofInstant(Instant.ofEpochMilli(((Number) v).longValue()), ZoneId.systemDefault()));
        LocalDateTime t = parse(v.toString());
        return t == null ? v.toString() : fmt(t);
    }

    /** Turns every "now-40m"-style string of the seed into a time relative to this moment. */
    private static JSONObject expandTimes(JSONObject o) {
        LocalDateTime base = LocalDateTime.now().withNano(0);
        walk(o, base);
        return o;
    }

    private static Object walk(Object v, LocalDateTime base) {
        if (v instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) e.setValue(walk(e.getValue(), base));
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) a.set(i, walk(a.get(i), base));
        } else if (v instanceof String) {
            Matcher m = REL_TIME.matcher((String) v);
            if (m.matches()) {
                long n = Long.parseLong(m.group(1));
                String u = m.group(2);
                return fmt(u.equals("m") ? base.plusMinutes(n) : u.equals("h") ? base.plusHours(n) : base.plusDays(n));
            }
        }
        return v;
    }
}
