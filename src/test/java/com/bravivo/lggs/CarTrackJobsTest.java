/*
 * Checks the vehicle detail screen, its track query, the trip history list and the track replay
 * screen against the seeded backend. The detail and history screens are started with the plate and
 * type extras from detailOf, and each action that loads over HTTP is followed by waitFor on the
 * next started intent. A loaded track reaches HistoryTrackActivity as a sticky
 * EventToHistoryTrackActivity, which replayTrack shows the screen removing once it has read it.
 * Tests change the server's data through mServer.store() or moveVehicle before a screen loads, so
 * each sees its own variation of the seed.
 */
package com.bravivo.lggs;

import static com.bravivo.lggs.CarJobsTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.bravivo.lggs.eventbus.event.EventToHistoryTrackActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.busdanger.CarHistoryRecordActivity;
import com.bravivo.lggs.ui.activity.busdanger.HistoryRecordActivity;
import com.bravivo.lggs.ui.activity.busdanger.HistoryTrackActivity;
import com.bravivo.lggs.ui.activity.car.CarDetailActivity;
import com.bravivo.lggs.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** Internal vehicles: vehicle detail, tracks and trip history. */
public class CarTrackJobsTest extends AppTest {

    private static Intent detailOf(String vehicleNo, int type) {
        // These are the same extra keys and values that CarJobsTest expects in the intents the app
        // itself builds for CarDetailActivity.
        return new Intent().putExtra("EXTRA_CAR_NUMBER", vehicleNo).putExtra("EXTRA_CAR_INT", type);
    }

    @Test
    public void detailTextsPicturesAndDefaultPosition() {
        login("admin");
        // the vehicle reports no position: the marker goes to the given default
        mServer.store().find("InternalVehicles", "VehicleNo", "粤A0L001").put("Latitude", 0);
        CarDetailActivity detail = start(CarDetailActivity.class, detailOf("粤A0L001", 1));
        // tv_speed stays empty until the detail answer has been bound.
        waitFor("detail", () -> text(detail, R.id.tv_speed).length() > 0);
        assertEquals("粤A0L001", text(detail, R.id.tv_title));
        assertEquals("车速：60km/h", text(detail, R.id.tv_speed));
        assertEquals("用车人：赵军,钱亮", text(detail, R.id.tv_use_people));
        assertEquals("司    机：赵军", text(detail, R.id.tv_driver));
        assertEquals("出发地：太和路政中队", text(detail, R.id.tv_starting));
        assertEquals("目的地：K12事故现场", text(detail, R.id.tv_destination));
        // Only the label and a year starting with 20 are fixed; the rest of the time is left open.
        assertTrue(text(detail, R.id.tv_back_time).startsWith("返程时间：20"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_lay).getVisibility());
        AMap map = field(detail, "mAMap");
        assertEquals(new LatLng(24.367673, 113.358804), markers(map).get(0).getPosition());
        LinearLayout pictures = detail.findViewById(R.id.ll_container);
        assertEquals(2, pictures.getChildCount());
        ImageView first = (ImageView) pictures.getChildAt(0);
        // The first picture loads asynchronously, and clicking it starts a screen whose class is
        // not checked.
        waitFor("picture", () -> first.getDrawable() != null);
        first.performClick();
        assertNotNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void trackForChosenWindow() {
        login("admin");
        CarDetailActivity detail = start(CarDetailActivity.class, detailOf("粤A0L001", 1));
        waitFor("detail", () -> text(detail, R.id.tv_speed).length() > 0);
        click(detail, R.id.bt_OK);
        // With no times picked, bt_OK only shows a toast and starts nothing.
        assertEquals("请选择时间", toast());
        // The window runs from 50 to 2 minutes ago.
        pick(detail, R.id.rl_start_time, at(-50));
        pick(detail, R.id.rl_end_time, at(-2));
        click(detail, R.id.bt_OK);
        waitFor("track", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // The track screen gets tag 2, the same value that replayTrack and backLeavesTrackScreen
        // pass by hand.
        assertEquals(2, next(detail, HistoryTrackActivity.class).getIntExtra("CAR_TAG_HISTORY", 0));
        // the points of 45, 35, 25 and 15 minutes ago
        List<IntVclDynamicHistory> track = EventBus.getDefault().getStickyEvent(EventToHistoryTrackActivity.class).getList();
        assertEquals(4, track.size());
        assertEquals(23.34, track.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void tripHistoryAndOneTripsTrack() {
        login("admin");
        CarDetailActivity detail = start(CarDetailActivity.class, detailOf("粤A0L001", 1));
        waitFor("detail", () -> text(detail, R.id.tv_speed).length() > 0);
        click(detail, R.id.btn_history);
        waitFor("trips", () -> shadowOf(detail).peekNextStartedActivity() != null);
        CarHistoryRecordActivity trips = start(CarHistoryRecordActivity.class, next(detail, CarHistoryRecordActivity.class));
        RecyclerView list = trips.findViewById(R.id.recycler_common);
        // The adapter may still be null before the answer arrives, so it is checked before its
        // count of three seeded trips.
        waitFor("trip list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("查询记录", text(trips, R.id.tv_title));
        // newest trip at the bottom
        assertEquals(List.of("出发地：太和路政中队", "出发地：太和路政中队", "出发地：太和路政中队"), rows(list, R.id.tv_starting));
        // Only the last row's destination is checked.
        assertEquals("目的地：K12事故现场", rows(list, R.id.tv_destination).get(2));
        // Tapping row 0 loads that trip's points and then starts the track screen.
        tapRow(list, 0);
        waitFor("trip track", () -> shadowOf(trips).peekNextStartedActivity() != null);
        assertEquals(2, next(trips, HistoryTrackActivity.class).getIntExtra("CAR_TAG_HISTORY", 0));
        // the trip of an hour ago to half an hour ago: points of 55, 45 and 35 minutes ago
        assertEquals(3, EventBus.getDefault().getStickyEvent(EventToHistoryTrackActivity.class).getList().size());
    }

    @Test
    public void replayTrack() {
        login("admin");
        // Four moves add track points. The first becomes the car marker's starting position, and
        // the last is where the replay ends.
        mServer.moveVehicle("粤A0J002", 23.370, 113.348, 40);
        mServer.moveVehicle("粤A0J002", 23.372, 113.349, 40);
        mServer.moveVehicle("粤A0J002", 23.374, 113.350, 40);
        mServer.moveVehicle("粤A0J002", 23.374, 113.352, 40); // the last leg runs east-west
        final List<?>[] track = new List<?>[1];
        // The track is requested by hand with the stored token for the last hour, and its result
        // is posted sticky so the screen built below finds it.
        RequestHandler.getInstance().getIntVclDynamicHistoryList(SPUtil.getToken(AppContext.getAppContext()), "粤A0J002",
                Store.fmt(java.time.LocalDateTime.now().minusHours(1)), Store.now(), new RequestListener<IntVclDynamicHistory>() {
                    @Override
                    public void onResponse(List<IntVclDynamicHistory> result) {
                        EventBus.getDefault().postSticky(new EventToHistoryTrackActivity(result));
                        track[0] = result;
                    }
                });
        waitFor("track", () -> track[0] != null);
        // The controller is kept so the lifecycle can be driven again later in the test.
        ActivityController<HistoryTrackActivity> c = Robolectric.buildActivity(HistoryTrackActivity.class,
                new Intent().putExtra("CAR_TAG_HISTORY", 2)).setup();
        HistoryTrackActivity replay = c.get();
        // the screen takes its track event off the bus
        assertNull(EventBus.getDefault().getStickyEvent(EventToHistoryTrackActivity.class));
        AMap map = field(replay, "mAMap");
        assertEquals("历史轨迹", text(replay, R.id.tv_title));
        Marker car = markers(map).get(0);
        assertEquals(new LatLng(23.370, 113.348), car.getPosition());
        // The four points are drawn as two polylines.
        assertEquals(2, overlays(map, Polyline.class).size());
        // back from another screen: the track is not drawn again
        c.pause().stop().restart().start().resume();
        // After the restart, the overlay count of every type is still 3, the marker and two
        // polylines, so nothing was added twice.
        assertEquals(3, overlays(map, Object.class).size());
        click(replay, R.id.bt_play);
        // A second click while the replay runs only shows a toast.
        click(replay, R.id.bt_play);
        assertEquals("亲,不要急等它跑完嘛~", toast());
        // isMoving is read by reflection on each round until the replay has finished.
        waitFor("replay end", () -> !(Boolean) field(replay, "isMoving"));
        assertEquals(23.374, car.getPosition().latitude, 1e-4);
        assertEquals(113.352, car.getPosition().longitude, 1e-4);
    }

    @Test
    public void backLeavesTrackScreen() {
        // There is no login and no sticky track, so the screen opens empty; the back control still
        // finishes it.
        ActivityController<HistoryTrackActivity> c = Robolectric.buildActivity(HistoryTrackActivity.class,
                new Intent().putExtra("CAR_TAG_HISTORY", 2)).setup();
        click(c.get(), R.id.ll_back);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void intentTrackOfOnePointOrNoneIsNotPlayed() {
        // n is 1 and then 0, so a one-point list and an empty list must both refuse to play.
        for (int n = 1; n >= 0; n--) {
            ArrayList<BusDangerousDynamicData> points = new ArrayList<>();
            for (int i = 0; i < n; i++) points.add(new BusDangerousDynamicData());
            // Bus data is handed over through intent extras instead of the EventBus, selected by
            // BUS_TAG_TWO_ONE set to 1.
            HistoryTrackActivity track = start(HistoryTrackActivity.class, new Intent().putExtra(HistoryRecordActivity.BUS_TAG_TWO_ONE, 1)
                    .putParcelableArrayListExtra(HistoryRecordActivity.BUS_MODEL, points));
            click(track, R.id.bt_play);
            assertEquals("没有轨迹，不能播放", toast());
            assertFalse((Boolean) field(track, "isMoving"));
        }
    }

    /** Scrolls to the last trip, which binds it. */
    private static void showLast(RecyclerView list) {
        // Scrolling to the last position and laying out through rows binds the last row, which
        // makes the list ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        rows(list, R.id.tv_starting);
    }

    @Test
    public void tripHistoryLoadsMorePagesAndRefreshes() {
        login("admin");
        // 13 trips of one vehicle: pages of 10
        for (int i = 0; i < 10; i++) {
            // Each copy of rec-03 keeps its vehicle but gets a new UID and a departure 10+i days
            // back. The three seeded trips plus ten copies give 13: a page of 10, then a page of
            // 3.
            JSONObject trip = (JSONObject) mServer.store().find("DrivedRecords", "RecordUID", "rec-03").clone();
            trip.put("RecordUID", "rec-old-" + i);
            trip.put("PlanDepartureTime", Store.fmt(java.time.LocalDateTime.now().minusDays(10 + i)));
            mServer.store().list("DrivedRecords").add(trip);
        }
        CarHistoryRecordActivity trips = start(CarHistoryRecordActivity.class,
                new Intent().putExtra("EXTRA_CAR_NUMBER", "粤A0L001"));
        RecyclerView list = trips.findViewById(R.id.recycler_common);
        waitFor("first page", () -> list.getAdapter() != null);
        showLast(list);
        waitFor("next page", () -> list.getAdapter().getItemCount() == 13);
        showLast(list);
        // Reaching the end again asks for a third page, which is empty, and only a toast follows.
        waitFor("end of list", () -> "没有更多数据了".equals(toast()));
        // pull to refresh reloads the first page and stops the spinner
        mServer.store().list("DrivedRecords").removeIf(r -> r.getString("RecordUID").startsWith("rec-old-"));
        SwipeRefreshLayout refresh = trips.findViewById(R.id.refresh_common);
        refresh.setRefreshing(true);
        // onRefresh is called directly, as the layout's listener would be, after the spinner has
        // been turned on by hand.
        trips.onRefresh();
        waitFor("refreshed", () -> list.getAdapter().getItemCount() == 3);
        assertFalse(refresh.isRefreshing());
    }
}
