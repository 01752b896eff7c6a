package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.Marker;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.TokenModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.utils.SPUtil;

import butterknife.internal.DebouncingOnClickListener;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Base of the job tests: the stand-in backend runs, seeded afresh for every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer mServer;

    @Before
    public void startServer() {
        mServer = BackendServer.start();
        mServer.reset();
    }

    /**
     * Each test starts with a fresh EventBus, as a new process would, and with ButterKnife's click
     * debounce lifted (a test that ends right after a click leaves it on).
     */
    @After
    public void dropProcessState() throws Exception {
        // requests still running (a token refresh cancels all calls) must not reach the next test
        waitFor("running requests", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // FileProvider keeps the roots of the first test that used it; their folders are gone after that test
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a seeded user in through the app's own login request and stores the tokens as LoginActivity does. */
    public static void signIn(String user, String password) {
        final TokenModel[] token = new TokenModel[1];
        RequestHandler.getInstance().login(user, password, new RequestListener<TokenModel>() {
            @Override
            public void onResponse(TokenModel result) {
                token[0] = result;
            }
        });
        waitFor("login of " + user, () -> token[0] != null);
        SPUtil.putTokenAndRefreshToken(AppContext.getAppContext(), token[0].getAccess_token(),
                token[0].getRefresh_token());
    }

    /** A seeded event as the server stores it. */
    protected JSONObject event(String uid) {
        return mServer.store().find("Events", "IncidentUID", uid);
    }

    /** The signed-in user's permissions, through the app's own request. */
    public static String permissions(String what) {
        final String[] power = new String[1];
        RequestHandler.getInstance().getPermissions(new RequestListener<String>() {
            @Override
            public void onResponse(String result) {
                power[0] = result;
            }
        });
        waitFor(what, () -> power[0] != null);
        return power[0];
    }

    /** Signs in and loads the permissions as MainActivity does. */
    public static void login(String user) {
        signIn(user, "123456");
        permissions("permissions");
    }

    /** Signs a seeded user in and opens the main screen. */
    public static MainActivity openMain(String user) {
        signIn(user, "123456");
        return start(MainActivity.class);
    }

    /**
     * Closes push connections that other tests left open (their services would post the same pushes
     * onto this test's EventBus) and lets their delayed reconnect posts go by before this test starts.
     */
    public static void dropLeakedSockets(BackendServer server) {
        if (server.push().connections().isEmpty()) return;
        // a leaked socket that was still connecting opens after the first round: close each round
        waitFor("leaked sockets closed", () -> {
            new ArrayList<>(server.push().connections()).forEach(c -> c.close());
            return server.push().connections().isEmpty();
        });
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    // ---- helpers shared by the job tests ----

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the main looper run: ButterKnife ignores every click until its re-enable post has run. */
    public static boolean click(View v) {
        boolean handled = v.performClick();
        idle();
        return handled;
    }

    public static boolean click(View root, int id) {
        return click(root.findViewById(id));
    }

    public static boolean click(Activity a, int id) {
        return click(a.findViewById(id));
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static <A extends Activity> A start(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that a started next, checked against the expected class. */
    public static Intent next(Activity a, Class<?> expected) {
        return checkStarted(shadowOf(a).getNextStartedActivity(), expected);
    }

    /** The next screen started, past the system's permission requests. */
    public static Intent nextPastPermissions(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return checkStarted(i, expected);
    }

    private static Intent checkStarted(Intent i, Class<?> expected) {
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Hosted as MainActivity hosts a tab: added to the content of a plain support activity. */
    public static <F extends Fragment> F host(F f) {
        AppCompatActivity a = start(AppCompatActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        return f;
    }

    public static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    public static String text(Fragment f, int id) {
        return text(view(f, id));
    }

    /** The activity's fragment of that type. */
    public static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The views of that type under root, depth first. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The texts of those views, joined by "|". */
    public static String texts(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() == 0 ? "" : "|").append(text(a, id));
        return b.toString();
    }

    public static String rowText(RecyclerView rv, int i, int id) {
        layoutAll(rv);
        return text(rv.getLayoutManager().findViewByPosition(i), id);
    }

    /** All shown texts under a view, joined. */
    public static String shown(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** Lays a view out at 1080 wide and that high, so a list binds the rows that fit. */
    public static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** A phone screen's layout. */
    public static void layout(View v) {
        layout(v, 1920);
    }

    /** Lays the list out tall enough to bind every row. */
    public static void layoutAll(View v) {
        layout(v, 40000);
        idle();
    }

    /** A finger tap (DOWN/UP) on a view inside a RecyclerView, as the BRVAH item touch listeners need. */
    public static void tap(RecyclerView rv, View v) {
        int[] c = new int[2], r = new int[2];
        v.getLocationOnScreen(c);
        rv.getLocationOnScreen(r);
        float x = c[0] - r[0] + v.getWidth() / 2f, y = c[1] - r[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A real tap on row i, or on its child view, after laying the list out. */
    public static void tapRow(RecyclerView rv, int i, int... child) {
        layoutAll(rv);
        View v = rv.getLayoutManager().findViewByPosition(i);
        if (child.length > 0) v = v.findViewById(child[0]);
        tap(rv, v);
    }

    /** Row texts from top to bottom as the list shows them. */
    public static List<String> rows(RecyclerView rv, int textId) {
        layout(rv);
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) shown.add(rv.getChildAt(i));
        shown.sort((a, b) -> a.getTop() - b.getTop());
        List<String> out = new ArrayList<>();
        for (View row : shown) out.add(text(row, textId));
        return out;
    }

    /** Two taps within the double-tap window, as a finger gives them. */
    public static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        long[][] steps = {{t, t, MotionEvent.ACTION_DOWN}, {t, t + 60, MotionEvent.ACTION_UP},
                {t + 150, t + 150, MotionEvent.ACTION_DOWN}, {t + 150, t + 200, MotionEvent.ACTION_UP}};
        for (long[] s : steps) {
            MotionEvent e = MotionEvent.obtain(s[0], s[1], (int) s[2], 5, 5, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Opens a DataPickerPopWindow through its field, sets date and time and confirms them. */
    public static void pick(View field, Calendar when) {
        click(field);
        View v = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((DatePicker) v.findViewById(R.id.dp_picker_date)).updateDate(when.get(Calendar.YEAR),
                when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker tp = v.findViewById(R.id.tp_picker_time);
        tp.setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
        tp.setCurrentMinute(when.get(Calendar.MINUTE));
        click(v, R.id.tv_picker_ok);
    }

    public static void pick(Activity a, int id, Calendar when) {
        pick(a.findViewById(id), when);
    }

    /** A field read by reflection, looked up from the object's class up. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Overlays of a type on a map (AMap keeps them Java-side in its overlay layer; only drawing is native). */
    public static <T> List<T> overlays(AMap map, Class<T> type) {
        List<T> out = new ArrayList<>();
        try {
            Object delegate = field(map, "mapDelegate");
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
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no overlay layer");
    }

    /** The live markers on a map. */
    public static List<Marker> markers(AMap map) {
        List<Marker> out = overlays(map, Marker.class);
        out.removeIf(Marker::isRemoved);
        return out;
    }

    /** The markers on a screen's map (its field mAMap). */
    public static List<Marker> markers(Activity a) {
        return markers((AMap) field(a, "mAMap"));
    }

    /** Marker titles, sorted. */
    public static List<String> titles(AMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : markers(map)) out.add(m.getTitle());
        Collections.sort(out);
        return out;
    }

    public static Marker marker(AMap map, String title) {
        for (Marker m : markers(map)) if (title.equals(m.getTitle())) return m;
        throw new AssertionError("no marker " + title + " in " + titles(map));
    }
}
