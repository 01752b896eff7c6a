/*
 * Tests the history side of the two-one map: the history dialog's input checks and its hand-off to
 * the trip list, trips split from a vehicle's track, the track screen's polyline and replay, paged
 * track loading, the alarm list's paging and retry, and the detail screen of an alarmed vehicle.
 * Each test seeds the server store first (track points, alarms, moved vehicles), then opens a
 * screen and waits for its network results before checking views, intents and sticky EventBus
 * events. The helpers at the end open the dialog, or start the trip and alarm screens with the
 * same extras the app sends.
 */
package com.bravivo.lggs;

import static com.bravivo.lggs.TwoOneJobsTest.vehicles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bravivo.lggs.dialogs.HistoryDataPopDialog;
import com.bravivo.lggs.eventbus.EventBusDangerData;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.eventbus.event.EventZoomMap;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.ui.activity.AlarmActivity;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.MapZoomActivity;
import com.bravivo.lggs.ui.activity.VehicleHistoryTrackActivity;
import com.bravivo.lggs.ui.activity.busdanger.BusDangerDetailActivity;
import com.bravivo.lggs.ui.activity.busdanger.HistoryRecordActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DetailCameraActivity;
import com.bravivo.lggs.ui.fragment.home.TwoOneFragment;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.LockSupport;

import okhttp3.FormBody;
import okhttp3.Response;

/** Trips and tracks of a vehicle, the alarm list and an alarmed vehicle's detail. */
public class TwoOneHistoryJobsTest extends AppTest {

    @Test
    public void tripsOfTheTappedVehicleInATimeWindow() throws Exception {
        MainActivity main = openMain("admin");
        TwoOneFragment f = fragment(main, TwoOneFragment.class);
        waitFor("vehicles", () -> vehicles(f).size() == 3);
        // Tapping the marker selects this plate, which is why the dialog opens with the plate
        // already filled in.
        f.onMarkerClick(TwoOneJobsTest.marker(f, "粤A12345"));

        HistoryDataPopDialog d = openHistory(f);
        assertEquals("粤A12345", text(d.findViewById(R.id.et_number)));
        Calendar now = Calendar.getInstance();
        Calendar from = (Calendar) now.clone();
        // Four hours back from now stays inside the one-day limit, and an end of now is not later
        // than the current time when confirm is clicked.
        from.add(Calendar.HOUR_OF_DAY, -4);
        pick(d.findViewById(R.id.et_start_time), from);
        pick(d.findViewById(R.id.et_end_time), now);
        String begin = text(d.findViewById(R.id.et_start_time)), end = text(d.findViewById(R.id.et_end_time));
        // Only the first 16 characters are compared: the field's text matches the minute format up
        // to there.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(from.getTime()), begin.substring(0, 16));
        d.findViewById(R.id.bt_confirm).performClick();

        Intent it = next(main, HistoryRecordActivity.class);
        assertEquals("粤A12345", it.getStringExtra("CarNumber"));
        assertEquals(begin, it.getStringExtra("startTime"));
        assertEquals(end, it.getStringExtra("endTimes"));
        assertEquals("营运客车", it.getStringExtra("carType"));
        // The dialog closes on a successful hand-off.
        assertFalse(d.isShowing());

        HistoryRecordActivity records = start(HistoryRecordActivity.class, it);
        RecyclerView rv = records.findViewById(R.id.recycler_history);
        waitFor("trips", () -> rv.getAdapter() != null);
        layout(rv);
        assertEquals("查询结果", text(records.findViewById(R.id.tv_title)));
        // two trips: the track has a gap of more than 30 minutes
        assertEquals(2, rv.getChildCount());
        // Row 1 is the later trip; it starts at track point 5 and leaves at point 9, so it holds
        // points 5 to 9 and the first trip holds the points before them.
        View row = rv.getChildAt(1);
        assertEquals("粤A12345", text(row.findViewById(R.id.tv_car_number)));
        assertEquals("营运客车", text(row.findViewById(R.id.tv_car_type)));
        // Compared with the raw Position_Time from the store, so the row must show the server's
        // text as it is.
        assertEquals(track("粤A12345", 5), text(row.findViewById(R.id.tv_startTime)));
        assertEquals(track("粤A12345", 9), text(row.findViewById(R.id.tv_leaveTime)));
        // the back button is bound by its raw id (bt_back)
        click(records.findViewById(R.id.bt_back));
        assertTrue(records.isFinishing());
    }

    @Test
    public void dialogAndFragmentChecks() throws Exception {
        MainActivity main = openMain("admin");
        TwoOneFragment f = fragment(main, TwoOneFragment.class);
        // No marker is tapped here, so the plate field stays empty until it is set further down.
        HistoryDataPopDialog d = openHistory(f);
        Calendar now = Calendar.getInstance();
        Calendar earlier = (Calendar) now.clone();
        earlier.add(Calendar.HOUR_OF_DAY, -2);
        Calendar later = (Calendar) now.clone();
        later.add(Calendar.HOUR_OF_DAY, 2);
        View confirm = d.findViewById(R.id.bt_confirm);

        // no time picked yet: the dialog refuses before the fragment checks the plate
        confirm.performClick();
        // The dialog checks in this order: empty times, end before start, end after now, empty
        // plate, then the one-day span; each step fixes only the failure before it, so the next
        // check is reached.
        assertEquals("开始时间或结束时间不能为空", toast());

        pick(d.findViewById(R.id.et_start_time), now);
        pick(d.findViewById(R.id.et_end_time), earlier);
        confirm.performClick();
        assertEquals("结束时间必须大于开始时间", toast());
        // After end-before-start the start field is cleared, and after end-after-now the end field
        // is cleared, so each later step picks the cleared field again.
        assertEquals("", text(d.findViewById(R.id.et_start_time)));

        pick(d.findViewById(R.id.et_start_time), earlier);
        pick(d.findViewById(R.id.et_end_time), later);
        confirm.performClick();
        assertEquals("结束时间不能大于当前时间", toast());
        assertEquals("", text(d.findViewById(R.id.et_end_time)));

        pick(d.findViewById(R.id.et_end_time), now);
        confirm.performClick();
        assertEquals("车牌号码不能为空", toast());

        ((TextView) d.findViewById(R.id.et_number)).setText(" 粤A12345 ");
        Calendar twoDaysAgo = (Calendar) now.clone();
        // 25 hours back exceeds the one-day limit by one hour.
        twoDaysAgo.add(Calendar.HOUR_OF_DAY, -25);
        pick(d.findViewById(R.id.et_start_time), twoDaysAgo);
        confirm.performClick();
        assertEquals("只能查一天时间的历史轨迹，请检查", toast());
        assertTrue(d.isShowing());
        // Nothing was launched: there is either no intent at all or one without a component.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null);
    }

    @Test
    public void tripTrackAndReplay() throws Exception {
        signIn("admin", "123456");
        // Window from four hours ago until now, the same as the first test's dialog.
        HistoryRecordActivity records = records("粤A12345", -4 * 60, 0);
        RecyclerView rv = records.findViewById(R.id.recycler_history);
        // Row 1 is the five-point trip.
        tapRow(rv, 1);
        // peek leaves the intent queued, so next can still take it.
        waitFor("track screen", () -> shadowOf(records).peekNextStartedActivity() != null);
        Intent it = next(records, VehicleHistoryTrackActivity.class);

        // A controller is kept so that the lifecycle can be cycled at the end.
        ActivityController<VehicleHistoryTrackActivity> c = Robolectric.buildActivity(VehicleHistoryTrackActivity.class, it).setup();
        AMap map = field(c.get(), "mAMap");
        assertEquals(1, overlays(map, Polyline.class).size());
        Polyline line = overlays(map, Polyline.class).get(0);
        // The trip's five points run from latitude 23.33 to 23.42, so the car on the replay moves
        // north.
        assertEquals(5, line.getPoints().size());
        assertEquals(23.33, line.getPoints().get(0).latitude, 1e-6);
        assertEquals(23.42, line.getPoints().get(4).latitude, 1e-6);

        click(c.get().findViewById(R.id.btn_start));
        Object smooth = field(c.get(), "mSmoothMarker");
        assertNotNull(smooth);
        Marker car = ((SmoothMoveMarker) smooth).getMarker();
        // Before it moves, the replay marker sits on the first track point.
        assertEquals(23.33, car.getPosition().latitude, 1e-4);
        // the car runs north along the track over 40 s
        waitFor("replay", () -> car.getPosition().latitude > 23.331);
        ((SmoothMoveMarker) smooth).stopMove();

        // back from the background: the track is drawn once
        c.pause().stop().restart().start().resume();
        // The restart path must not add a second polyline to the map.
        assertEquals(1, overlays(map, Polyline.class).size());
    }

    @Test
    public void onePointTrack() throws Exception {
        signIn("admin", "123456");
        // A single new position within the window of the last hour, so the trip has just one
        // point.
        mServer.moveVehicle("粤R66789", 23.73, 113.33, 40);
        // Registered before the screens start, so any subscriber exception raised while the
        // one-point track is handled is recorded.
        Errors errors = new Errors();
        EventBus.getDefault().register(errors);
        HistoryRecordActivity records = records("粤R66789", -60, 1);
        tapRow(records.findViewById(R.id.recycler_history), 0);
        waitFor("track screen", () -> shadowOf(records).peekNextStartedActivity() != null);
        VehicleHistoryTrackActivity track = start(VehicleHistoryTrackActivity.class,
                shadowOf(records).getNextStartedActivity());
        Polyline line = overlays(field(track, "mAMap"), Polyline.class).get(0);
        assertEquals(new LatLng(23.73, 113.33).latitude, line.getPoints().get(0).latitude, 1e-6);
        // No exception was recorded.
        assertEquals("[]", errors.mSeen.toString());
    }

    @Test
    public void longTripInTimeOrder() {
        signIn("admin", "123456");
        // 45 points with latitudes 23.00 to 23.44 in steps of 0.01; at 20 per page the track needs
        // three pages (20, 20 and 5).
        for (int i = 0; i < 45; i++) mServer.moveVehicle("粤R66789", 23 + i / 100.0, 113.33, 40);
        // three pages of 20: the first one answers last
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Response r = chain.proceed(chain.request());
            // The fourth form value carries the paging JSON; the response for PageIndex 1 is held
            // 500 ms after it returns, so later pages reach the app first.
            if (((FormBody) chain.request().body()).value(3).contains("\"PageIndex\",\"value\":\"1\"")) LockSupport.parkNanos(500_000_000L);
            return r;
        }).build());
        HistoryRecordActivity records = records("粤R66789", -60, 1);
        tapRow(records.findViewById(R.id.recycler_history), 0);
        waitFor("track screen", () -> shadowOf(records).peekNextStartedActivity() != null);
        // The points reach the track screen as a sticky event, so they can be read without
        // starting it.
        List<BusDangerousDynamicData> points = EventBus.getDefault().getStickyEvent(EventBusDangerData.class).getList();
        assertEquals(45, points.size());
        // Point i must have latitude 23 + i/100 (index 44 is 23.44), so any mix-up in page order
        // shows here.
        for (int i = 0; i < 45; i++) assertEquals(23 + i / 100.0, points.get(i).getLatitude(), 1e-5);
    }

    /** Exceptions that EventBus caught in subscribers (it logs them and goes on). */
    public static class Errors {
        final List<Throwable> mSeen = new ArrayList<>();

        @Subscribe
        public void onError(SubscriberExceptionEvent e) {
            // Keeps each caught throwable, so a test can assert that the list stays empty.
            mSeen.add(e.throwable);
        }
    }

    @Test
    public void alarmPagesByLastUidAndOtherType() throws Exception {
        signIn("admin", "123456");
        // 21 added alarms plus the two seeded type-1 alarms (the detail test sees 2) make 23: a
        // full first page of 20, then 3.
        for (int i = 0; i < 21; i++) mServer.addAlarm("粤A12345", "超速报警", 100 + i);
        AlarmActivity a = alarms("1");
        assertEquals("危化品车告警", text(a.findViewById(R.id.tv_title)));
        RecyclerView rv = a.findViewById(R.id.recyclerAlarm);
        waitFor("first page", () -> rv.getAdapter().getItemCount() == 20);
        layout(rv);
        assertEquals("车牌号码：粤A12345", text(rv.getChildAt(0).findViewById(R.id.tv_car_no)));

        // binding the last row asks for the page after its VehicleAlarmInfoUID
        rv.scrollToPosition(19);
        layout(rv);
        // The second page adds the remaining 3 rows.
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 23);
        rv.scrollToPosition(22);
        layout(rv);
        // The row is looked up by adapter position because after scrolling the child index no
        // longer matches it.
        View last = rv.findViewHolderForAdapterPosition(22).itemView;
        assertEquals("车牌号码：粤A12345", text(last.findViewById(R.id.tv_car_no)));
        assertEquals("疲劳驾驶报警", text(last.findViewById(R.id.tv_alarm_name)));
        // ... and the empty page after it ends loading
        waitFor("empty page", () -> !(Boolean) field(rv.getAdapter(), "mLoadMoreOpen"));
        assertEquals(23, rv.getAdapter().getItemCount());

        // Type "2" lists the internal vehicles: a different title and two seeded alarms.
        AlarmActivity cars = alarms("2");
        assertEquals("内部车辆告警", text(cars.findViewById(R.id.tv_title)));
        RecyclerView rv2 = cars.findViewById(R.id.recyclerAlarm);
        waitFor("internal alarms", () -> rv2.getAdapter().getItemCount() == 2);
        layout(rv2);
        assertEquals("车牌号码：粤A0L001", text(rv2.getChildAt(0).findViewById(R.id.tv_car_no)));
    }

    @Test
    public void failedAlarmPageIsAskedForAgain() throws Exception {
        signIn("admin", "123456");
        for (int i = 0; i < 21; i++) mServer.addAlarm("粤A12345", "超速报警", 100 + i);
        // A one-element array lets the lambda clear the flag; the interceptor fails only the next
        // request after the flag is set.
        boolean[] offline = {false};
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (offline[0]) {
                offline[0] = false;
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build());
        AlarmActivity a = alarms("1");
        RecyclerView rv = a.findViewById(R.id.recyclerAlarm);
        waitFor("first page", () -> rv.getAdapter().getItemCount() == 20);
        // Set after the first page, so only the request for the second page fails.
        offline[0] = true;
        rv.scrollToPosition(19);
        layout(rv);
        // The cleared flag shows the failing call was made; with no running calls, its failure has
        // come back.
        waitFor("failed page", () -> !offline[0] && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs the failure's main-thread callbacks before scrolling.
        idle();
        // a finger scrolls up the list and back down to its end: the page is asked for again
        for (int dy : new int[] {-100, 100}) {
            // Forty steps up by 100 px, then forty down, bring the list back to its end, where
            // load-more asks for the page again.
            for (int i = 0; i < 40; i++) rv.scrollBy(0, dy);
        }
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 23);
    }

    @Test
    public void noAlarms() throws Exception {
        signIn("admin", "123456");
        // With the store's alarm list empty, the first page has no rows.
        mServer.store().list("Alarms").clear();
        AlarmActivity a = alarms("1");
        waitFor("empty state", () -> "无数据，下拉刷新试试...".equals(text(a.findViewById(R.id.tv_empty_message))));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerAlarm)).getAdapter().getItemCount());
    }

    @Test
    public void alarmedVehicleDetail() throws Exception {
        MainActivity main = openMain("admin");
        // The detail screen looks for the nearest camera in this cache, so the cache must be
        // filled before it opens.
        waitFor("camera cache", () -> BaseDataUtil.getAllCameraListJson() != null
                && BaseDataUtil.getAllCameraListJson().length() > 0);
        TwoOneFragment f = fragment(main, TwoOneFragment.class);
        click(view(f, R.id.btn_alarm));
        // The alarm button opens the dangerous-goods list, type "1".
        Intent toAlarms = shadowOf(main).getNextStartedActivity();
        assertEquals("1", toAlarms.getStringExtra("extraAlarmType"));
        AlarmActivity a = start(AlarmActivity.class, toAlarms);
        RecyclerView rv = a.findViewById(R.id.recyclerAlarm);
        waitFor("alarms", () -> rv.getAdapter().getItemCount() == 2);
        layout(rv);
        tapRow(rv, 0);
        Intent it = next(a, BusDangerDetailActivity.class);
        assertEquals("粤A8D321", it.getStringExtra("carNumber"));
        // The position travels as "latitude,longitude" in one string; transType 2 goes with it.
        assertEquals("23.53,113.3", it.getStringExtra("carLatLng"));
        assertEquals(2, it.getIntExtra("transType", 0));

        BusDangerDetailActivity d = start(BusDangerDetailActivity.class, it);
        assertEquals("粤A8D321", text(d.findViewById(R.id.tv_title)));
        // The company line is filled by a later request, so the test waits on it before checking
        // the other fields.
        waitFor("vehicle info", () -> text(d.findViewById(R.id.tv_bd_company)).length() > 0);
        assertEquals("车辆类型：危险品运输车", text(d.findViewById(R.id.tv_car_type)));
        assertEquals("所属公司：广东安达危险品运输有限公司", text(d.findViewById(R.id.tv_bd_company)));
        assertEquals("联系人：周国平", text(d.findViewById(R.id.tv_bd_contact)));
        assertEquals("联系电话：13922223333", text(d.findViewById(R.id.tv_bd_phone)));
        assertEquals("许可证号：粤交运管许可穗字440100005678号", text(d.findViewById(R.id.tv_licence_code)));
        // The empty layout is hidden once the vehicle info has arrived.
        assertEquals(View.GONE, d.findViewById(R.id.emptyLayout).getVisibility());
        AMap map = field(d, "mAMap");
        // Exactly one marker, at the vehicle's latitude from the intent.
        assertEquals(1, overlays(map, Marker.class).size());
        assertEquals(23.53, overlays(map, Marker.class).get(0).getPosition().latitude, 1e-5);
        // the nearest cached camera inside the 2 km circle
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_camera_pile).getVisibility());
        // The screen shows the pile as "K29+0", while the camera model checked at the end holds
        // "K29".
        assertEquals("K29+0", text(d.findViewById(R.id.tv_camera_pile)));

        // Zooming passes the map state as a sticky EventZoomMap whose model matches the transType
        // 2 above.
        click(d.findViewById(R.id.btn_zoom));
        Intent zoom = next(d, MapZoomActivity.class);
        EventZoomMap z = EventBus.getDefault().getStickyEvent(EventZoomMap.class);
        assertEquals("BUS_ZOOM_TWO_ONE_DETAIL", z.getZoomType());
        assertEquals(2, z.getModel());
        // The zoomed map draws the vehicle's marker at the same position again.
        MapZoomActivity zoomed = start(MapZoomActivity.class, zoom);
        assertEquals(23.53, overlays(field(zoomed, "mAMap"), Marker.class).get(0).getPosition().latitude, 1e-5);

        // Tapping the pile opens the camera detail, with that camera passed as a sticky event.
        click(d.findViewById(R.id.tv_camera_pile));
        next(d, DetailCameraActivity.class);
        assertEquals("K29", EventBus.getDefault().getStickyEvent(EventCameraDetail.class).getCameraModel().getPileNo());
    }

    // ---- helpers ----

    static HistoryDataPopDialog openHistory(TwoOneFragment f) {
        // The latest dialog is taken, so it has to be the one this click just showed.
        click(view(f, R.id.btn_history));
        return (HistoryDataPopDialog) ShadowDialog.getLatestDialog();
    }

    /** Position_Time of a seeded track point of a vehicle, as the server sends it. */
    String track(String plate, int index) {
        // Reads the seeded Track array of the vehicle record in the server store.
        return mServer.store().find("BusVehicles", "VehicleNo", plate).getJSONArray("Track").getJSONObject(index).getString("Position_Time");
    }

    /** HistoryRecordActivity as the dialog opens it, for a window of minutes around now. */
    static HistoryRecordActivity records(String plate, int fromMinutes, int toMinutes) {
        // Times are offsets from now in minutes, formatted to seconds; fromMinutes -240 gives a
        // start four hours back, and 60000L keeps the product in long.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        Intent it = new Intent(app(), HistoryRecordActivity.class)
                .putExtra("CarNumber", plate).putExtra("carType", "危化品车")
                .putExtra("startTime", fmt.format(now + fromMinutes * 60000L))
                .putExtra("endTimes", fmt.format(now + toMinutes * 60000L));
        HistoryRecordActivity a = start(HistoryRecordActivity.class, it);
        RecyclerView rv = a.findViewById(R.id.recycler_history);
        // Waits until the trips have arrived and then lays the list out, so callers can read or
        // tap rows at once.
        waitFor("trips", () -> rv.getAdapter() != null);
        layout(rv);
        return a;
    }

    static AlarmActivity alarms(String type) {
        // The same extra the map's alarm button sends.
        Intent it = new Intent(app(), AlarmActivity.class).putExtra("extraAlarmType", type);
        return start(AlarmActivity.class, it);
    }
}
