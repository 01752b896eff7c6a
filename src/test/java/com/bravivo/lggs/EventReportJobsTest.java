/*
 * Drives the event report menu, the three report forms and the two construction editors as a user
 * would, then checks the toasts shown and the records that land in the store reached through
 * mServer. Each flow starts from openReportMenu, which loads the main screen's event tab and keeps
 * it in sMain so that report and the pager checks can reach it afterwards. The form helpers type
 * text, pick spinner rows, attach photos through a pick intent and attach videos through
 * RecordVideoActivity. They also answer MaterialDialog confirmations. Each test first triggers the
 * validation toasts in the order the screen checks them, then completes the form and reads the
 * stored record back with fields.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.event.EditBeginningConstructionActivity;
import com.bravivo.lggs.ui.activity.event.EditNotBeginConstructActivity;
import com.bravivo.lggs.ui.activity.event.MapChoosePointActivity;
import com.bravivo.lggs.ui.activity.event.RecordVideoActivity;
import com.bravivo.lggs.ui.activity.event.SubmitConstructEventActivity;
import com.bravivo.lggs.ui.activity.event.SubmitOtherEventActivity;
import com.bravivo.lggs.ui.activity.event.SubmitTollEventActivity;
import com.bravivo.lggs.utils.BaseDataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** Reporting and editing events. */
public class EventReportJobsTest extends AppTest {

    // ---- helpers ----

    /** The event tab with the road and station caches filled, and its report menu opened. */
    static PopupWindow openReportMenu(String user) {
        MainActivity main = EventListJobsTest.openEventTab(user);
        // The forms fill their road and station spinners from these cached lists, so both strings
        // must be non-empty before any form opens. The spinner positions picked later rely on this
        // data.
        waitFor("roads and stations", () -> !TextUtils.isEmpty(BaseDataUtil.getHighwayMergeRoadRecordListJson())
                && !TextUtils.isEmpty(BaseDataUtil.getStationListJson()));
        click(main.findViewById(R.id.fl_submit));
        // The popup is read from the application shadow as the most recent one shown, so no other
        // popup may open between the click and this line.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Kept in a static so that report and the tests can later read the pager of this same main
        // screen. Each call replaces the previous value.
        sMain = main;
        return menu;
    }

    /**
     * Holds the main screen from the latest openReportMenu call and stays null until one has run.
     * report and the pager assertions depend on that call coming first.
     */
    static MainActivity sMain;

    /**
     * Opens the report menu as the given user and taps the given entry. It then starts the screen
     * from the intent the main screen launched once any permission requests were passed. The menu
     * must close on the tap.
     */
    static <A extends Activity> A report(String user, int entry, Class<A> screen) {
        PopupWindow menu = openReportMenu(user);
        click(menu.getContentView().findViewById(entry));
        assertFalse(menu.isShowing());
        return start(screen, nextPastPermissions(sMain, screen));
    }

    /** A spinner pick; the listener then runs after layout, as on a device. */
    static void select(Activity a, int id, int position) {
        // Set before any selection so that Robolectric's spinner runs its real selection path. The
        // first layout gives the spinner a size so the selection can take effect.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        layoutAll(a.getWindow().getDecorView());
        ((Spinner) a.findViewById(id)).setSelection(position);
        layoutAll(a.getWindow().getDecorView());
    }

    /**
     * Returns the time the given number of days from now at the given hour, minute 0, keeping the
     * current seconds. day(1, 8) is tomorrow at 08:00 and day(-1, 9) is yesterday at 09:00. date
     * formats only to the minute, so the leftover seconds never matter.
     */
    static Calendar day(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    /**
     * Writes size zero bytes to a file of that name in the cache directory and returns it. Any
     * earlier file with the same name is replaced.
     */
    static File file(String name, int size) throws Exception {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** bt_picture with the camera granted, then the picker answers with these files. */
    static void pickPhotos(Activity a, File... files) {
        pickPhotos(a, R.id.bt_picture, files);
    }

    /**
     * Needs at least one file, because the first one seeds the ClipData. The rest follow in order,
     * as a multi-select pick result would deliver them.
     */
    static void pickPhotos(Activity a, int button, File... files) {
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        click(a.findViewById(button));
        // The button must have launched the gallery pick straight away. The camera grant above
        // keeps a permission request from coming first.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        android.content.ClipData clip = android.content.ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new android.content.ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivering the result to the activity shadow runs onActivityResult. idle then lets any
        // posted work, such as adding the rows, finish.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, data);
        idle();
    }

    /** bt_video: RecordVideoActivity records through the system camera and hands back its copy. */
    static void recordVideo(Activity a) throws Exception {
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        click(a.findViewById(R.id.bt_video));
        // The form opens RecordVideoActivity for a result. Its intent is kept so the recorder's
        // answer can be fed back as the answer to it.
        Intent open = nextPastPermissions(a, RecordVideoActivity.class);
        RecordVideoActivity rec = start(RecordVideoActivity.class, open);
        Intent capture = shadowOf(rec).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // A 2048-byte raw.mp4 is handed back as the captured video. The recorder must then finish
        // on its own.
        shadowOf(rec).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("raw.mp4", 2048))));
        assertTrue(rec.isFinishing());
        // The recorder's result code and data are passed on by hand, because the test drives two
        // activities and nothing returns the result between them.
        shadowOf(a).receiveResult(open, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        idle();
    }

    /** A tap on the first recorded video hands the player a content URI of the file. */
    static void playFirstVideo(Activity a) {
        tapRow(list(a, R.id.recycler_video), 0);
        assertEquals("content", shadowOf(a).getNextStartedActivity().getData().getScheme());
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Laying out the list first creates its rows, so the row lookups and taps that follow find
        // views.
        layoutAll(rv);
        return rv;
    }

    static void confirm() {
        // Reads the newest dialog and casts it, so the last dialog shown must be a MaterialDialog
        // or this throws ClassCastException.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(d.getActionButton(DialogAction.POSITIVE));
    }

    static String dialogText() {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Joins title and content with a slash. For example, the title "提示：" and the content
        // "确定要结束此事件吗？" give "提示：/确定要结束此事件吗？".
        return d.getTitleView().getText() + "/" + d.getContentView().getText();
    }

    private int events() {
        // Counts the event records in the server store. Tests compare this count before and after
        // a submit to show that a rejected form stored nothing.
        return mServer.store().list("Events").size();
    }

    static String fields(JSONObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        // Joins the string values of the keys with "|", with no separator before the first value.
        // For keys State and DealDetail holding 4 and 取消施工, the result is "4|取消施工". A missing key
        // appends "null".
        for (String k : keys) b.append(b.length() == 0 ? "" : "|").append(o.getString(k));
        return b.toString();
    }

    static String date(Calendar c) {
        // Formats in the default time zone, to the minute. This matches the prefix that stored
        // OccurTime values are compared against.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
    }

    private static String success() {
        // Reads the submit-success text from resources, so the tests compare against whatever the
        // app shows.
        return app().getString(R.string.toast_submit_success);
    }

    /** The platform turns a camera's file:// output into a media URI through the media provider, absent here. */
    public static class MediaProviderStandIn extends android.content.ContentProvider {
        /**
         * Answers any call with a Bundle whose EXTRA_STREAM is a file URI of the path passed as
         * arg. The method name and extras are ignored.
         */
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true lets the provider count as started when Robolectric sets it up. The data
         * operations below answer null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void reportMenuShowsTheEntriesOfTheUsersPermissions() {
        // lisi's menu shows only the construction entry; the toll and other entries are hidden.
        PopupWindow menu = openReportMenu("lisi");
        View v = menu.getContentView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.re_construct).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.re_charge).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.re_other).getVisibility());
        click(v.findViewById(R.id.re_construct));
        // The tap must lead to the construction form's intent and dismiss the menu.
        nextPastPermissions(sMain, SubmitConstructEventActivity.class);
        assertFalse(menu.isShowing());
    }

    @Test
    public void reportAConstructionEvent() throws Exception {
        SubmitConstructEventActivity a = report("admin", R.id.re_construct, SubmitConstructEventActivity.class);
        assertEquals("施工事件上报", text(a, R.id.tv_title));
        int before = events();
        // The empty form is rejected first, on the missing construction unit.
        click(a.findViewById(R.id.layout_submit));
        assertEquals("施工单位不能为空", toast());

        type(a, R.id.et_construct, "养护一队");
        type(a, R.id.et_scene, "赵工");
        type(a, R.id.et_phone, "13912340000");
        // Spinner positions map onto stored values, as the final field check shows. Road position
        // 0 becomes road-001, direction position 1 becomes RoadDerection 2, and main-line position
        // 1 becomes IsRamp true.
        select(a, R.id.spi_road_type, 0);
        select(a, R.id.spi_car_direction, 1);
        select(a, R.id.spi_road_type_main, 1);
        type(a, R.id.et_begin_pile, "20");
        type(a, R.id.et_begin_pile_distance, "100");
        type(a, R.id.et_end_pile, "21");
        type(a, R.id.et_content, "更换伸缩缝");
        // With the text fields filled, the next rule checks the times, then the disposal text. The
        // event count stays unchanged across all three rejections.
        click(a.findViewById(R.id.layout_submit));
        assertEquals("开始时间或结束时间不能为空", toast());
        pick(a, R.id.et_begin_time, day(1, 8));
        pick(a, R.id.et_end_time, day(2, 18));
        click(a.findViewById(R.id.layout_submit));
        assertEquals("施工处置不能为空", toast());
        assertEquals(before, events());

        type(a, R.id.et_describe, "封闭第二车道");
        // A photo and a video are attached before the successful submit, so the first deal carries
        // both paths.
        pickPhotos(a, file("site1.jpg", 1000));
        recordVideo(a);
        click(a.findViewById(R.id.layout_submit));
        waitFor("reported", () -> success().equals(toast()));
        assertTrue(a.isFinishing());
        // the event tab moved to my reports, reloaded with the new report on top
        assertEquals(3, ((ViewPager) sMain.findViewById(R.id.pager_event)).getCurrentItem());
        RecyclerView mine = EventListJobsTest.page(sMain, 3).getView().findViewById(R.id.recycler_common);
        waitFor("my reports reloaded", () -> mine.getAdapter().getItemCount() == 4);
        assertEquals("封闭第二车道", rowText(mine, 0, R.id.tv_event_desc));
        // The first stored record is taken as the new one. Pile numbers come back prefixed with K
        // (20 as K20, 21 as K21), and construction reports carry IncidentParentType 3.
        JSONObject ev = mServer.store().list("Events").get(0);
        assertEquals(before + 1, events());
        assertEquals("养护一队|赵工|13912340000|更换伸缩缝|road-001|2|true|K20|100|K21|3|封闭第二车道", fields(ev,
                "Department", "Header", "Telephone", "Content", "RoadUID", "RoadDerection", "IsRamp", "BeginPile",
                "BeginPileDistance", "EndPile", "IncidentParentType", "DealDetail"));
        // The coordinates are not typed in; the check only requires a latitude above 23.
        assertTrue(ev.getDoubleValue("Latitude") > 23);
        // The occurrence time is the picked begin time, matched to the minute.
        assertTrue(ev.getString("OccurTime").startsWith(date(day(1, 8))));
        JSONObject deal = ev.getJSONArray("Deals").getJSONObject(0);
        assertTrue(deal.getJSONArray("PicturePath").getString(0).endsWith("site1.jpg"));
        assertTrue(deal.getJSONArray("VideoPath").getString(0).endsWith(".mp4"));
    }

    @Test
    public void reportATollStationEvent() throws Exception {
        SubmitTollEventActivity a = report("admin", R.id.re_charge, SubmitTollEventActivity.class);
        assertEquals("收费事件上报", text(a, R.id.tv_title));
        // Toll events live in their own collection and are counted separately from Events.
        int before = mServer.store().list("TollEvents").size();
        click(a.findViewById(R.id.layout_submit));
        assertEquals("值班站长不能为空", toast());
        type(a, R.id.et_class_etc, "张三");
        // Tomorrow at 08:00 is later than now and is rejected; yesterday at 09:00 passes further
        // down.
        pick(a, R.id.tv_occur_time, day(1, 8));
        click(a.findViewById(R.id.layout_submit));
        assertEquals("发生时间必须小于当前时间", toast());
        assertEquals(before, mServer.store().list("TollEvents").size());

        // Event type position 1 is stored as EventType 2, and station position 1 as ts-tanbu.
        select(a, R.id.spi_event_type, 1);
        select(a, R.id.spin_toll_all, 1);
        pick(a, R.id.tv_occur_time, day(-1, 9));
        type(a, R.id.et_describe, "小车跟车冲卡，已报警");
        pickPhotos(a, file("gate.jpg", 800));
        recordVideo(a);
        // Opening the player in between still leaves the video to be sent, as VideoInfo shows.
        playFirstVideo(a);
        click(a.findViewById(R.id.layout_submit));
        waitFor("reported", () -> success().equals(toast()));
        assertTrue(a.isFinishing());
        // the event tab moved to the toll page, reloaded with the new event
        assertEquals(2, ((ViewPager) sMain.findViewById(R.id.pager_event)).getCurrentItem());
        RecyclerView tolls = EventListJobsTest.page(sMain, 2).getView().findViewById(R.id.recycler_common);
        waitFor("toll page reloaded", () -> tolls.getAdapter().getItemCount() == 4);
        layoutAll(tolls);
        assertTrue(shown(tolls).contains("值班站长：张三"));
        JSONObject t = mServer.store().list("TollEvents").get(0);
        assertEquals(before + 1, mServer.store().list("TollEvents").size());
        assertEquals("2|ts-tanbu|张三|小车跟车冲卡，已报警", fields(t, "EventType", "TollStationUID", "DutyMonitor", "EventDescription"));
        assertTrue(t.getString("OccurTime").startsWith(date(day(-1, 9))));
        assertTrue(t.getJSONArray("PicturePath").getString(0).endsWith("gate.jpg"));
        // Toll events store the video as a single VideoInfo string rather than a path array.
        assertTrue(t.getString("VideoInfo").endsWith(".mp4"));
    }

    @Test
    public void reportAnotherEventAtAMapPoint() throws Exception {
        SubmitOtherEventActivity a = report("admin", R.id.re_other, SubmitOtherEventActivity.class);
        int before = events();
        type(a, R.id.et_describe, "路面有落石");
        // With neither a pile nor a map point, the form refuses and stores nothing.
        click(a.findViewById(R.id.layout_submit));
        assertEquals("请输入桩号或在地图选点", toast());
        assertEquals(before, events());

        select(a, R.id.spi_road_type, 0);
        select(a, R.id.spi_line_direction, 2);
        // The map chooser is opened for a result and driven directly: a map click at 23.4567,
        // 113.3456, then the OK button, which must finish it.
        click(a.findViewById(R.id.iv_map_choose_point));
        Intent choose = nextPastPermissions(a, MapChoosePointActivity.class);
        MapChoosePointActivity map = start(MapChoosePointActivity.class, choose);
        map.onMapClick(new LatLng(23.4567, 113.3456));
        click(map.findViewById(R.id.btn_choose_point_ok));
        assertTrue(map.isFinishing());
        // The chooser's result is forwarded by hand, and the form confirms the point with a toast.
        shadowOf(a).receiveResult(choose, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(a.getString(R.string.toast_map_choose), toast());

        pickPhotos(a, file("rock.jpg", 600));
        click(a.findViewById(R.id.layout_submit));
        waitFor("reported", () -> success().equals(toast()));
        assertTrue(a.isFinishing());
        JSONObject ev = mServer.store().list("Events").get(0);
        assertEquals(before + 1, events());
        // The stored coordinates equal the clicked point exactly. Direction position 2 is stored
        // as 3, and this form uses IncidentParentType 10.
        assertEquals("10|路面有落石|3|23.4567|113.3456", fields(ev, "IncidentParentType", "IncidentDetail", "RoadDerection", "Latitude", "Longitude"));
        assertTrue(ev.getJSONArray("Deals").getJSONObject(0).getJSONArray("PicturePath").getString(0).endsWith("rock.jpg"));
    }

    @Test
    public void attachPhotosAndVideosThenRemoveOrPlayThem() throws Exception {
        SubmitConstructEventActivity a = report("admin", R.id.re_construct, SubmitConstructEventActivity.class);
        File big = bigPhoto();
        // p1.jpg then big.jpg give two rows. photos keeps referring to the same RecyclerView, so
        // its count follows later changes.
        pickPhotos(a, file("p1.jpg", 100), big);
        RecyclerView photos = list(a, R.id.recycler_photo);
        assertEquals(2, photos.getAdapter().getItemCount());
        // the construction picker keeps what was chosen before
        pickPhotos(a, file("p3.jpg", 100));
        assertEquals(3, list(a, R.id.recycler_photo).getAdapter().getItemCount());
        // Deleting row 0 leaves two photos. big.jpg must stay among them, since its compression is
        // checked after submit.
        tapRow(photos, 0, R.id.img_delete);
        assertEquals(2, photos.getAdapter().getItemCount());

        recordVideo(a);
        // Two recordings give two rows. Each is named VID_, eight digits, an underscore, six
        // digits, then .mp4.
        recordVideo(a);
        RecyclerView videos = list(a, R.id.recycler_video);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertTrue(rowText(videos, 0, R.id.tv_video_name).matches("VID_\\d{8}_\\d{6}\\.mp4"));
        tapRow(videos, 0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("content", play.getData().getScheme());
        tapRow(videos, 1, R.id.img_delete);
        assertEquals(1, videos.getAdapter().getItemCount());

        // on submit the big photo is compressed in place to 512 KB at most
        type(a, R.id.et_construct, "养护一队");
        type(a, R.id.et_scene, "赵工");
        type(a, R.id.et_phone, "13912340000");
        type(a, R.id.et_begin_pile, "5");
        type(a, R.id.et_end_pile, "6");
        type(a, R.id.et_content, "更换标志牌");
        type(a, R.id.et_describe, "占用应急车道");
        pick(a, R.id.et_begin_time, day(1, 8));
        pick(a, R.id.et_end_time, day(1, 18));
        // The size is taken before submitting, because the submit rewrites this same file.
        long size = big.length();
        click(a.findViewById(R.id.layout_submit));
        waitFor("reported", () -> success().equals(toast()));
        // 512 * 1024 is 524288 bytes: the file was above that before the submit and at or below it
        // after.
        assertTrue(size > 512 * 1024 && big.length() <= 512 * 1024);
        JSONObject deal = mServer.store().list("Events").get(0).getJSONArray("Deals").getJSONObject(0);
        assertEquals(2, deal.getJSONArray("PicturePath").size());
        assertEquals(1, deal.getJSONArray("VideoPath").size());
    }

    /** A noisy JPEG well over 512 KB. */
    static File bigPhoto() throws Exception {
        // 1600 by 1200 pixels of random colour from a fixed seed of 1, so every run writes the
        // same image. Noise compresses poorly, which keeps the JPEG above 524288 bytes.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(1600, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random r = new java.util.Random(1);
        for (int y = 0; y < 1200; y++) for (int x = 0; x < 1600; x++) img.setRGB(x, y, r.nextInt());
        File f = new File(app().getCacheDir(), "big.jpg");
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f;
    }

    // ---- the not-yet-started construction editor ----

    static EditNotBeginConstructActivity editor(String uid) {
        // Called for its side effects: it loads the main screen and fills the road and station
        // caches the editor reads. The menu itself is left open.
        EventReportJobsTest.openReportMenu("admin");
        // The event UID travels in the SubmitFragmentModel extra, and the editor loads that event.
        Intent i = new Intent(app(), EditNotBeginConstructActivity.class).putExtra("SubmitFragmentModel", uid);
        EditNotBeginConstructActivity a = start(EditNotBeginConstructActivity.class, i);
        // The begin pile text is filled only once loading has finished, so a non-empty value marks
        // the form as ready.
        waitFor("loaded", () -> text(a, R.id.et_begin_pile).length() > 0);
        layoutAll(a.getWindow().getDecorView());
        return a;
    }

    @Test
    public void editAConstructionNotYetStarted() {
        EditNotBeginConstructActivity a = editor("ev-con-01");
        assertEquals("20", text(a, R.id.et_begin_pile));
        assertEquals("22", text(a, R.id.et_end_pile));
        assertEquals("养护工程部", text(a, R.id.et_construct));
        assertEquals("路面铣刨重铺", text(a, R.id.et_describe));
        // The begin time shows the stored OccurTime unchanged.
        assertEquals(event("ev-con-01").getString("OccurTime"), text(a, R.id.et_begin_time));
        type(a, R.id.et_describe, "");
        // Submitting asks for confirmation first; the empty description is only reported after
        // confirming.
        click(a.findViewById(R.id.layout_submit));
        assertEquals("提示：/确定要提交此次编辑吗", dialogText());
        confirm();
        assertEquals("施工描述不可为空", toast());

        type(a, R.id.et_describe, "改为夜间施工");
        type(a, R.id.et_content, "夜间铣刨重铺");
        type(a, R.id.et_begin_pile, "21");
        click(a.findViewById(R.id.layout_submit));
        confirm();
        waitFor("saved", () -> success().equals(toast()));
        assertTrue(a.isFinishing());
        // A successful save leaves this sticky String event on the default EventBus.
        assertEquals("刷新施工", EventBus.getDefault().getStickyEvent(String.class));
        JSONObject ev = event("ev-con-01");
        // Fields not typed again keep their loaded values: road road-001 and direction 1. The pile
        // 21 comes back as K21.
        assertEquals("改为夜间施工|夜间铣刨重铺|K21|road-001|1", fields(ev, "IncidentDetail", "Content", "BeginPile", "RoadUID", "RoadDerection"));
        assertTrue(ev.getDoubleValue("Latitude") > 23);
    }

    @Test
    public void cancelANotStartedConstruction() throws Exception {
        EditNotBeginConstructActivity a = editor("ev-con-01");
        type(a, R.id.et_describe, "");
        // Finishing also asks for confirmation first, then requires a disposal text.
        click(a.findViewById(R.id.layout_finish));
        assertEquals("提示：/确定要结束此事件吗？", dialogText());
        confirm();
        assertEquals("施工处置不能为空", toast());
        type(a, R.id.et_describe, "取消施工");
        pickPhotos(a, file("cancel.jpg", 300));
        recordVideo(a);
        playFirstVideo(a);
        click(a.findViewById(R.id.layout_finish));
        confirm();
        // A cancel shows its own toast rather than the submit-success text.
        waitFor("cancelled", () -> "取消成功".equals(toast()));
        assertTrue(a.isFinishing());
        JSONObject ev = event("ev-con-01");
        // A cancel stores State 4 and a filled ActualEndTime. Its deal lands at index 1, after the
        // event's existing deal.
        assertEquals("4|取消施工", fields(ev, "State", "DealDetail"));
        assertNotNull(ev.getString("ActualEndTime"));
        assertTrue(ev.getJSONArray("Deals").getJSONObject(1).getJSONArray("PicturePath").getString(0).endsWith("cancel.jpg"));
    }

    // ---- the construction in progress ----

    static EditBeginningConstructionActivity inProgress() {
        EventReportJobsTest.openReportMenu("admin");
        // Uses the same extra as the not-started editor, here naming ev-con-03.
        Intent i = new Intent(app(), EditBeginningConstructionActivity.class).putExtra("SubmitFragmentModel", "ev-con-03");
        EditBeginningConstructionActivity a = start(EditBeginningConstructionActivity.class, i);
        // tv_construct gets its text once the event has loaded.
        waitFor("loaded", () -> text(a, R.id.tv_construct).length() > 0);
        return a;
    }

    @Test
    public void addAProgressRecordWithACameraPhoto() throws Exception {
        EditBeginningConstructionActivity a = inProgress();
        // texts joins the shown values, and piles display as K3 + 0 and K4 + 0.
        assertEquals("养护工程部|王工|花山支线|非主线|K3 + 0|K4 + 0|匝道出口标线重新施划", texts(a, R.id.tv_construct,
                R.id.tv_scene, R.id.tv_road_type, R.id.tv_road_type_main, R.id.tv_begin_pile, R.id.tv_end_pile, R.id.tv_content));
        click(a.findViewById(R.id.layout_submit));
        assertEquals("施工描述不可为空", toast());

        // with P04040101 the photo button opens the camera
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        click(a.findViewById(R.id.bt_picture));
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera gets a FileProvider content URI; it writes the shot into the pictures folder the URI names
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The empty file is created where the URI's last segment names it, as a camera would. The
        // result intent carries no data, so the screen must find the shot through the path it
        // chose itself.
        File shot = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        new FileOutputStream(shot).close();
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(1, list(a, R.id.recycler_photo).getAdapter().getItemCount());

        type(a, R.id.et_deal, "已完成一半");
        click(a.findViewById(R.id.layout_submit));
        waitFor("saved", () -> success().equals(toast()));
        assertTrue(a.isFinishing());
        // The new progress deal is the third, at index 2, after the event's two existing deals.
        JSONObject deal = event("ev-con-03").getJSONArray("Deals").getJSONObject(2);
        assertEquals("已完成一半", deal.getString("DealDetail"));
        assertTrue(deal.getJSONArray("PicturePath").getString(0).endsWith(shot.getName()));
    }

    @Test
    public void cameraPhotoKeptWhenTheScreenIsRecreatedMeanwhile() {
        EventReportJobsTest.openReportMenu("admin");
        Intent i = new Intent(app(), EditBeginningConstructionActivity.class).putExtra("SubmitFragmentModel", "ev-con-03");
        // An ActivityController is used instead of start, so the same screen can be recreated
        // while the camera is away.
        ActivityController<EditBeginningConstructionActivity> c = Robolectric.buildActivity(EditBeginningConstructionActivity.class, i).setup();
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        click(c.get().findViewById(R.id.bt_picture));
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        // The result reaches the recreated instance, not the one that launched the camera, and it
        // must still add the photo. No file is written for the shot here.
        c.recreate();
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(1, list(c.get(), R.id.recycler_photo).getAdapter().getItemCount());
    }

    @Test
    public void endAConstructionInProgress() {
        EditBeginningConstructionActivity a = inProgress();
        click(a.findViewById(R.id.layout_finish));
        assertEquals("提示：/确定要结束此事件吗？", dialogText());
        confirm();
        // Ending requires the et_deal disposal text, checked only after confirming.
        assertEquals("施工处置处不能为空", toast());
        type(a, R.id.et_deal, "施工完成，撤除锥桶");
        click(a.findViewById(R.id.layout_finish));
        confirm();
        waitFor("ended", () -> "结束成功".equals(toast()));
        assertTrue(a.isFinishing());
        JSONObject ev = event("ev-con-03");
        // Ending stores State 3, against 4 for a cancel, together with ActualEndTime and the
        // disposal text as DealDetail.
        assertEquals(3, ev.getIntValue("State"));
        assertNotNull(ev.getString("ActualEndTime"));
        assertEquals("施工完成，撤除锥桶", ev.getString("DealDetail"));
    }

    // ---- a refused edit ----

    @Test
    public void editorRefusedByTheServerTellsAndClosesItsDialog() {
        // ev-con-02 was reported by lisi: the server refuses admin's edit
        EditNotBeginConstructActivity a = editor("ev-con-02");
        // Nothing is changed before submitting; the refusal comes from the server, not from a form
        // rule.
        click(a.findViewById(R.id.layout_submit));
        confirm();
        String error = a.getString(R.string.toast_submit_error);
        waitFor("refused", () -> error.equals(toast()));
        // On refusal the error toast shows, the screen stays open, and the latest dialog is no
        // longer showing.
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
