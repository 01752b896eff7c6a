/*
 * Drives the main screen's motorway-watch tab and the EventReceiveService push service under
 * Robolectric, against the test server in mServer with its store and push side. Most tests open
 * the tab through openWatch, which waits for the pile table and the event count so markers and
 * counts are checked on loaded data. Push tests call startService, which builds the service and
 * waits for exactly one logged-in push client. Messages sent through mServer.push() reach the
 * service over its socket, and the tests read back the markers, counts, notifications or EventBus
 * events it produces. The service controller is kept in a field so the @After method can destroy
 * it.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.eventbus.event.EventClearAlarmCount;
import com.bravivo.lggs.eventbus.event.EventSendSocketMessage;
import com.bravivo.lggs.eventbus.event.EventSocketBusDanger;
import com.bravivo.lggs.eventbus.event.EventSocketCar;
import com.bravivo.lggs.eventbus.event.EventSocketDangerOut;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.network.WebSocketConnector;
import com.bravivo.lggs.service.EventReceiveService;
import com.bravivo.lggs.ui.activity.AlarmActivity;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.event.DetailAccidentEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailConstructionEventActivity;
import com.bravivo.lggs.ui.fragment.home.EventFragment;
import com.bravivo.lggs.ui.fragment.home.MotorwayWatchFragment;
import com.bravivo.lggs.utils.SPUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.PushServer;

/** The motorway-watch tab and the push service. */
public class WatchJobsTest extends AppTest {
    /**
     * The number of events the store holds as current when a test starts; later counts derive from
     * it, such as 7 after one pushed event or 5 after one is ended.
     */
    private static final int CURRENT_EVENTS = 6;

    private MainActivity mMain;
    private MotorwayWatchFragment mWatch;
    private ServiceController<EventReceiveService> mService;

    @After
    public void stopService() {
        // Destroying the service here keeps one test's running service and socket from carrying
        // into the next test.
        if (mService != null) mService.destroy();
    }

    /** Signs admin in, opens the main screen and its watch tab, and waits for the current events. */
    private void openWatch() {
        mMain = openMain("admin");
        // the base-data sync has stored the piles (events without coordinates are placed by them)
        waitFor("piles", () -> PileInfoHelper.getPileInfoDao().count() > 0);
        // The fragment is looked up only after clicking the watch tab's radio button.
        click(mMain, R.id.rb_watch);
        mWatch = fragment(mMain, MotorwayWatchFragment.class);
        // The expected text is the event_count string formatted with 6, so the wait ends only when
        // the whole current list has loaded.
        String count = mMain.getString(R.string.event_count, CURRENT_EVENTS);
        waitFor("event count", () -> count.equals(countText()));
    }

    private String countText() {
        return text(mWatch, R.id.tv_event_num);
    }

    /** The event markers on the watch map. */
    private List<Marker> eventMarkers() {
        // aMap is read from the fragment's field; markers whose object is not an EventInfoModel
        // are dropped so only event markers are counted.
        List<Marker> out = markers((AMap) field(mWatch, "aMap"));
        out.removeIf(m -> !(m.getObject() instanceof EventInfoModel));
        return out;
    }

    /**
     * Finds the marker whose EventInfoModel has the given IncidentUID; a missing one fails the
     * test with that UID in the message.
     */
    private Marker markerOf(String incidentUID) {
        for (Marker m : eventMarkers()) {
            if (incidentUID.equals(((EventInfoModel) m.getObject()).getIncidentUID())) return m;
        }
        throw new AssertionError("no marker for " + incidentUID);
    }

    private void startService() {
        // dropLeakedSockets runs before the service is created and sent one start command, and the
        // wait requires exactly one logged-in client so later pushes have one receiver.
        dropLeakedSockets(mServer);
        mService = Robolectric.buildService(EventReceiveService.class).create().startCommand(0, 1);
        waitFor("push login", () -> mServer.push().loggedInCount() == 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void watchTabShowsCurrentEventsAsMarkers() {
        openWatch();
        assertEquals(View.VISIBLE, view(mWatch, R.id.rl_power).getVisibility());
        assertEquals(View.GONE, view(mWatch, R.id.tv_power).getVisibility());
        // Opening the main screen must also have started EventReceiveService, seen as the next
        // started service.
        assertEquals(EventReceiveService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(CURRENT_EVENTS, eventMarkers().size());
        // ev-con-02 has its own coordinates, so its marker must sit at them within 1e-6 and carry
        // the event's title.
        JSONObject con = mServer.store().find("Events", "IncidentUID", "ev-con-02");
        LatLng at = markerOf("ev-con-02").getPosition();
        assertEquals(con.getDoubleValue("Latitude"), at.latitude, 1e-6);
        assertEquals(con.getDoubleValue("Longitude"), at.longitude, 1e-6);
        assertEquals("主线施工", markerOf("ev-con-02").getTitle());
        // no coordinates: placed at its begin pile K33+0 from the pile table
        double[] k33 = mServer.store().point("road-001", 33);
        assertEquals(k33[0], markerOf("ev-acc-02").getPosition().latitude, 1e-6);
        assertEquals(k33[1], markerOf("ev-acc-02").getPosition().longitude, 1e-6);
        assertEquals("匝道施工", markerOf("ev-con-03").getTitle());
    }

    @Test
    public void markerTapFillsTheBottomPanel() {
        openWatch();
        View panel = view(mWatch, R.id.rl_bottom_content);
        assertEquals(View.GONE, panel.getVisibility());
        // onMarkerClick and onMapClick are called directly on the fragment, with no touch going
        // through the map view.
        mWatch.onMarkerClick(markerOf("ev-con-02"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(mMain.getString(R.string.event_type_construction), text(mWatch, R.id.tv_event_type));
        // A construction event shows its begin and end piles joined, while ev-oth-01 shows as an
        // accident with a single pile, K50+0.
        assertEquals("K45+0 至 K46+200", text(mWatch, R.id.tv_event_pile));
        mWatch.onMarkerClick(markerOf("ev-oth-01"));
        assertEquals(mMain.getString(R.string.event_type_accident), text(mWatch, R.id.tv_event_type));
        assertEquals("K50+0", text(mWatch, R.id.tv_event_pile));
        // A tap anywhere on the map hides the panel again.
        mWatch.onMapClick(new LatLng(23.5, 113.3));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void panelOpensTheEventDetail() {
        openWatch();
        mWatch.onMarkerClick(markerOf("ev-con-01"));
        click(view(mWatch, R.id.rl_bottom_content));
        // The two detail screens take different extras: construction gets the UID under
        // EXTRA_EVENT_UID, while accident gets it under eventId together with isCurrent true.
        Intent construction = next(mMain, DetailConstructionEventActivity.class);
        assertEquals("ev-con-01", construction.getStringExtra("EXTRA_EVENT_UID"));

        mWatch.onMarkerClick(markerOf("ev-acc-01"));
        click(view(mWatch, R.id.rl_bottom_content));
        Intent accident = next(mMain, DetailAccidentEventActivity.class);
        assertEquals("ev-acc-01", accident.getStringExtra("eventId"));
        assertTrue(accident.getBooleanExtra("isCurrent", false));
    }

    @Test
    public void zoomAndTrafficButtons() {
        openWatch();
        // The zoom buttons are only clicked to check they run; no zoom level is asserted.
        click(view(mWatch, R.id.btn_zoom_big));
        click(view(mWatch, R.id.btn_zoom_small));
        // The stored flag before the click decides the expectation: if false, one click stores
        // true and sets btn_traffic_visibly; if true, it stores false and sets btn_traffic_gone.
        boolean before = SPUtil.getBoolean(mMain, "isTraffic", false);
        View traffic = view(mWatch, R.id.btn_traffic);
        click(traffic);
        assertEquals(!before, SPUtil.getBoolean(mMain, "isTraffic", false));
        assertEquals(before ? R.drawable.btn_traffic_gone : R.drawable.btn_traffic_visibly,
                shadowOf(traffic.getBackground()).getCreatedFromResId());
    }

    @Test
    public void countJumpsToTheCurrentEventList() {
        openWatch();
        click(view(mWatch, R.id.tv_event_num));
        idle();
        // Tapping the count switches to the event tab, hides the watch fragment, and leaves the
        // event list's pager on page 0.
        assertTrue(((RadioButton) mMain.findViewById(R.id.rb_event)).isChecked());
        EventFragment events = fragment(mMain, EventFragment.class);
        assertNotNull(events);
        assertFalse(events.isHidden());
        assertTrue(mWatch.isHidden());
        android.support.v4.view.ViewPager pager = views(events.getView(), android.support.v4.view.ViewPager.class).get(0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void doubleTapReloadsTheEvents() {
        openWatch();
        // Setting an end time on ev-oth-01 takes it out of the current events, so after the reload
        // both the count and the markers drop from 6 to 5 and the refresh toast shows.
        mServer.store().find("Events", "IncidentUID", "ev-oth-01").put("ActualEndTime", backend.Store.now());
        doubleTap(mMain.findViewById(R.id.rb_watch));
        String count = mMain.getString(R.string.event_count, CURRENT_EVENTS - 1);
        waitFor("reloaded count", () -> count.equals(countText()));
        assertEquals(mMain.getString(R.string.toast_refresh_success), toast());
        assertEquals(CURRENT_EVENTS - 1, eventMarkers().size());

        // a later push adds to the reloaded events, not to the first load
        startService();
        // The pushed event must bring the count to 6, the 5 reloaded plus 1; a count built on the
        // first load would show 7.
        pushEvent("ev-push-02");
        String total = mMain.getString(R.string.event_count, CURRENT_EVENTS);
        waitFor("count after push", () -> total.equals(countText()));
    }

    private void pushEvent(String uid) {
        // Builds a new event from ev-acc-01's stored record with its own UID and fixed
        // coordinates, and pushes it with type 4 to PushServer.ALL.
        JSONObject ev = new JSONObject(mServer.store().find("Events", "IncidentUID", "ev-acc-01"));
        ev.put("IncidentUID", uid);
        ev.put("Latitude", 23.45);
        ev.put("Longitude", 113.35);
        mServer.push().push(4, new JSONArray(List.of(ev)), PushServer.ALL);
    }

    @Test
    public void serviceLogsInAndSwitchesVehiclePushes() {
        signIn("admin", "123456");
        // The service's socket address must end with port 6070.
        assertTrue(EventReceiveService.WS_ADDRESS.endsWith(":6070"));
        startService();
        // a second start command replaces the socket and closes the first one
        WebSocketConnector first = field(mService.get(), "mConnector");
        mService.startCommand(0, 2);
        waitFor("first socket closed", () -> first.isClosed() && mServer.push().loggedInCount() == 1
                && ((WebSocketConnector) field(mService.get(), "mConnector")).isOpen());
        // push returns how many clients received the message, so polling it shows when the service
        // has switched a feed: 1 after (1, 1) or (2, 1) for bus or car, 0 after (1, 2) and (2, 2).
        EventUtil.postEvent(new EventSendSocketMessage(1, 1));
        waitFor("bus pushes on", () -> mServer.push().push(1, new JSONArray(), PushServer.BUS) == 1);
        EventUtil.postEvent(new EventSendSocketMessage(2, 1));
        waitFor("car pushes on", () -> mServer.push().push(3, new JSONArray(), PushServer.CAR) == 1);
        EventUtil.postEvent(new EventSendSocketMessage(1, 2));
        EventUtil.postEvent(new EventSendSocketMessage(2, 2));
        waitFor("pushes off", () -> mServer.push().push(1, new JSONArray(), PushServer.BUS) == 0
                && mServer.push().push(3, new JSONArray(), PushServer.CAR) == 0);
    }

    @Test
    public void newEventPushAddsMarkerCountAndNotification() {
        openWatch();
        startService();
        // With 6 events loaded, one push brings the count to 7, and its marker takes the pushed
        // latitude 23.45.
        pushEvent("ev-push-01");
        String count = mMain.getString(R.string.event_count, CURRENT_EVENTS + 1);
        waitFor("pushed event", () -> count.equals(countText()));
        assertEquals(23.45, markerOf("ev-push-01").getPosition().latitude, 1e-6);
        // Notification id 0 has the new-event title and a total of 1, and its intent opens
        // MainActivity.
        Notification n = shadowOf(notifications()).getNotification(0);
        assertEquals("新事件", shadowOf(n).getContentTitle().toString());
        assertEquals("总数：1", shadowOf(n).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmPushNotifiesAndOpensTheAlarmList() {
        signIn("admin", "123456");
        startService();
        // The alarm must post notification id 1, with the plate and the value 118 in its text, a
        // number of 1 and an intent opening AlarmActivity with extraAlarmType 1.
        mServer.addAlarm("粤A8D321", "超速报警", 118);
        waitFor("alarm notification", () -> shadowOf(notifications()).getNotification(1) != null);
        Notification n = shadowOf(notifications()).getNotification(1);
        assertEquals("危化品车辆告警", shadowOf(n).getContentTitle().toString());
        assertTrue(shadowOf(n).getContentText().toString().contains("粤A8D321"));
        assertTrue(shadowOf(n).getContentText().toString().contains("118"));
        assertEquals(1, n.number);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AlarmActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("extraAlarmType"));
        // the alarm list was seen: the next alarm of the other type does not bring this one back
        EventUtil.postEvent(new EventClearAlarmCount("1", false));
        notifications().cancel(1);

        String internal = mServer.store().list("InternalVehicles").get(0).getString("VehicleNo");
        mServer.addAlarm(internal, "超速报警", 99);
        waitFor("internal alarm", () -> shadowOf(notifications()).getNotification(2) != null);
        Intent open2 = shadowOf(shadowOf(notifications()).getNotification(2).contentIntent).getSavedIntent();
        assertEquals("2", open2.getStringExtra("extraAlarmType"));
        assertNull(shadowOf(notifications()).getNotification(1));
    }

    /** Collects the vehicle events the service posts. */
    public static class VehicleEvents {
        /**
         * Every add and read holds this list's lock, since the events may be delivered on a thread
         * other than the test's.
         */
        final List<Object> mGot = new ArrayList<>();

        @Subscribe
        public void onBus(EventSocketBusDanger e) {
            synchronized (mGot) { mGot.add(e); }
        }

        @Subscribe
        public void onOut(EventSocketDangerOut e) {
            synchronized (mGot) { mGot.add(e); }
        }

        @Subscribe
        public void onCar(EventSocketCar e) {
            synchronized (mGot) { mGot.add(e); }
        }

        Object last() {
            // Returns the latest event, or null before any has arrived; tests check its type to
            // see which push came last.
            synchronized (mGot) { return mGot.isEmpty() ? null : mGot.get(mGot.size() - 1); }
        }
    }

    @Test
    public void vehiclePushesBecomeTheirEvents() {
        signIn("admin", "123456");
        startService();
        VehicleEvents got = new VehicleEvents();
        // The collector is registered before the feeds are switched on, so no vehicle event is
        // missed.
        EventUtil.register(got);
        EventUtil.postEvent(new EventSendSocketMessage(1, 1));
        EventUtil.postEvent(new EventSendSocketMessage(2, 1));
        String bus = mServer.store().list("BusVehicles").get(0).getString("VehicleNo");
        String car = mServer.store().list("InternalVehicles").get(0).getString("VehicleNo");
        waitFor("bus push", () -> {
            // The vehicle is moved again on every check, so updates keep being sent until the
            // subscription takes effect and a bus event arrives.
            mServer.moveVehicle(bus, 23.41, 113.31, 70);
            return got.last() instanceof EventSocketBusDanger;
        });
        assertEquals(bus, ((EventSocketBusDanger) got.last()).getBusDangerList().get(0).getVehicleNo());
        mServer.vehicleLeaves(bus);
        waitFor("leave push", () -> got.last() instanceof EventSocketDangerOut);
        // A departing bus yields an EventSocketDangerOut whose first entry's Vin equals the bus's
        // VehicleNo.
        assertEquals(bus, ((EventSocketDangerOut) got.last()).getModel().get(0).getVin());
        waitFor("car push", () -> {
            mServer.moveVehicle(car, 23.42, 113.32, 50);
            return got.last() instanceof EventSocketCar;
        });
        assertEquals(car, ((EventSocketCar) got.last()).getCarList().get(0).getVehicleNo());
    }

    @Test
    public void serviceReconnectsAfterClose() {
        signIn("admin", "123456");
        startService();
        // The server's connection list is copied before closing, since closing a connection may
        // change the list being iterated.
        new ArrayList<>(mServer.push().connections()).forEach(c -> c.close());
        waitFor("closed", () -> mServer.push().loggedInCount() == 0);
        waitFor("reconnected", () -> {
            // Each check advances the main looper by 10 seconds, so any delayed retry posted to it
            // can run without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return mServer.push().loggedInCount() == 1;
        });
    }
}
