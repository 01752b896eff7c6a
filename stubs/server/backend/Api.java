// Stand-in for the app's backend, which cannot be had here (see README).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend (not the real server): answers every methodName of
 * /api/{SystemData,AppVersion,EventData,DeviceData,VehicleData} from the {@link Store} and
 * the request, in the envelope {"Code","Message","DataValue"} with DataValue as JSON text.
 */
final class Api {
    /** One uploaded multipart file. */
    record Upload(String field, String fileName, byte[] data) {}

    private static final Set<String> PROTECTED = Set.of("IncidentUID", "RecordUserUID", "RecordUserName",
            "RecordUserOrgUID", "RecordUserOrgName", "RecordTime", "State", "SystemUID", "SystemCode",
            "ActualEndTime", "Deals", "Pictures");
    private static final Set<String> EVENT_EXTRAS = Set.of("Deals", "Pictures", "Department", "Header", "Telephone");
    private static final String[] CAR_TYPES = {"", "路政车", "救援车", "养护车", "", "行政车"};

    private final Store s;
    private final PushServer mPush;

    Api(Store store, PushServer push) {
        s = store;
        mPush = push;
    }

    /** Answers one call; user is null only for GetLatestSysAppVersionInfo. */
    JSONObject call(String method, String updatedTime, Map<String, String> p, List<Upload> files, JSONObject user) {
        synchronized (s) {
            return switch (method == null ? "" : method) {
                // SystemData
                case "GetSysRightGroupCode" -> ok(permission(user));
                case "GetUserInfo" -> ok(without(user, "PassWord", "Permission"));
                case "GetSysPersonalSettingInfo" -> ok(setting(user));
                case "SaveSysPersonalSettingInfo" -> saveSetting(p, user);
                case "SaveSysCommentRecordInfo" -> saveComment(p, user);
                case "UpdateUserPassword" -> updatePassword(p, user);
                case "GetSystemManagerInfo" -> ok(s.data().getJSONObject("System"));
                case "GetCurrentDutyPersonalName" -> ok(dutyName(p.get("TollStationUID")));
                case "SaveSysDutyRecordInfo" -> saveDuty(p, user);
                // AppVersion
                case "GetLatestSysAppVersionInfo" -> ok(latestVersion());
                // EventData
                case "GetAllCurrentEvent" -> ok(views(events(true, 0), this::eventView));
                case "GetAllCurrentEventByPage" -> ok(views(page(events(true, 0), "IncidentUID", p), this::eventView));
                case "GetAllHistoryEventByPage" -> ok(views(page(events(false, 0), "IncidentUID", p), this::eventView));
                case "GetAllConstructEventByPage" -> ok(views(page(events(true, 3), "IncidentUID", p), this::eventView));
                case "GetAllTollStationEventByPage" -> ok(page(tollEvents(), "EventUID", p));
                case "GetAccidentEventDetailInfo" -> accidentDetail(p.get("EventUID"));
                case "GetConstructionEventDetailInfo" -> constructionDetail(p.get("EventUID"));
                case "GetTollStationEventDetailInfo" -> tollDetail(p.get("EventUID"));
                case "SearchEvent" -> search(p);
                case "ReportConstructionEventDetailInfo" -> reportConstruction(p, files, user);
                case "ReportTollStationEventDetailInfo" -> reportToll(p, files, user);
                case "ReportOtherEventBaseDetailInfo" -> reportOther(p, files, user);
                case "ReportAccidentEventDetailInfo" -> reportAccidentPictures(p, files, user);
                case "AddConstructionEventDeal" -> addDeal(p, files, false);
                case "StopOrCancelConstructionEvent" -> addDeal(p, files, true);
                // DeviceData
                case "GetBasicDataChangeState" -> ok(changeState(updatedTime));
                case "GetAllPileInfo" -> changed(updatedTime, "Pile") ? ok(s.piles()) : noChange();
                case "GetAllTollStationInfo" -> ok(views(sorted(s.list("TollStations"), byRoad()), this::stationView));
                case "GetAllDeviceBaseInfo" -> changed(updatedTime, "Device")
                        ? ok(devices(d -> typeMatches(d, p.get("DeviceType")))) : noChange();
                case "GetTollStationDeviceInfo" -> changed(updatedTime, "Device") ? ok(devices(d -> typeMatches(d, p.get("DeviceType"))
                        && eq(d.getString("TollStationUID"), p.get("TollStationUID")))) : noChange();
                case "GetNewAllHighWayRoadInfo" -> changed(updatedTime, "HighWayRoad", "TollStation", "Device")
                        ? ok(views(s.list("Roads"), this::mergeRoadView)) : noChange();
                case "GetAllHighWayRoadInfo", "GetHighWayRoadList" -> changed(updatedTime, "HighWayRoad", "TollStation", "Device")
                        ? ok(views(s.list("Roads"), this::roadRecordView)) : noChange();
                case "GetTollStationDetailInfo" -> found(s.find("TollStations", "TollStationUID", p.get("TollStationUID")), "收费站");
                case "GetDeviceSettingInfo" -> deviceSetting(p);
                case "GetVideoHistorySetting" -> videoHistory(p);
                // VehicleData
                case "GetAllLastestVehicleDynamic" -> changed(updatedTime, "Vehicle")
                        ? ok(views(filter(s.list("BusVehicles"), v -> v.getIntValue("Online_flg") != 0), this::busView)) : noChange();
                case "GetBDVehicleDetailInfo" -> found(without(s.find("BusVehicles", "VehicleNo", p.get("VehicleNo")), "Track"), "车辆");
                case "SearchHistoryTrajectory" -> ok(trajectories(p));
                case "GetBusDangeroursHistoryCount" -> ok(historyCount(p));
                case "SearchHistoryTrajectoryDataByPage" -> ok(historyPage(p));
                case "GetAlarmVehicleInfo" -> found(alarmVehicle(p.get("VehicleNo")), "车辆");
                case "GetAMAlarmInfo" -> ok(page(sortedDesc(filter(s.list("Alarms"),
                        a -> empty(p.get("VehicleType")) || eq(a.getString("VehicleType"), p.get("VehicleType"))), "AlarmTime"), "VehicleAlarmInfoUID", p));
                case "GetAllInternalVehicleDynamicData" -> ok(views(filter(s.list("InternalVehicles"),
                        v -> v.getIntValue("State") != 2), this::carView));
                case "GetIntVclDetailInfo" -> carDetail(p.get("VehicleNo"));
                case "InputIntVclDrivedRecordInfo" -> savePlan(p);
                case "GetIntVclBaseInfo" -> ok(views(s.list("InternalVehicles"), v -> without(v, "History", "PicturePath")));
                case "GetIntVclDrivedRecordInfo" -> ok(sorted(filter(s.list("DrivedRecords"), this::notReturned),
                        Comparator.comparing((JSONObject r) -> str(r, "PlanDepartureTime"))));
                case "SearchIntVclDrivedRecordInfoList" -> ok(page(sortedDesc(filter(s.list("DrivedRecords"),
                        r -> eq(r.getString("VehicleNo"), p.get("VehicleNo"))), "PlanDepartureTime"), "RecordUID", p));
                case "GetIntVclDynamicHistoryList" -> ok(carHistory(p));
                default -> env("002", "未知的方法: " + method, null);
            };
        }
    }

    // ---- envelope ----

    static JSONObject env(String code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("Code", code);
        o.put("Message", message);
        o.put("DataValue", data == null ? "" : data instanceof String ? data : JSON.toJSONString(data));
        return o;
    }

    static JSONObject ok(Object data) {
        return env("001", "成功", data);
    }

    static JSONObject result(int state, String message) {
        JSONObject r = new JSONObject(true);
        r.put("State", state);
        r.put("Message", message);
        return ok(r);
    }

    static JSONObject noChange() {
        return env("004", "数据无变化", null);
    }

    static JSONObject found(Object o, String what) {
        return o == null ? env("003", what + "不存在", null) : ok(o);
    }

    // ---- helpers ----

    /** The ParamModel list (or a plain object) in dataValue as a case-insensitive name -> value map. */
    static Map<String, String> params(String dataValue) {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (dataValue == null || dataValue.trim().isEmpty()) return m;
        Object o = JSON.parse(dataValue);
        if (o instanceof JSONObject) {
            ((JSONObject) o).forEach((k, v) -> m.put(k, v == null ? null : v.toString()));
        } else if (o instanceof JSONArray) {
            for (Object item : (JSONArray) o) {
                if (!(item instanceof JSONObject)) continue;
                Map<String, Object> pm = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                pm.putAll((JSONObject) item);
                Object name = pm.containsKey("name") ? pm.get("name") : pm.get("key");
                Object value = pm.get("value");
                if (name == null && !pm.isEmpty()) {
                    List<Object> vals = new ArrayList<>(new TreeMap<>(pm).values());
                    name = vals.get(0);
                    value = vals.size() > 1 ? vals.get(1) : null;
                }
                if (name != null) m.put(name.toString(), value == null ? null : value.toString());
            }
        }
        return m;
    }

    /** A model the app serialised (lowerCamel keys, maybe duplicated) with PascalCase keys and store-format times. */
    static JSONObject model(String json) {
        try {
            Object o = pascal(JSON.parse(json, Feature.OrderedField));
            return o instanceof JSONObject ? (JSONObject) o : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Object pascal(Object v) {
        if (v instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) {
                String k = e.getKey();
                if (k.isEmpty()) continue;
                k = Character.toUpperCase(k.charAt(0)) + k.substring(1);
                Object val = pascal(e.getValue());
                if (val != null && (k.endsWith("Time") || k.endsWith("Date"))) val = Store.norm(val);
                if (val != null || !out.containsKey(k)) out.put(k, val);
            }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) v) out.add(pascal(o));
            return out;
        }
        return v;
    }

    static JSONObject without(JSONObject o, String... keys) {
        if (o == null) return null;
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        for (String k : keys) c.remove(k);
        return c;
    }

    static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String str(JSONObject o, String k) {
        String v = o.getString(k);
        return v == null ? "" : v;
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String uid(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 13);
    }

    static List<JSONObject> filter(List<JSONObject> in, Predicate<JSONObject> f) {
        return in.stream().filter(f).collect(Collectors.toList());
    }

    static List<JSONObject> sorted(List<JSONObject> in, Comparator<JSONObject> c) {
        List<JSONObject> out = new ArrayList<>(in);
        out.sort(c);
        return out;
    }

    /** Newest first by a time key; equal times keep their stored order. */
    static List<JSONObject> sortedDesc(List<JSONObject> in, String key) {
        return sorted(in, Comparator.comparing((JSONObject o) -> str(o, key)).reversed());
    }

    static Comparator<JSONObject> byRoad() {
        return Comparator.comparing((JSONObject o) -> str(o, "RoadUID")).thenComparingInt(o -> o.getIntValue("Distance"));
    }

    static JSONArray views(List<JSONObject> in, java.util.function.Function<JSONObject, JSONObject> view) {
        JSONArray out = new JSONArray();
        for (JSONObject o : in) out.add(view.apply(o));
        return out;
    }

    /** PageSize items after the one whose uidKey is the cursor (LastEventUID, VehicleAlarmInfoUID or RecordUID). */
    static List<JSONObject> page(List<JSONObject> items, String uidKey, Map<String, String> p) {
        String last = p.containsKey("LastEventUID") ? p.get("LastEventUID") : p.get(uidKey);
        int size = num(p.get("PageSize"), 10), from = 0;
        if (!empty(last)) {
            for (int i = 0; i < items.size(); i++) {
                if (last.equals(items.get(i).getString(uidKey))) from = i + 1;
            }
        }
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    static boolean inRange(String time, LocalDateTime begin, LocalDateTime end) {
        LocalDateTime t = Store.parse(time);
        return t != null && (begin == null || !t.isBefore(begin)) && (end == null || !t.isAfter(end));
    }

    /** True if UpdatedTime is empty/unreadable or any of the kinds changed at or after it. */
    boolean changed(String updatedTime, String... kinds) {
        LocalDateTime since = Store.parse(updatedTime);
        if (since == null) return true;
        JSONObject times = s.data().getJSONObject("ChangeTimes");
        for (String k : kinds) {
            LocalDateTime t = Store.parse(times.getString(k));
            if (t == null || !t.isBefore(since)) return true;
        }
        return false;
    }

    static boolean isVideo(String url) {
        return url.toLowerCase().matches(".*\\.(mp4|3gp|avi|mov|mkv)$");
    }

    /** Keeps the uploads and returns their URLs. */
    List<String> save(List<Upload> files) {
        List<String> urls = new ArrayList<>();
        for (Upload u : files) urls.add(s.saveFile(u.fileName(), u.data()));
        return urls;
    }

    static JSONObject deal(String detail, List<String> urls) {
        JSONObject d = new JSONObject(true);
        d.put("DealTime", Store.now());
        d.put("DealDetail", detail == null ? "" : detail);
        d.put("PicturePath", urls.stream().filter(u -> !isVideo(u)).collect(Collectors.toList()));
        d.put("VideoPath", urls.stream().filter(Api::isVideo).collect(Collectors.toList()));
        return d;
    }

    // ---- SystemData ----

    static String permission(JSONObject user) {
        String p = user.getString("Permission");
        return p == null || p.isEmpty() ? "" : p.endsWith(",") ? p : p + ",";
    }

    JSONObject setting(JSONObject user) {
        JSONObject set = s.find("PersonalSettings", "UserUID", user.getString("UserUID"));
        if (set == null) {
            set = new JSONObject(true);
            set.put("SettingUID", uid("set-"));
            set.put("UserUID", user.getString("UserUID"));
            set.put("AlarmContent", "{\"BusDangerousAlarm\":false,\"TrafficAccidentAlarm\":false}");
            s.list("PersonalSettings").add(set);
        }
        return set;
    }

    JSONObject saveSetting(Map<String, String> p, JSONObject user) {
        JSONObject in = model(p.get("SysPersonalSettingInfo"));
        JSONObject alarm = in == null ? null : model(in.getString("AlarmContent"));
        if (alarm == null) return result(0, "设置内容有误");
        JSONObject set = setting(user);
        set.put("AlarmContent", alarm.toJSONString());
        return result(1, "保存成功");
    }

    JSONObject saveComment(Map<String, String> p, JSONObject user) {
        JSONObject in = model(p.get("SysCommentRecordInfo"));
        if (in == null || empty(in.getString("Content"))) return result(0, "反馈内容不能为空");
        JSONObject c = new JSONObject(true);
        c.put("CommentUID", uid("cmt-"));
        c.put("UserUID", user.getString("UserUID"));
        c.put("UserName", user.getString("UserName"));
        c.put("Content", in.getString("Content"));
        c.put("Contact", in.getString("Contact"));
        c.put("CreateTime", Store.now());
        s.list("Comments").add(c);
        return result(1, "提交成功，感谢您的反馈");
    }

    JSONObject updatePassword(Map<String, String> p, JSONObject user) {
        if (!eq(user.getString("PassWord"), p.get("OldPassword"))) return result(0, "原密码错误");
        if (empty(p.get("NewPassword"))) return result(0, "新密码不能为空");
        user.put("PassWord", p.get("NewPassword"));
        return result(1, "修改成功");
    }

    String dutyName(String tollStationUID) {
        List<JSONObject> recs = sortedDesc(filter(s.list("DutyRecords"), r -> eq(r.getString("TollStationUID"), tollStationUID)), "DutyTime");
        return recs.isEmpty() ? "" : str(recs.get(0), "DutyPersonalName");
    }

    JSONObject saveDuty(Map<String, String> p, JSONObject user) {
        JSONObject in = model(p.get("SysDutyRecordInfo"));
        if (in == null) return result(0, "值班信息有误");
        in.put("DutyRecordUID", uid("duty-"));
        in.put("UserUID", user.getString("UserUID"));
        if (in.get("DutyTime") == null) in.put("DutyTime", Store.now());
        if (empty(in.getString("DutyPersonalName"))) in.put("DutyPersonalName", user.getString("UserName"));
        s.list("DutyRecords").add(in);
        return result(1, "登记成功");
    }

    JSONObject latestVersion() {
        return s.list("AppVersions").stream().max(Comparator.comparingInt(v -> num(v.getString("VersionCode"), 0))).orElse(null);
    }

    // ---- EventData ----

    static boolean isCurrent(JSONObject ev) {
        return empty(ev.getString("ActualEndTime"));
    }

    /** Current (newest record first) or history (newest occurrence first) events, optionally of one parent type. */
    List<JSONObject> events(boolean current, int parentType) {
        List<JSONObject> l = filter(s.list("Events"), e -> isCurrent(e) == current
                && (parentType == 0 || e.getIntValue("IncidentParentType") == parentType));
        return sortedDesc(l, current ? "RecordTime" : "OccurTime");
    }

    List<JSONObject> tollEvents() {
        return sortedDesc(s.list("TollEvents"), "OccurTime");
    }

    JSONObject eventView(JSONObject ev) {
        return without(ev, EVENT_EXTRAS.toArray(new String[0]));
    }

    JSONObject accidentDetail(String uid) {
        JSONObject ev = s.find("Events", "IncidentUID", uid);
        if (ev == null) return found(null, "事件");
        JSONObject d = new JSONObject(true);
        d.put("EventBaseInfo", eventView(ev));
        d.put("EventDealList", ev.getJSONArray("Deals"));
        d.put("HMDQPictureList", ev.getJSONArray("Pictures"));
        return ok(d);
    }

    JSONObject constructionDetail(String uid) {
        JSONObject ev = s.find("Events", "IncidentUID", uid);
        if (ev == null) return found(null, "事件");
        JSONObject d = new JSONObject(true);
        d.put("EventBaseInfo", eventView(ev));
        for (String k : new String[]{"Department", "Header", "Telephone", "Content"}) d.put(k, ev.getString(k));
        d.put("EventDealList", ev.getJSONArray("Deals"));
        return ok(d);
    }

    JSONObject tollDetail(String uid) {
        return found(s.find("TollEvents", "EventUID", uid), "收费站事件");
    }

    JSONObject search(Map<String, String> p) {
        int cls = num(p.get("EventClass"), 1);
        String q = p.get("SearchContent") == null ? "" : p.get("SearchContent").trim();
        boolean byDate = "2".equals(p.get("SearchWay"));
        List<JSONObject> all = cls == 3 ? tollEvents() : cls == 2 ? events(false, 0) : events(true, cls == 4 ? 3 : 0);
        String day = null;
        if (byDate) {
            LocalDateTime t = Store.parse(q);
            if (t == null) return ok(new JSONArray());
            day = Store.fmt(t).substring(0, 10);
        }
        String d = day;
        String[] keys = cls == 3 ? new String[]{"TollStationName", "DutyMonitor", "EventDescription"}
                : new String[]{"IncidentTypeName", "IncidentDetail", "DealDetail", "Content", "BeginPile", "EndPile",
                "RoadDerectionName", "RecordUserName", "RecordUserOrgName", "Department", "Header"};
        List<JSONObject> hits = filter(all, e -> byDate ? str(e, "OccurTime").startsWith(d)
                : Arrays.stream(keys).anyMatch(k -> str(e, k).toLowerCase().contains(q.toLowerCase())));
        List<JSONObject> pg = page(hits, cls == 3 ? "EventUID" : "IncidentUID", p);
        return ok(cls == 3 ? views(pg, o -> o) : views(pg, this::eventView));
    }

    /** A new event from a reported EventInfoModel: recorder, times, names; pushed as type 4. */
    JSONObject newEvent(JSONObject base, int parentType, JSONObject user) {
        JSONObject ev = new JSONObject(true);
        base.forEach((k, v) -> { if (!PROTECTED.contains(k) && v != null) ev.put(k, v); });
        ev.put("IncidentUID", uid("ev-"));
        ev.put("State", 0);
        if (ev.getIntValue("IncidentParentType") == 0) ev.put("IncidentParentType", parentType);
        if (ev.getIntValue("IncidentType") == 0) ev.put("IncidentType", parentType);
        if (ev.getIntValue("IncidentSource") == 0) ev.put("IncidentSource", 1);
        if (ev.get("OccurTime") == null) ev.put("OccurTime", Store.now());
        ev.put("RecordTime", Store.now());
        ev.put("RecordUserUID", user.getString("UserUID"));
        ev.put("RecordUserName", user.getString("UserName"));
        JSONArray orgs = user.getJSONArray("OrganizationInfoList");
        if (orgs != null && !orgs.isEmpty()) {
            ev.put("RecordUserOrgUID", orgs.getJSONObject(0).getString("OrgUID"));
            ev.put("RecordUserOrgName", orgs.getJSONObject(0).getString("OrgName"));
        }
        s.decorateEvent(ev);
        return ev;
    }

    void addEvent(JSONObject ev) {
        s.list("Events").add(0, ev);
        if (mPush != null) mPush.push(4, new JSONArray(List.of(eventView(ev))), PushServer.ALL);
    }

    JSONObject reportConstruction(Map<String, String> p, List<Upload> files, JSONObject user) {
        JSONObject in = model(p.get("ConstructionEventDetailInfo"));
        JSONObject base = in == null ? null : in.getJSONObject("EventBaseInfo");
        if (base == null) return result(0, "施工信息有误");
        List<String> urls = save(files);
        String uid = base.getString("IncidentUID");
        if (!empty(uid)) {
            JSONObject ev = s.find("Events", "IncidentUID", uid);
            if (ev == null || !isCurrent(ev)) return result(0, "施工事件不存在或已结束");
            if (!eq(ev.getString("RecordUserUID"), user.getString("UserUID"))) return result(0, "只能修改本人上报的施工");
            base.forEach((k, v) -> { if (!PROTECTED.contains(k)) ev.put(k, v); });
            for (String k : new String[]{"Department", "Header", "Telephone", "Content"}) if (in.containsKey(k)) ev.put(k, in.get(k));
            if (!urls.isEmpty()) ev.getJSONArray("Deals").add(deal(ev.getString("IncidentDetail"), urls));
            s.decorateEvent(ev);
            return result(1, "修改成功");
        }
        JSONObject ev = newEvent(base, 3, user);
        for (String k : new String[]{"Department", "Header", "Telephone", "Content"}) ev.put(k, in.getString(k));
        JSONArray deals = in.getJSONArray("EventDealList");
        String detail = deals != null && !deals.isEmpty() ? deals.getJSONObject(0).getString("DealDetail") : ev.getString("DealDetail");
        ev.put("DealDetail", detail);
        if (empty(ev.getString("IncidentDetail"))) ev.put("IncidentDetail", detail);
        ev.getJSONArray("Deals").add(deal(detail, urls));
        addEvent(ev);
        return result(1, "上报成功");
    }

    JSONObject reportOther(Map<String, String> p, List<Upload> files, JSONObject user) {
        JSONObject base = model(p.get("EventBaseInfo"));
        if (base == null) return result(0, "事件信息有误");
        JSONObject ev = newEvent(base, 10, user);
        ev.put("DealDetail", ev.getString("IncidentDetail"));
        ev.getJSONArray("Deals").add(deal(ev.getString("IncidentDetail"), save(files)));
        addEvent(ev);
        return result(1, "上报成功");
    }

    JSONObject reportAccidentPictures(Map<String, String> p, List<Upload> files, JSONObject user) {
        JSONObject ev = s.find("Events", "IncidentUID", p.get("EventUID"));
        if (ev == null) return result(0, "事件不存在");
        JSONArray orgs = user.getJSONArray("OrganizationInfoList");
        for (String url : save(files)) {
            JSONObject pic = new JSONObject(true);
            pic.put("PUID", uid("pic-"));
            pic.put("IncidentUID", ev.getString("IncidentUID"));
            pic.put("PicType", 3);
            pic.put("PicUrl", url);
            pic.put("BasCreateDate", Store.now());
            pic.put("Department", orgs == null || orgs.isEmpty() ? "" : orgs.getJSONObject(0).getString("OrgName"));
            ev.getJSONArray("Pictures").add(pic);
        }
        return result(1, "上报成功");
    }

    JSONObject reportToll(Map<String, String> p, List<Upload> files, JSONObject user) {
        JSONObject in = model(p.get("TollStationEventInfo"));
        if (in == null || in.getIntValue("EventType") < 1 || in.getIntValue("EventType") > 3) return result(0, "收费站事件信息有误");
        JSONObject st = s.find("TollStations", "TollStationUID", in.getString("TollStationUID"));
        if (st == null) return result(0, "收费站不存在");
        List<String> urls = save(files);
        List<String> pics = urls.stream().filter(u -> !isVideo(u)).collect(Collectors.toList());
        JSONObject t = new JSONObject(true);
        t.put("EventUID", uid("tev-"));
        t.put("SystemUID", s.data().getJSONObject("System").getString("SystemUID"));
        t.put("TollStationUID", st.getString("TollStationUID"));
        t.put("TollStationName", st.getString("TollStationName"));
        t.put("EventType", in.getIntValue("EventType"));
        t.put("DutyMonitor", in.getString("DutyMonitor"));
        t.put("EventDescription", in.getString("EventDescription"));
        t.put("OccurTime", in.get("OccurTime") == null ? Store.now() : in.getString("OccurTime"));
        t.put("RecordTime", Store.now());
        t.put("RecordUserUID", user.getString("UserUID"));
        t.put("SystemCode", "HMDQ");
        t.put("PicturePath", pics);
        t.put("PicturesInfo", String.join(",", pics));
        t.put("VideoInfo", urls.stream().filter(Api::isVideo).collect(Collectors.joining(",")));
        s.list("TollEvents").add(0, t);
        return result(1, "上报成功");
    }

    /** A handling entry for a current construction; stop also ends it (in progress: stopped 3, else cancelled 4). */
    JSONObject addDeal(Map<String, String> p, List<Upload> files, boolean stop) {
        JSONObject ev = s.find("Events", "IncidentUID", p.get("IncidentUID"));
        if (ev == null || !isCurrent(ev)) return result(0, "施工事件不存在或已结束");
        String detail = p.get("DealDetail");
        if (stop) {
            boolean running = ev.getIntValue("State") == 2;
            if (empty(detail)) detail = running ? "施工结束" : "施工取消";
            ev.put("State", running ? 3 : 4);
            ev.put("ActualEndTime", Store.now());
        }
        if (!empty(detail)) ev.put("DealDetail", detail);
        ev.getJSONArray("Deals").add(deal(detail, save(files)));
        return result(1, stop ? "操作成功" : "提交成功");
    }

    // ---- DeviceData ----

    JSONObject changeState(String updatedTime) {
        JSONObject c = new JSONObject(true);
        c.put("PileChange", changed(updatedTime, "Pile"));
        c.put("DeviceDataChange", changed(updatedTime, "Device"));
        c.put("TollStationChange", changed(updatedTime, "TollStation"));
        c.put("HighWayRoadChange", changed(updatedTime, "HighWayRoad"));
        c.put("ServiceAreaChange", changed(updatedTime, "ServiceArea"));
        return c;
    }

    static boolean typeMatches(JSONObject d, String type) {
        return empty(type) || eq(d.getString("DeviceType"), type.trim());
    }

    JSONArray devices(Predicate<JSONObject> f) {
        return views(sorted(filter(s.list("Devices"), f), byRoad()), this::deviceView);
    }

    JSONObject deviceView(JSONObject d) {
        return without(d, "Data", "Pictures");
    }

    /** Devices belonging to a merge point or station, up (direction 1/3) or down (2/3). */
    JSONArray devicesAt(String mergeUID, boolean up) {
        return devices(d -> eq(d.getString("MergeUID"), mergeUID)
                && (d.getIntValue("Direction") == 3 || d.getIntValue("Direction") == (up ? 1 : 2)));
    }

    JSONObject stationView(JSONObject ts) {
        JSONObject v = new JSONObject(true);
        v.putAll(ts);
        v.put("UpWayDevices", devicesAt(ts.getString("TollStationUID"), true));
        v.put("DownWayDevices", devicesAt(ts.getString("TollStationUID"), false));
        return v;
    }

    JSONObject mergeRoadView(JSONObject road) {
        JSONObject r = without(road, "PilePoints");
        JSONArray merges = new JSONArray();
        for (Object o : road.getJSONArray("MergeInfoList")) {
            JSONObject m = without((JSONObject) o, "Relations");
            int type = m.getIntValue("MergeType");
            JSONObject st = type == 1 ? s.find("TollStations", "TollStationUID", m.getString("MergeUID")) : null;
            m.put("MergeJson", st != null ? stationView(st).toJSONString()
                    : type == 2 ? ((JSONObject) o).getJSONArray("Relations").toJSONString() : "");
            m.put("UpWayDevices", devicesAt(m.getString("MergeUID"), true));
            m.put("DownWayDevices", devicesAt(m.getString("MergeUID"), false));
            merges.add(m);
        }
        r.put("MergeInfoList", merges);
        return r;
    }

    JSONObject roadRecordView(JSONObject road) {
        JSONObject r = without(road, "PilePoints", "MergeInfoList", "HighWayRoadDirectionList");
        r.put("TollStationList", views(sorted(filter(s.list("TollStations"),
                t -> eq(t.getString("RoadUID"), road.getString("RoadUID"))), byRoad()), this::stationView));
        return r;
    }

    JSONObject deviceSetting(Map<String, String> p) {
        JSONObject d = s.find("Devices", "DeviceUID", p.get("DeviceUID"));
        if (d == null) return found(null, "设备");
        Object data;
        if (d.getIntValue("DeviceType") == 4) {
            int minutes = num(p.get("Minutes"), 0);
            LocalDateTime since = minutes > 0 ? LocalDateTime.now().minusMinutes(minutes) : null;
            List<JSONObject> pics = filter(pictures(d), pic -> inRange(pic.getString("Time"), since, null));
            List<Object> urls = new ArrayList<>();
            if (empty(p.get("selectPicIndex"))) pics.forEach(pic -> urls.add(pic.getString("Url")));
            for (String i : empty(p.get("selectPicIndex")) ? new String[0] : p.get("selectPicIndex").split(",")) {
                int n = num(i, 0);
                if (n >= 1 && n <= pics.size()) urls.add(pics.get(n - 1).getString("Url"));
            }
            data = videoSetting(urls);
        } else {
            data = d.get("Data") == null ? "" : JSON.toJSONString(d.get("Data"));
        }
        JSONObject r = new JSONObject(true);
        r.put("DeviceUID", d.getString("DeviceUID"));
        r.put("DeviceType", d.getIntValue("DeviceType"));
        r.put("DeviceData", data);
        return ok(r);
    }

    /** Older camera pictures after the named one (the first ones when no name is given). */
    JSONObject videoHistory(Map<String, String> p) {
        JSONObject d = s.find("Devices", "DeviceUID", p.get("DeviceUID"));
        if (d == null) return found(null, "设备");
        List<JSONObject> pics = pictures(d);
        String last = p.get("LastPictureName");
        int from = 0;
        for (int i = 0; !empty(last) && i < pics.size(); i++) if (str(pics.get(i), "Url").endsWith(last)) from = i + 1;
        List<Object> urls = new ArrayList<>();
        for (int i = from; i < Math.min(from + 10, pics.size()); i++) urls.add(pics.get(i).getString("Url"));
        JSONObject r = new JSONObject(true);
        r.put("DeviceUID", d.getString("DeviceUID"));
        r.put("DeviceData", videoSetting(urls));
        return ok(r);
    }

    static List<JSONObject> pictures(JSONObject camera) {
        JSONArray a = camera.getJSONArray("Pictures");
        List<JSONObject> l = new ArrayList<>();
        if (a != null) for (Object o : a) l.add((JSONObject) o);
        return sortedDesc(l, "Time");
    }

    static String videoSetting(List<Object> urls) {
        JSONObject v = new JSONObject();
        v.put("VideoPictures", urls);
        return v.toJSONString();
    }

    // ---- VehicleData ----

    JSONObject busView(JSONObject v) {
        return without(v, "Track", "VehicleType", "OwnerName", "PrincipalName", "PrincipalTelephone", "LicenseCode");
    }

    JSONObject carView(JSONObject v) {
        return without(v, "History", "PicturePath", "UseState");
    }

    /** Track points of a bus/dangerous-goods vehicle within BegineTime..EndTime. */
    List<JSONObject> track(Map<String, String> p) {
        JSONObject v = s.find("BusVehicles", "VehicleNo", p.get("VehicleNo"));
        if (v == null) return new ArrayList<>();
        LocalDateTime b = Store.parse(p.get("BegineTime")), e = Store.parse(p.get("EndTime"));
        List<JSONObject> pts = new ArrayList<>();
        for (Object o : v.getJSONArray("Track")) {
            JSONObject pt = without((JSONObject) o);
            if (!inRange(pt.getString("Position_Time"), b, e)) continue;
            pt.put("VehicleNo", v.getString("VehicleNo"));
            pt.put("TransType", v.getString("TransType"));
            pts.add(pt);
        }
        return sorted(pts, Comparator.comparing((JSONObject o) -> str(o, "Position_Time")));
    }

    /** Trips: runs of track points without a gap longer than 30 minutes. */
    JSONArray trajectories(Map<String, String> p) {
        JSONArray out = new JSONArray();
        JSONObject trip = null;
        LocalDateTime prev = null;
        for (JSONObject pt : track(p)) {
            LocalDateTime t = Store.parse(pt.getString("Position_Time"));
            if (trip == null || t.isAfter(prev.plusMinutes(30))) {
                trip = new JSONObject(true);
                trip.put("VehicleNo", p.get("VehicleNo"));
                trip.put("BeginTime", pt.getString("Position_Time"));
                trip.put("PointCount", 0);
                out.add(trip);
            }
            trip.put("EndTime", pt.getString("Position_Time"));
            trip.put("PointCount", trip.getIntValue("PointCount") + 1);
            prev = t;
        }
        return out;
    }

    JSONObject historyCount(Map<String, String> p) {
        int all = track(p).size(), rows = 20;
        JSONObject c = new JSONObject(true);
        c.put("AllCount", all);
        c.put("PageSize", (all + rows - 1) / rows);
        c.put("PageCount", rows);
        return c;
    }

    List<JSONObject> historyPage(Map<String, String> p) {
        List<JSONObject> pts = track(p);
        int rows = Math.max(1, num(p.get("PageCount"), 20)), from = (Math.max(1, num(p.get("PageIndex"), 1)) - 1) * rows;
        return pts.subList(Math.min(from, pts.size()), Math.min(from + rows, pts.size()));
    }

    JSONObject alarmVehicle(String vehicleNo) {
        JSONObject bus = s.find("BusVehicles", "VehicleNo", vehicleNo);
        JSONObject r = new JSONObject(true);
        if (bus != null) {
            for (String k : new String[]{"VehicleNo", "TransType", "VehicleType", "OwnerName", "PrincipalName", "PrincipalTelephone", "LicenseCode"}) {
                r.put(k, bus.get(k));
            }
            return r;
        }
        JSONObject car = s.find("InternalVehicles", "VehicleNo", vehicleNo);
        if (car == null) return null;
        r.put("VehicleNo", vehicleNo);
        r.put("VehicleType", CAR_TYPES[Math.min(car.getIntValue("VehicleType"), 5)]);
        r.put("OwnerName", s.data().getJSONObject("System").getString("SystemName"));
        return r;
    }

    boolean notReturned(JSONObject r) {
        LocalDateTime back = Store.parse(r.getString("PlanReturnTime"));
        return back == null || !back.isBefore(LocalDateTime.now());
    }

    JSONObject carDetail(String vehicleNo) {
        JSONObject v = s.find("InternalVehicles", "VehicleNo", vehicleNo);
        if (v == null) return found(null, "车辆");
        JSONObject d = without(v, "History");
        List<JSONObject> plans = sorted(filter(s.list("DrivedRecords"), r -> eq(r.getString("VehicleNo"), vehicleNo) && notReturned(r)),
                Comparator.comparing((JSONObject r) -> str(r, "PlanDepartureTime")));
        d.put("DrivedRecordInfo", plans.isEmpty() ? null : plans.get(0));
        return ok(d);
    }

    JSONObject savePlan(Map<String, String> p) {
        JSONObject in = model(p.get("IntVclDrivedRecordInfo"));
        JSONObject car = in == null ? null : s.find("InternalVehicles", "VehicleNo", in.getString("VehicleNo"));
        if (car == null) return result(0, "车辆不存在");
        if (empty(in.getString("Driver")) || Store.parse(in.getString("PlanDepartureTime")) == null) return result(0, "用车计划信息不完整");
        JSONObject old = s.find("DrivedRecords", "RecordUID", in.getString("RecordUID"));
        String recordUID = old != null ? old.getString("RecordUID") : uid("rec-");
        in.put("RecordUID", recordUID);
        JSONArray users = in.getJSONArray("IntVclUserInfoList");
        if (users != null) for (Object u : users) ((JSONObject) u).put("RecordUID", recordUID);
        if (old != null) old.putAll(in);
        else s.list("DrivedRecords").add(0, in);
        car.put("UseState", 2);
        return result(1, "提交成功");
    }

    JSONArray carHistory(Map<String, String> p) {
        JSONObject v = s.find("InternalVehicles", "VehicleNo", p.get("VehicleNo"));
        JSONArray out = new JSONArray();
        if (v == null) return out;
        LocalDateTime b = Store.parse(p.get("StartDate")), e = Store.parse(p.get("EndDate"));
        for (Object o : v.getJSONArray("History")) {
            JSONObject pt = without((JSONObject) o);
            if (!inRange(pt.getString("GpsTime"), b, e)) continue;
            pt.put("VehicleNo", v.getString("VehicleNo"));
            pt.put("VehicleType", v.getIntValue("VehicleType"));
            out.add(pt);
        }
        return out;
    }

    // ---- pushes driven by tests (or main) ----

    /** Moves a vehicle and pushes it: type 1 for a bus/dangerous-goods vehicle, type 3 for an internal one. */
    void moveVehicle(String vehicleNo, double lat, double lng, int speed) {
        synchronized (s) {
            JSONObject bus = s.find("BusVehicles", "VehicleNo", vehicleNo);
            JSONObject car = s.find("InternalVehicles", "VehicleNo", vehicleNo);
            if (bus == null && car == null) throw new IllegalArgumentException("unknown vehicle " + vehicleNo);
            JSONObject v = bus != null ? bus : car;
            JSONObject pt = new JSONObject(true);
            pt.put("Latitude", lat);
            pt.put("Longitude", lng);
            pt.put(bus != null ? "Locator_Rate" : "OD_Rate", speed);
            pt.put(bus != null ? "Position_Time" : "GpsTime", Store.now());
            v.putAll(pt);
            v.put("OD_Rate", speed);
            if (bus != null) {
                v.put("Online_flg", 1);
                v.put("RecvTime", Store.now());
                v.getJSONArray("Track").add(pt);
                s.touch("Vehicle");
                mPush.push(1, new JSONArray(List.of(busView(v))), PushServer.BUS);
            } else {
                v.put("State", 1);
                v.getJSONArray("History").add(pt);
                mPush.push(3, new JSONArray(List.of(carView(v))), PushServer.CAR);
            }
        }
    }

    /** A vehicle goes off the map: type 2 {Vin} for a bus/dangerous-goods vehicle, type 3 with State 2 for an internal one. */
    void vehicleLeaves(String vehicleNo) {
        synchronized (s) {
            JSONObject bus = s.find("BusVehicles", "VehicleNo", vehicleNo);
            JSONObject car = s.find("InternalVehicles", "VehicleNo", vehicleNo);
            if (bus != null) {
                bus.put("Online_flg", 0);
                s.touch("Vehicle");
                mPush.push(2, new JSONArray(List.of(new JSONObject().fluentPut("Vin", vehicleNo))), PushServer.BUS);
            } else if (car != null) {
                car.put("State", 2);
                mPush.push(3, new JSONArray(List.of(carView(car))), PushServer.CAR);
            } else {
                throw new IllegalArgumentException("unknown vehicle " + vehicleNo);
            }
        }
    }

    /** Records an alarm for a vehicle at its position and pushes it as type 5. */
    JSONObject addAlarm(String vehicleNo, String alarmName, int speed) {
        synchronized (s) {
            JSONObject bus = s.find("BusVehicles", "VehicleNo", vehicleNo);
            JSONObject v = bus != null ? bus : s.find("InternalVehicles", "VehicleNo", vehicleNo);
            if (v == null) throw new IllegalArgumentException("unknown vehicle " + vehicleNo);
            JSONObject a = new JSONObject(true);
            a.put("VehicleAlarmInfoUID", uid("al-"));
            a.put("VehicleNo", vehicleNo);
            a.put("AlarmTime", Store.now());
            a.put("AlarmName", alarmName);
            a.put("Speed", String.valueOf(speed));
            a.put("Latitude", v.getDoubleValue("Latitude"));
            a.put("Longitude", v.getDoubleValue("Longitude"));
            a.put("VehicleType", bus != null ? 1 : 2);
            a.put("VehicleDetailType", bus != null && "2".equals(bus.getString("TransType")) ? 2 : 1);
            s.list("Alarms").add(0, a);
            mPush.push(5, new JSONArray(List.of(a)), PushServer.ALL);
            return a;
        }
    }
}
