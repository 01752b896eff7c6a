/*
 * Drives the accident, construction, toll and history event detail screens against the test
 * server's seeded store, checking their texts, map markers, tabs, picture browser and camera
 * links. Tests reach a detail in one of two ways: openFromCurrentList opens the event tab as admin
 * and taps the row with the wanted UID, or the test signs in and starts the screen directly with
 * an eventId extra. Expected values are read back from the same store through event or
 * mServer.store(), so they follow the seed data rather than hard-coded times. Photo-adding tests
 * write files with photo, then wait for the store to grow before checking the reloaded screen.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.eventbus.event.EventZoomMap;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.MapZoomActivity;
import com.bravivo.lggs.ui.activity.event.DetailAccidentEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailConstructionEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailHistoryEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailTollEventActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DetailCameraActivity;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.photoview.ImageBrowseActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The event detail screens. */
public class EventDetailJobsTest extends AppTest {

    /** Opens the event tab (which caches cameras and piles) and taps the current event of that UID. */
    static <A extends Activity> A openFromCurrentList(String uid, Class<A> screen) {
        MainActivity main = EventListJobsTest.openEventTab("admin");
        // The camera list must be cached before a detail opens, because the detail's camera pile
        // and camera link are checked against that cache.
        waitFor("cameras", () -> !TextUtils.isEmpty(BaseDataUtil.getUpCameraListJson()));
        RecyclerView rv = EventListJobsTest.page(main, 0).getView().findViewById(R.id.recycler_common);
        waitFor("list", () -> rv.getAdapter().getItemCount() > 0);
        // Rows come from the adapter's backing data, so the search below compares real
        // EventInfoModel UIDs rather than shown text.
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?>) rv.getAdapter()).getData();
        int row = 0;
        while (!uid.equals(((EventInfoModel) rows.get(row)).getIncidentUID())) row++;
        tapRow(rv, row);
        // Tapping the row queues the detail's intent, and start launches that exact intent so the
        // screen sees the extras the list put on it.
        return start(screen, nextPastPermissions(main, screen));
    }

    /**
     * Checks that the map holds exactly one marker and that it sits within 1e-6 degrees of the
     * stored Latitude and Longitude of that event.
     */
    private void assertOneMarkerAtTheEvent(BaseMapActivity a, String uid) {
        List<Marker> ms = markers(a);
        assertEquals(1, ms.size());
        assertEquals(event(uid).getDoubleValue("Latitude"), ms.get(0).getPosition().latitude, 1e-6);
        assertEquals(event(uid).getDoubleValue("Longitude"), ms.get(0).getPosition().longitude, 1e-6);
    }

    @Test
    public void accidentDetailShowsTextsMapCameraAndPictureTabs() {
        DetailAccidentEventActivity d = openFromCurrentList("ev-acc-01", DetailAccidentEventActivity.class);
        // The pile text fills only once the detail answer has arrived, so it serves as the load
        // signal before any text is compared.
        waitFor("detail", () -> text(d, R.id.tv_event_pile).length() > 0);
        // The expected value lists the six views' texts in order, separated by |, with the begin
        // time taken from the stored OccurTime.
        assertEquals("事故事件详情|K12+300 至 K12+500|" + event("ev-acc-01").getString("OccurTime") + "|持续时间|往广州|K15+500",
                texts(d, R.id.tv_title, R.id.tv_event_pile, R.id.tv_begin_time, R.id.tv_continue_top, R.id.tv_direction, R.id.tv_camera_pile));
        // The regex accepts any minute from 40 to 49, so the duration check does not depend on the
        // exact second the assertion runs.
        assertTrue(text(d, R.id.tv_continue_time).matches("0天0小时4\\d分钟"));
        assertOneMarkerAtTheEvent(d, "ev-acc-01");

        // tab 1: the two plan pictures, loaded with the token; a tap opens the browser
        View photos = d.findViewById(R.id.dealPhotoItem);
        List<ImageView> plan = views(photos, ImageView.class);
        assertEquals(2, plan.size());
        // Laying out the window gives the image views a size, which the picture load needs before
        // a drawable appears.
        layoutAll(d.getWindow().getDecorView());
        waitFor("picture loaded", () -> plan.get(0).getDrawable() != null);
        click(plan.get(1));
        Intent browse = nextPastPermissions(d, ImageBrowseActivity.class);
        // each plan picture is its own row
        assertEquals(0, browse.getIntExtra(ImageBrowseActivity.EXTRA_POSITION, -1));
        // Tapping the second plan picture still yields position 0, because the browser receives a
        // one-image list whose single URL ends with plan-2.
        assertTrue(browse.getStringArrayListExtra(ImageBrowseActivity.EXTRA_IMAGES).get(0).endsWith("ev-acc-01-plan-2.png"));
        // tab 2: the handling steps, tab 3: the cargo picture
        click(d.findViewById(R.id.mTab2));
        assertTrue(shown(photos).contains("[路政车辆已出发]"));
        // After switching to the handling steps tab, the same container now holds one image.
        assertEquals(1, views(photos, ImageView.class).size());
        click(d.findViewById(R.id.mTab3));
        assertEquals(1, views(photos, ImageView.class).size());

        // the zoomed map shows the event's marker; the camera pile opens the nearest camera
        click(d.findViewById(R.id.btn_zoom));
        MapZoomActivity zoom = start(MapZoomActivity.class, nextPastPermissions(d, MapZoomActivity.class));
        assertOneMarkerAtTheEvent(zoom, "ev-acc-01");
        // K15+500 is the camera pile shown in the header; tapping it posts a sticky camera event
        // before DetailCameraActivity starts.
        click(d.findViewById(R.id.tv_camera_pile));
        nextPastPermissions(d, DetailCameraActivity.class);
        assertEquals("cam-003", EventBus.getDefault().getStickyEvent(EventCameraDetail.class).getCameraModel().getDeviceUID());
    }

    @Test
    public void accidentDetailTabTappedWithoutAnAnswerShowsItsHint() {
        // The screen is started directly with an eventId that the store does not hold, so neither
        // tab can ever get data.
        signIn("admin", "123456");
        // tapped before the answer, and for an unknown event after it
        Intent i = new Intent(app(), DetailAccidentEventActivity.class).putExtra("eventId", "ev-none");
        DetailAccidentEventActivity d = start(DetailAccidentEventActivity.class, i);
        click(d.findViewById(R.id.mTab2));
        assertEquals("无处置过程数据", text(d, R.id.mTvHint));
        // Waits until OkHttp has no running calls and then idles the main looper, so the detail
        // answer's callback has run before the third tab is tapped.
        waitFor("answer", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        click(d.findViewById(R.id.mTab3));
        assertEquals("无货物信息数据", text(d, R.id.mTvHint));
    }

    @Test
    public void addPhotosToAnAccidentFromItsDetail() throws Exception {
        DetailAccidentEventActivity d = openFromCurrentList("ev-acc-01", DetailAccidentEventActivity.class);
        waitFor("detail", () -> text(d, R.id.tv_event_pile).length() > 0);
        // Drains every activity already started, so the next started activity is the one
        // pickPhotos expects from the submit button.
        while (shadowOf(d).getNextStartedActivity() != null) { }
        EventReportJobsTest.pickPhotos(d, R.id.fl_submit, photo("crash1.jpg"), photo("crash2.jpg"));
        // Five pictures means the two new photos were stored next to the three the accident held
        // before.
        waitFor("stored", () -> event("ev-acc-01").getJSONArray("Pictures").size() == 5);
        // the reloaded detail shows them in tab 3, after the cargo picture
        View photos = d.findViewById(R.id.dealPhotoItem);
        // click returns true, so each poll taps tab 3 again until the reloaded detail shows three
        // images: the cargo picture plus the two new photos.
        waitFor("reloaded", () -> click(d.findViewById(R.id.mTab3)) && views(photos, ImageView.class).size() == 3);
    }

    @Test
    public void constructionDetailShowsTextsMapCameraAndDeals() {
        DetailConstructionEventActivity d = openFromCurrentList("ev-con-03", DetailConstructionEventActivity.class);
        waitFor("detail", () -> text(d, R.id.tv_event_pile).length() > 0);
        JSONObject ev = event("ev-con-03");
        // Eleven texts in view order; the two plan times come from the stored OccurTime and
        // EndTime of ev-con-03.
        assertEquals("施工事件详情|K3+0 至 K4+0|计划开始：" + ev.getString("OccurTime") + "|计划结束：" + ev.getString("EndTime")
                + "|施工单位：养护工程部|现场负责人：王工|联系电话：13711112222|匝道出口标线重新施划|匝道施工|往花都|K5+0",
                texts(d, R.id.tv_title, R.id.tv_event_pile, R.id.tv_begin_time, R.id.tv_end_time, R.id.tv_department,
                        R.id.tv_header, R.id.tv_phone, R.id.tv_content, R.id.tv_road_type, R.id.tv_direction, R.id.tv_camera_pile));
        assertTrue(text(d, R.id.tv_continue).startsWith("1天0小时"));
        // The duration row is shown for a construction event, unlike the history accident below,
        // where rl_cont is gone.
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_cont).getVisibility());
        assertOneMarkerAtTheEvent(d, "ev-con-03");

        View deals = d.findViewById(R.id.dealPhotoItem);
        assertTrue(shown(deals).contains("[已摆放安全锥，开始施工]"));
        List<ImageView> pics = views(deals, ImageView.class);
        assertEquals(2, pics.size());
        click(pics.get(0));
        // The first of the two handling pictures opens the browser at index 0.
        assertEquals(0, nextPastPermissions(d, ImageBrowseActivity.class).getIntExtra(ImageBrowseActivity.EXTRA_POSITION, -1));
        click(d.findViewById(R.id.btn_zoom));
        nextPastPermissions(d, MapZoomActivity.class);
        EventZoomMap zoom = EventBus.getDefault().getStickyEvent(EventZoomMap.class);
        // The zoom button posts a sticky EventZoomMap before MapZoomActivity starts; only its
        // presence is checked here.
        assertNotNull(zoom);
    }

    /**
     * Writes the fully qualified name of backend.Store as the file's bytes, so the photo is a
     * non-empty file in the app cache dir; an existing file of that name is overwritten.
     */
    static File photo(String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(backend.Store.class.getName().getBytes());
        }
        return f;
    }

    @Test
    public void addPhotosToAConstructionFromItsDetail() throws Exception {
        DetailConstructionEventActivity d = openFromCurrentList("ev-con-03", DetailConstructionEventActivity.class);
        waitFor("detail", () -> text(d, R.id.tv_event_pile).length() > 0);
        // camera permission refused: a toast, no picker
        click(d.findViewById(R.id.fl_submit));
        // Drains earlier intents, so that after the refusal nothing new has started and the toast
        // is the only result.
        while (shadowOf(d).getNextStartedActivity() != null) { }
        // Request code 1 with CAMERA denied is fed straight to the activity, which answers with
        // the permission toast.
        d.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("此功能需要照相机权限才能正常使用", toast());
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        click(d.findViewById(R.id.fl_submit));
        // Once the permission is granted, the second tap starts an ACTION_PICK intent, which
        // receives the site.jpg file URI as its result.
        Intent pick = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File p = photo("site.jpg");
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(p)));
        // Three deals means one new entry after the two seeded ones; its detail text is empty and
        // its first picture path ends with site.jpg.
        waitFor("deal stored", () -> event("ev-con-03").getJSONArray("Deals").size() == 3);
        JSONObject deal = event("ev-con-03").getJSONArray("Deals").getJSONObject(2);
        assertEquals("", deal.getString("DealDetail"));
        assertTrue(deal.getJSONArray("PicturePath").getString(0).endsWith("site.jpg"));
        // the detail reloads and shows the new picture
        View deals = d.findViewById(R.id.dealPhotoItem);
        // Three images on the reloaded screen: the two earlier deal pictures plus the new one.
        waitFor("reloaded", () -> views(deals, ImageView.class).size() == 3);
    }

    @Test
    public void tollEventDetailShowsTheEventAndItsPictures() {
        signIn("admin", "123456");
        Intent i = new Intent(app(), DetailTollEventActivity.class).putExtra("eventId", "tev-01");
        DetailTollEventActivity d = start(DetailTollEventActivity.class, i);
        // Waits on the station name, which fills only after the toll event answer arrives.
        waitFor("detail", () -> text(d, R.id.tv_station_name).length() > 0);
        JSONObject ev = mServer.store().find("TollEvents", "EventUID", "tev-01");
        assertEquals("收费事件详情|北兴收费站|逃费事件|值班站长：王强|发生时间：" + ev.getString("OccurTime") + "|货车假冒绿通车逃费，已登记",
                texts(d, R.id.tv_title, R.id.tv_station_name, R.id.tv_event_type, R.id.tv_manager, R.id.tv_time, R.id.tv_event_detail));
        ViewGroup pics = d.findViewById(R.id.ll_container);
        // One child view per stored picture path, so the count tracks the seed data.
        assertEquals(ev.getJSONArray("PicturePath").size(), pics.getChildCount());
        click(pics.getChildAt(0));
        assertEquals(0, nextPastPermissions(d, ImageBrowseActivity.class).getIntExtra(ImageBrowseActivity.EXTRA_POSITION, -1));
    }

    @Test
    public void tollDetailClosedBeforeItsAnswer() {
        signIn("admin", "123456");
        Intent i = new Intent(app(), DetailTollEventActivity.class).putExtra("eventId", "tev-01");
        // the server answers only once the screen is gone
        synchronized (mServer.store()) {
            Robolectric.buildActivity(DetailTollEventActivity.class, i).setup().pause().stop().destroy();
        }
        // The late answer then completes, and idle delivers its callback to the destroyed screen;
        // the test passes as long as nothing throws.
        waitFor("late answer", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    @Test
    public void historyDetailShowsConstructionOrAccident() {
        signIn("admin", "123456");
        Intent i = new Intent(app(), DetailHistoryEventActivity.class)
                .putExtra("eventId", "ev-con-h1").putExtra("eventType", 3);
        DetailHistoryEventActivity d = start(DetailHistoryEventActivity.class, i);
        waitFor("construction", () -> text(d, R.id.tv_event_pile).length() > 0);
        assertEquals("施工事件|K38+0 至 K39+0|施工项目：" + event("ev-con-h1").getString("Content")
                + "|2018-05-20 08:00:00|2018-05-22 16:30:00|往广州|施工单位：" + event("ev-con-h1").getString("Department"),
                texts(d, R.id.tv_event_type, R.id.tv_event_pile, R.id.tv_content, R.id.tv_begin_time, R.id.tv_end_time,
                        R.id.tv_direction, R.id.tv_department));
        assertOneMarkerAtTheEvent(d, "ev-con-h1");
        assertTrue(shown(d.findViewById(R.id.dealPhotoItem)).contains("[施工完成，撤除围蔽]"));
        // its tabs hold no lists: a tap keeps the handling records
        click(d.findViewById(R.id.mTab2));
        // After tapping tab 2, the same handling record is still listed.
        assertTrue(shown(d.findViewById(R.id.dealPhotoItem)).contains("[施工完成，撤除围蔽]"));

        Intent a = new Intent(app(), DetailHistoryEventActivity.class)
                .putExtra("eventId", "ev-acc-h1").putExtra("eventType", 6);
        DetailHistoryEventActivity acc = start(DetailHistoryEventActivity.class, a);
        waitFor("accident", () -> text(acc, R.id.tv_event_pile).length() > 0);
        // For an accident only one pile is shown, and tv_end_time carries the single time.
        assertEquals("事故事件|K26+800|2018-05-12 11:05:00|下行方向",
                texts(acc, R.id.tv_event_type, R.id.tv_event_pile, R.id.tv_end_time, R.id.tv_direction));
        assertEquals(View.GONE, acc.findViewById(R.id.rl_cont).getVisibility());
        assertOneMarkerAtTheEvent(acc, "ev-acc-h1");
        click(acc.findViewById(R.id.btn_zoom));
        nextPastPermissions(acc, MapZoomActivity.class);
        // The zoom button's sticky event carries the accident zoom type for eventType 6.
        assertEquals("BUS_ZOOM_ACCIDENT_DETAIL", EventBus.getDefault().getStickyEvent(EventZoomMap.class).getZoomType());
    }

    @Test
    public void historyDetailTabsSwitch() {
        signIn("admin", "123456");
        Intent i = new Intent(app(), DetailHistoryEventActivity.class).putExtra("eventId", "ev-acc-h1").putExtra("eventType", 6);
        DetailHistoryEventActivity d = start(DetailHistoryEventActivity.class, i);
        waitFor("accident", () -> text(d, R.id.tv_event_pile).length() > 0);
        click(d.findViewById(R.id.mTab2));
        // The active tab's underline is visible and the other tab's underline is gone.
        assertEquals(View.VISIBLE, d.findViewById(R.id.mLine2).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.mLine1).getVisibility());
        assertTrue(shown(d.findViewById(R.id.dealPhotoItem)).contains("[路政到场]"));
        click(d.findViewById(R.id.mTab1));
        assertEquals(View.VISIBLE, d.findViewById(R.id.mLine1).getVisibility());
        // Going back to tab 1 removes the handling record shown by tab 2.
        assertFalse(shown(d.findViewById(R.id.dealPhotoItem)).contains("[路政到场]"));
    }
}
