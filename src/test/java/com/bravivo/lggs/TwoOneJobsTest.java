package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.AMap;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.network.WebSocketConnector;
import com.bravivo.lggs.service.EventReceiveService;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.fragment.home.TwoOneFragment;
import com.bravivo.lggs.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.PushServer;

/** Jobs A1-A4: the two-passenger-one-dangerous vehicles on TwoOneFragment's map, against the stand-in server. */
public class TwoOneJobsTest extends AppTest {

    @Test
    public void a1LiveVehiclesByPermissionWithPushes() throws Exception {
        signIn("admin", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TwoOneFragment f = twoOne(main.get());
        waitFor("permissions", () -> view(f, R.id.btn_history).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(f, R.id.rl_two_one).getVisibility());
        assertEquals(View.GONE, view(f, R.id.tv_two_one).getVisibility());
        waitFor("vehicles", () -> vehicles(f).size() == 3);
        assertEquals("{粤A12345=1, 粤A8D321=1, 粤R66789=1}", vehicles(f).toString());
        assertEquals("危运车：2辆", text(f, R.id.tv_danger));

        // the push service, as the watch tab starts it; the fragment asks for bus pushes on resume
        int logins = mServer.push().loggedInCount(), listeners = busListeners();
        EventReceiveService service = Robolectric.buildService(EventReceiveService.class).create().startCommand(0, 1).get();
        try {
            waitFor("push login", () -> mServer.push().loggedInCount() > logins);
            main.pause().resume();
            waitFor("bus pushes on", () -> busListeners() > listeners);
            mServer.vehicleLeaves("粤A8D321");
            waitFor("type 2 removes", () -> vehicles(f).size() == 2);
            assertEquals("危运车：1辆", text(f, R.id.tv_danger));
            mServer.moveVehicle("粤A8D321", 23.6, 113.31, 65);
            waitFor("type 1 adds", () -> vehicles(f).size() == 3);
            mServer.moveVehicle("粤A12345", 23.43, 113.32, 90);
            waitFor("type 1 moves", () -> marker(f, "粤A12345").getPosition().latitude > 23.425);
            assertEquals("{粤A12345=1, 粤A8D321=1, 粤R66789=1}", vehicles(f).toString());
            assertEquals(90, ((BusDangerousDynamicData) marker(f, "粤A12345").getObject()).getLocator_Rate(), 0);
            assertEquals("危运车：2辆", text(f, R.id.tv_danger));
        } finally {
            ((WebSocketConnector) get(service, "mConnector")).closeBlocking();
        }
    }

    @Test
    public void a1WithoutTwoOnePermissionMapIsHidden() throws Exception {
        signIn("guest", "123456");
        TwoOneFragment f = twoOne(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor("permissions", () -> view(f, R.id.tv_two_one).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(f, R.id.rl_two_one).getVisibility());
        assertEquals(View.GONE, view(f, R.id.btn_history).getVisibility());
    }

    @Test
    public void a2RefreshAndDoubleTapWithNoChangeAndWithChange() throws Exception {
        signIn("admin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TwoOneFragment f = twoOne(main);
        waitFor("vehicles", () -> vehicles(f).size() == 3);

        // nothing changed since the first load: code 004 redraws the cached list
        ShadowToast.reset();
        click(view(f, R.id.btn_refresh));
        waitFor("no change", () -> "暂无数据更新，刷新试试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{粤A12345=1, 粤A8D321=1, 粤R66789=1}", vehicles(f).toString());

        ShadowToast.reset();
        doubleTap(main.findViewById(R.id.rb_two_one));
        waitFor("double tap", () -> "暂无数据更新，刷新试试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, vehicles(f).size());

        mServer.vehicleLeaves("粤R66789");
        click(view(f, R.id.btn_refresh));
        waitFor("changed list", () -> vehicles(f).size() == 2);
        assertEquals("危运车：1辆", text(f, R.id.tv_danger));
    }

    @Test
    public void a3MarkerTapFillsVehiclePanel() throws Exception {
        signIn("admin", "123456");
        TwoOneFragment f = twoOne(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor("vehicles", () -> vehicles(f).size() == 3);
        assertEquals(View.GONE, view(f, R.id.rl_bottom_content).getVisibility());

        f.onMarkerClick(marker(f, "粤A8D321"));
        assertEquals(View.VISIBLE, view(f, R.id.rl_bottom_content).getVisibility());
        assertEquals("粤A8D321", text(f, R.id.tv_car_number));
        assertEquals("危运车", text(f, R.id.tv_car_type));
        assertEquals("速度：72km/h", text(f, R.id.tv_car_phone));
        f.onMarkerClick(marker(f, "粤A12345"));
        assertEquals("客车", text(f, R.id.tv_car_type));

        f.onMapClick(new LatLng(23.5, 113.3));
        assertEquals(View.GONE, view(f, R.id.rl_bottom_content).getVisibility());
    }

    @Test
    public void a4ZoomAndTrafficButtons() throws Exception {
        signIn("admin", "123456");
        TwoOneFragment f = twoOne(Robolectric.buildActivity(MainActivity.class).setup().get());
        // camera moves do nothing without the native map engine: the buttons only have to reach it
        assertTrue(click(view(f, R.id.btn_zoom_big)));
        assertTrue(click(view(f, R.id.btn_zoom_small)));

        View traffic = view(f, R.id.btn_traffic);
        click(traffic);
        assertTrue(SPUtil.getBoolean(f.getContext(), "isTraffic", false));
        assertEquals(R.drawable.btn_traffic_visibly, shadowOf(traffic.getBackground()).getCreatedFromResId());
        click(traffic);
        assertEquals(false, SPUtil.getBoolean(f.getContext(), "isTraffic", true));
        assertEquals(R.drawable.btn_traffic_gone, shadowOf(traffic.getBackground()).getCreatedFromResId());
    }

    // ---- helpers ----

    /** Connections that get bus pushes (an empty type-1 push, which the app ignores). */
    int busListeners() {
        return mServer.push().push(1, new JSONArray(), PushServer.BUS);
    }

    static TwoOneFragment twoOne(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoOneFragment) return (TwoOneFragment) f;
        }
        throw new AssertionError("no TwoOneFragment");
    }

    static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** Overlays of a type on a map (AMap keeps them Java-side in its overlay layer; only drawing is native). */
    static <T> List<T> overlays(AMap map, Class<T> type) {
        List<T> out = new ArrayList<>();
        try {
            Object delegate = get(map, "mapDelegate");
            for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
                for (Field fd : c.getDeclaredFields()) {
                    fd.setAccessible(true);
                    Object layer = fd.get(delegate);
                    if (!(layer instanceof IGlOverlayLayer)) continue;
                    for (Field m : layer.getClass().getDeclaredFields()) {
                        if (!Map.class.isAssignableFrom(m.getType())) continue;
                        m.setAccessible(true);
                        for (Object o : new ArrayList<>(((Map<?, ?>) m.get(layer)).values())) {
                            if (type.isInstance(o)) out.add(type.cast(o));
                        }
                    }
                    return out;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no overlay layer");
    }

    static List<Marker> markers(TwoOneFragment f) {
        try {
            return overlays(get(f, "aMap"), Marker.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A tap through ButterKnife's debounced listener, which is enabled again by a posted runnable. */
    static boolean click(View v) {
        boolean handled = v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** Plate -> number of live markers with that title and a vehicle object of that plate. */
    static Map<String, Integer> vehicles(TwoOneFragment f) {
        Map<String, Integer> out = new TreeMap<>();
        for (Marker m : markers(f)) {
            BusDangerousDynamicData d = (BusDangerousDynamicData) m.getObject();
            assertEquals(m.getTitle(), d.getVehicleNo());
            out.merge(m.getTitle(), 1, Integer::sum);
        }
        return out;
    }

    static Marker marker(TwoOneFragment f, String plate) {
        for (Marker m : markers(f)) {
            if (plate.equals(m.getTitle())) return m;
        }
        throw new AssertionError("no marker " + plate);
    }

    /** Two taps 100 ms apart, as a finger does. */
    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 50, t + 150, t + 200}) {
            int action = at == t || at == t + 150 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            MotionEvent e = MotionEvent.obtain(t, at, action, 5, 5, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
