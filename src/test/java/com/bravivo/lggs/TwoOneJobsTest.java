/*
 * Checks what TwoOneFragment draws on its map for the vehicles it loads: which plates get markers,
 * the counter text, and how pushes, refreshes and taps change them. Pushes arrive either through
 * the real push service and server or posted straight onto the EventBus. The helpers read the
 * fragment's private map field and count markers per plate, asserting on the way that each
 * marker's title matches its vehicle object, so a map with duplicate or mismatched markers fails.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventSocketBusDanger;
import com.bravivo.lggs.eventbus.event.EventSocketDangerOut;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.model.SocketPushBusDanger;
import com.bravivo.lggs.network.WebSocketConnector;
import com.bravivo.lggs.service.EventReceiveService;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.fragment.home.TwoOneFragment;
import com.bravivo.lggs.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.PushServer;

/** The two-passenger-one-dangerous vehicles on TwoOneFragment's map, against the stand-in server. */
public class TwoOneJobsTest extends AppTest {

    @Test
    public void liveVehiclesByPermissionWithPushes() throws Exception {
        signIn("admin", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TwoOneFragment f = fragment(main.get(), TwoOneFragment.class);
        // The history button appears once the permissions have arrived; admin has the two-one
        // permission, so the map shows and the no-permission text stays hidden.
        waitFor("permissions", () -> view(f, R.id.btn_history).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(f, R.id.rl_two_one).getVisibility());
        assertEquals(View.GONE, view(f, R.id.tv_two_one).getVisibility());
        waitFor("vehicles", () -> vehicles(f).size() == 3);
        // The TreeMap sorts the plates and counts markers per plate, so a duplicate marker would
        // show as =2.
        assertEquals("{粤A12345=1, 粤A8D321=1, 粤R66789=1}", vehicles(f).toString());
        // The counter covers only some of the three plates; removing 粤A8D321 drops it to 1 below.
        assertEquals("危运车：2辆", text(f, R.id.tv_danger));

        // the push service, as the watch tab starts it; the fragment asks for bus pushes on resume
        int logins = mServer.push().loggedInCount(), listeners = busListeners();
        EventReceiveService service = Robolectric.buildService(EventReceiveService.class).create().startCommand(0, 1).get();
        try {
            waitFor("push login", () -> mServer.push().loggedInCount() > logins);
            main.pause().resume();
            waitFor("bus pushes on", () -> busListeners() > listeners);
            // Leaving sends a type 2 push that removes the marker.
            mServer.vehicleLeaves("粤A8D321");
            waitFor("type 2 removes", () -> vehicles(f).size() == 2);
            assertEquals("危运车：1辆", text(f, R.id.tv_danger));
            // Moving the removed plate brings it back through a type 1 push.
            mServer.moveVehicle("粤A8D321", 23.6, 113.31, 65);
            waitFor("type 1 adds", () -> vehicles(f).size() == 3);
            mServer.moveVehicle("粤A12345", 23.43, 113.32, 90);
            // The marker moves to the pushed latitude of 23.43.
            waitFor("type 1 moves", () -> marker(f, "粤A12345").getPosition().latitude > 23.425);
            assertEquals("{粤A12345=1, 粤A8D321=1, 粤R66789=1}", vehicles(f).toString());
            // The pushed speed reaches the marker's object, and each plate still has one marker,
            // so a move updates the marker instead of adding one.
            assertEquals(90, ((BusDangerousDynamicData) marker(f, "粤A12345").getObject()).getLocator_Rate(), 0);
            assertEquals("危运车：2辆", text(f, R.id.tv_danger));
        } finally {
            ((WebSocketConnector) field(service, "mConnector")).closeBlocking();
        }
    }

    @Test
    public void pushesAreMergedOnTheMainThread() throws Exception {
        TwoOneFragment f = fragment(openMain("admin"), TwoOneFragment.class);
        waitFor("vehicles", () -> vehicles(f).size() == 3);
        // merged and drawn within their delivery on the main thread, which also replaces the list
        BusDangerousDynamicData in = new BusDangerousDynamicData();
        in.setVehicleNo("粤B00001");
        in.setTransType("1");
        // Asserted without waiting: delivery on the main thread happens inside this call.
        EventUtil.postEvent(new EventSocketBusDanger(List.of(in)));
        assertEquals(4, vehicles(f).size());
        SocketPushBusDanger out = new SocketPushBusDanger();
        out.setVin("粤A12345");
        // A leaving vehicle is matched by its vin against the marker plates.
        EventUtil.postEvent(new EventSocketDangerOut(List.of(out)));
        assertEquals("{粤A8D321=1, 粤B00001=1, 粤R66789=1}", vehicles(f).toString());
    }

    @Test
    public void vehicleWithoutTransportTypeLeavesTheOthersOnTheMap() throws Exception {
        // With an empty transport type, this vehicle gets no marker, the others are still drawn
        // and the counter drops to 1.
        mServer.store().find("BusVehicles", "VehicleNo", "粤A8D321").put("TransType", "");
        TwoOneFragment f = fragment(openMain("admin"), TwoOneFragment.class);
        waitFor("vehicles", () -> vehicles(f).size() == 2);
        assertEquals("{粤A12345=1, 粤R66789=1}", vehicles(f).toString());
        assertEquals("危运车：1辆", text(f, R.id.tv_danger));
    }

    @Test
    public void withoutTwoOnePermissionMapIsHidden() throws Exception {
        // guest lacks the two-one permission.
        TwoOneFragment f = fragment(openMain("guest"), TwoOneFragment.class);
        waitFor("permissions", () -> view(f, R.id.tv_two_one).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(f, R.id.rl_two_one).getVisibility());
        assertEquals(View.GONE, view(f, R.id.btn_history).getVisibility());
    }

    @Test
    public void refreshAndDoubleTapWithNoChangeAndWithChange() throws Exception {
        MainActivity main = openMain("admin");
        TwoOneFragment f = fragment(main, TwoOneFragment.class);
        waitFor("vehicles", () -> vehicles(f).size() == 3);

        // nothing changed since the first load: code 004 redraws the cached list
        ShadowToast.reset();
        click(view(f, R.id.btn_refresh));
        waitFor("no change", () -> "暂无数据更新，刷新试试！".equals(toast()));
        assertEquals("{粤A12345=1, 粤A8D321=1, 粤R66789=1}", vehicles(f).toString());

        ShadowToast.reset();
        // A double tap on the tab does the same refresh as the button.
        doubleTap(main.findViewById(R.id.rb_two_one));
        waitFor("double tap", () -> "暂无数据更新，刷新试试！".equals(toast()));
        assertEquals(3, vehicles(f).size());

        // One vehicle leaves, so the next refresh gets a changed list instead of the cached one.
        mServer.vehicleLeaves("粤R66789");
        click(view(f, R.id.btn_refresh));
        waitFor("changed list", () -> vehicles(f).size() == 2);
        assertEquals("危运车：1辆", text(f, R.id.tv_danger));
    }

    @Test
    public void markerTapFillsVehiclePanel() throws Exception {
        TwoOneFragment f = fragment(openMain("admin"), TwoOneFragment.class);
        waitFor("vehicles", () -> vehicles(f).size() == 3);
        assertEquals(View.GONE, view(f, R.id.rl_bottom_content).getVisibility());

        // The tap fills the bottom panel with plate, type and speed.
        f.onMarkerClick(marker(f, "粤A8D321"));
        assertEquals(View.VISIBLE, view(f, R.id.rl_bottom_content).getVisibility());
        assertEquals("粤A8D321", text(f, R.id.tv_car_number));
        assertEquals("危运车", text(f, R.id.tv_car_type));
        assertEquals("速度：72km/h", text(f, R.id.tv_car_phone));
        f.onMarkerClick(marker(f, "粤A12345"));
        assertEquals("客车", text(f, R.id.tv_car_type));

        // A tap on the map itself hides the panel.
        f.onMapClick(new LatLng(23.5, 113.3));
        assertEquals(View.GONE, view(f, R.id.rl_bottom_content).getVisibility());
    }

    @Test
    public void zoomAndTrafficButtons() throws Exception {
        TwoOneFragment f = fragment(openMain("admin"), TwoOneFragment.class);
        // camera moves do nothing without the native map engine: the buttons only have to reach it
        assertTrue(click(view(f, R.id.btn_zoom_big)));
        assertTrue(click(view(f, R.id.btn_zoom_small)));

        View traffic = view(f, R.id.btn_traffic);
        click(traffic);
        // The toggle is stored under isTraffic; each read passes the opposite default, so the
        // result proves a stored value.
        assertTrue(SPUtil.getBoolean(f.getContext(), "isTraffic", false));
        assertEquals(R.drawable.btn_traffic_visibly, shadowOf(traffic.getBackground()).getCreatedFromResId());
        click(traffic);
        assertEquals(false, SPUtil.getBoolean(f.getContext(), "isTraffic", true));
        assertEquals(R.drawable.btn_traffic_gone, shadowOf(traffic.getBackground()).getCreatedFromResId());
    }

    // ---- helpers ----

    /** Connections that get bus pushes (an empty type-1 push, which the app ignores). */
    int busListeners() {
        // push returns the number of connections that received it.
        return mServer.push().push(1, new JSONArray(), PushServer.BUS);
    }

    static List<Marker> markers(TwoOneFragment f) {
        return markers((AMap) field(f, "aMap"));
    }

    /** Plate -> number of live markers with that title and a vehicle object of that plate. */
    static Map<String, Integer> vehicles(TwoOneFragment f) {
        Map<String, Integer> out = new TreeMap<>();
        for (Marker m : markers(f)) {
            BusDangerousDynamicData d = (BusDangerousDynamicData) m.getObject();
            // Every marker's title must be the plate of its own vehicle object.
            assertEquals(m.getTitle(), d.getVehicleNo());
            // Each further marker for a plate adds 1 to its count.
            out.merge(m.getTitle(), 1, Integer::sum);
        }
        return out;
    }

    static Marker marker(TwoOneFragment f, String plate) {
        return marker((AMap) field(f, "aMap"), plate);
    }
}
