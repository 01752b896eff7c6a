package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.bumptech.glide.load.model.GlideUrl;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivo.lggs.dialogs.DeviceListCMSDialog;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.MapZoomActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DetailCameraActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCMSActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCOActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCameraActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListPickupActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListVDActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.FacilityCheckActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.FacilityWatchActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.NorthLineActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.SouthLineActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.StationDetailActivity;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import backend.Store;
import org.junit.Before;
import org.junit.Test;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs D1-D12 of shared/jobs/main-watch-user.md: the expressway-watch screens. */
public class FacilityJobsTest extends AppTest {

    /** Signs admin in and lets MainActivity sync the base data (B3) that the watch screens read. */
    static void syncBaseData() {
        signIn("admin", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("base data", () -> !BaseDataUtil.getHighwayMergeRoadRecordListJson().isEmpty()
                && BaseDataUtil.getAllCameraListJson() != null && BaseDataUtil.getStationListJson() != null
                && SPUtil.getString(AppContext.getAppContext(), "LoginActivityAllPower", "").length() > 0);
        // MainActivity's own start requests (permissions) are not the screens under test
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        layout(rv);
        return rv;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** A finger tap on a view inside a RecyclerView row, as the row's item touch listeners see it. */
    static void tap(RecyclerView rv, View child) {
        int[] r = new int[2], c = new int[2];
        rv.getLocationOnScreen(r);
        child.getLocationOnScreen(c);
        float x = c[0] - r[0] + child.getWidth() / 2f, y = c[1] - r[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static View row(RecyclerView rv, int row, int id) {
        return rv.getChildAt(row).findViewById(id);
    }

    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) row(rv, row, id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Starts the activity the given one asked for, checking its class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The markers on a screen's map (field mAMap), read from AMap's overlay layer: its screen queries need the native engine. */
    static List<Marker> markers(Activity a) throws Exception {
        AMap map = null;
        for (Class<?> c = a.getClass(); map == null && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals("mAMap")) {
                    f.setAccessible(true);
                    map = (AMap) f.get(a);
                }
            }
        }
        Marker probe = map.addMarker(new MarkerOptions());
        Field ref = Marker.class.getDeclaredField("glOverlayLayerRef");
        ref.setAccessible(true);
        Object layer = ((WeakReference<?>) ref.get(probe)).get();
        probe.remove();
        List<Marker> out = new ArrayList<>();
        for (Field f : layer.getClass().getDeclaredFields()) {
            if (!Map.class.isAssignableFrom(f.getType())) continue;
            f.setAccessible(true);
            for (Object o : ((Map<?, ?>) f.get(layer)).values()) {
                if (o instanceof Marker && !((Marker) o).isRemoved()) out.add((Marker) o);
            }
        }
        return out;
    }

    /** A click, then the main looper runs (ButterKnife's debouncer re-enables clicks there). */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static DeviceBaseModel device(AppTest t, String uid) {
        return JSON.parseObject(t.mServer.store().find("Devices", "DeviceUID", uid).toJSONString(), DeviceBaseModel.class);
    }

    static Intent devices(Class<?> screen, String key, DeviceBaseModel... models) {
        Intent i = new Intent(AppContext.getAppContext(), screen);
        i.putParcelableArrayListExtra(key, new ArrayList<>(Arrays.asList(models)));
        return i;
    }

    static List<String> dialogRows(RecyclerView rv, int id) {
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i), id));
        return out;
    }

    static FacilityWatchActivity openFacilityWatch() {
        syncBaseData();
        return Robolectric.buildActivity(FacilityWatchActivity.class).setup().get();
    }

    /** ButterKnife ignores clicks until a posted runnable re-enables them; a test may end before it runs. */
    @Before
    public void enableClicks() throws Exception {
        enableButterKnifeClicks();
    }

    static void enableButterKnifeClicks() throws Exception {
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    @Test
    public void d1FacilityListOfDefaultRoad() {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        assertEquals("G4京港澳高速(太和-清远段)", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_power).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_power).getVisibility());
        assertEquals(7, rv.getChildCount());
        assertEquals("太和起点", text(rv, 0, R.id.btn_station_name));
        assertEquals("北兴收费站", text(rv, 1, R.id.btn_station_name));
        // hub: codes of all relations; the last relation's IsTwoWay (0 both, 1 left only) decides the buttons
        assertEquals("002,S41", text(rv, 2, R.id.btn_left_hub));
        assertEquals(View.VISIBLE, row(rv, 2, R.id.btn_right_hub).getVisibility());
        assertEquals(View.GONE, row(rv, 4, R.id.btn_right_hub).getVisibility());
        // 北兴: a board and a VD up, a camera down
        assertEquals(View.VISIBLE, row(rv, 1, R.id.btn_board_left).getVisibility());
        assertEquals(View.GONE, row(rv, 1, R.id.btn_camera_left).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1, R.id.btn_camera_right).getVisibility());
        assertEquals(View.GONE, row(rv, 6, R.id.ll_device_container).getVisibility());
        click(a.findViewById(R.id.ll_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void d2SwitchToConnectedRoadAtHub() {
        syncBaseData();
        ActivityController<FacilityWatchActivity> c = Robolectric.buildActivity(FacilityWatchActivity.class).setup();
        FacilityWatchActivity a = c.get();
        RecyclerView rv = list(a, R.id.recycler_facility);
        tap(rv, row(rv, 2, R.id.btn_left_hub));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("往花山", "往机场"), dialogRows(dialog.getRecyclerView(), R.id.md_title));
        click(dialog.getRecyclerView().getChildAt(1));
        assertEquals("无此路线数据", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        click(dialog.getRecyclerView().getChildAt(0));
        Intent road = shadowOf(a).getNextStartedActivity();
        assertEquals("road-002", road.getStringExtra("roadCode"));
        // singleTask: the running screen gets the intent
        c.newIntent(road);
        assertEquals("花山支线", text(a, R.id.tv_title));
        rv = list(a, R.id.recycler_facility);
        assertEquals("花山收费站", text(rv, 1, R.id.btn_station_name));
    }

    @Test
    public void d3StationDetailsAndNeighbours() throws Exception {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        tap(rv, row(rv, 1, R.id.btn_station_name));
        StationDetailActivity s = next(a, StationDetailActivity.class).get();
        waitFor("station details", () -> text(s, R.id.tv_toll_name).equals("北兴收费站"));
        assertEquals("桩号：K8+0", text(s, R.id.tv_pile));
        assertEquals("入口车道：4", text(s, R.id.tv_entrance));
        assertEquals("ETC出口：2", text(s, R.id.tv_etc_exit));
        ViewPager pager = (ViewPager) ((ViewGroup) s.findViewById(R.id.roll_pager_view)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, s.findViewById(R.id.btn_up_station).getVisibility());
        assertEquals("炭步收费站", text(s, R.id.btn_down_station));
        assertEquals(1, markers(s).size());
        click(s.findViewById(R.id.btn_down_station));
        waitFor("next station", () -> text(s, R.id.tv_toll_name).equals("炭步收费站"));
        assertEquals("北兴收费站", text(s, R.id.btn_up_station));
        assertEquals("清远收费站", text(s, R.id.btn_down_station));
        assertEquals(1, ((ViewPager) ((ViewGroup) s.findViewById(R.id.roll_pager_view)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void d4MapZoomOfOneStation() throws Exception {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        tap(rv, row(rv, 1, R.id.btn_station_name));
        StationDetailActivity s = next(a, StationDetailActivity.class).get();
        waitFor("station details", () -> text(s, R.id.tv_toll_name).equals("北兴收费站"));
        click(s.findViewById(R.id.btn_zoom));
        MapZoomActivity z = next(s, MapZoomActivity.class).get();
        List<Marker> m = markers(z);
        assertEquals(1, m.size());
        assertEquals("北兴收费站", m.get(0).getTitle());
        click(z.findViewById(R.id.btn_zoom));
        assertTrue(z.isFinishing());
    }

    @Test
    public void d5BoardListAndCurrentText() {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        click(row(rv, 1, R.id.btn_board_left));
        DeviceListCMSActivity c = next(a, DeviceListCMSActivity.class).get();
        assertEquals("情报板列表", text(c, R.id.tv_title));
        RecyclerView boards = list(c, R.id.recycler_common);
        assertEquals(1, boards.getChildCount());
        assertEquals("K7+500", text(boards, 0, R.id.tv_pile));
        assertEquals("往广州", text(boards, 0, R.id.tv_direction));
        tap(boards, boards.getChildAt(0));
        waitFor("board text", () -> ShadowDialog.getLatestDialog() instanceof DeviceListCMSDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("前方K20施工 减速慢行", "雨天路滑 保持车距"),
                dialogRows(d.findViewById(R.id.recycler_common), R.id.tv_cms_dialog));
        click(c.findViewById(R.id.ll_back));
        assertTrue(c.isFinishing());
    }

    @Test
    public void d6CameraListOfOneSide() {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        click(row(rv, 1, R.id.btn_camera_right));
        DeviceListCameraActivity c = next(a, DeviceListCameraActivity.class).get();
        assertEquals("摄像机列表", text(c, R.id.tv_title));
        RecyclerView cams = list(c, R.id.recycler_common);
        assertEquals("K8+100", text(cams, 0, R.id.tv_pile));
        tap(cams, cams.getChildAt(0));
        assertEquals(DetailCameraActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        EventCameraDetail e = EventBus.getDefault().getStickyEvent(EventCameraDetail.class);
        assertEquals("cam-002", e.getCameraModel().getDeviceUID());
        assertEquals(2, e.getDirectionType());
    }

    /** The picture URLs the bound rows below the header are loading (Glide keeps its request on the view). */
    static List<String> shownPictures(RecyclerView rv) throws Exception {
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 1; i < rv.getChildCount(); i++) {
            Object request = rv.getChildAt(i).findViewById(R.id.iv_camera_pic).getTag();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            out.add(((GlideUrl) model.get(request)).toStringUrl().replace(Store.FILES_URL, ""));
        }
        return out;
    }

    @Test
    public void d7CameraSnapshotsAndNeighbours() throws Exception {
        syncBaseData();
        // as the camera list posts it for the left (up) side
        EventCameraDetail e = new EventCameraDetail();
        e.setCameraModel(device(this, "cam-p01"));
        e.setDirectionType(1);
        EventBus.getDefault().postSticky(e);
        DetailCameraActivity d = Robolectric.buildActivity(DetailCameraActivity.class).setup().get();
        RecyclerView rv = d.findViewById(R.id.rv_camera_history);
        waitFor("pictures", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("摄像机详情", text(d, R.id.tv_title));
        assertEquals("K8+0", text(d, R.id.tv_pile));
        assertEquals("往广州", text(d, R.id.tv_direction));
        assertEquals("K3+200", text(d, R.id.tv_up_camera));
        assertEquals("K15+500", text(d, R.id.tv_down_camera));
        assertEquals(Arrays.asList("cam-p01-a.png"), shownPictures(rv));
        assertEquals(1, markers(d).size());
        // step up to cam-001: its three pictures of the last two hours
        click(d.findViewById(R.id.tv_up_camera));
        assertEquals("K3+200", text(d, R.id.tv_pile));
        assertEquals(View.GONE, d.findViewById(R.id.tv_up_camera).getVisibility());
        waitFor("cam-001 pictures", () -> rv.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("cam-001-a.png", "cam-001-b.png", "cam-001-c.png"), shownPictures(rv));
        // and back down
        click(d.findViewById(R.id.tv_down_camera));
        waitFor("cam-p01 pictures", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("cam-p01-a.png"), shownPictures(rv));
    }

    /** Loads FacilityCheckActivity (nothing starts it) and returns it with its list laid out. */
    FacilityCheckActivity openFacilityCheck() {
        signIn("admin", "123456");
        FacilityCheckActivity f = Robolectric.buildActivity(FacilityCheckActivity.class).setup().get();
        waitFor("road records", () -> ((RecyclerView) f.findViewById(R.id.rv_facility_check)).getAdapter() != null);
        return f;
    }

    @Test
    public void d8FacilityCheckByStation() {
        FacilityCheckActivity f = openFacilityCheck();
        assertEquals("设施查看", text(f, R.id.tv_title));
        RecyclerView rv = list(f, R.id.rv_facility_check);
        assertEquals(3, rv.getChildCount());
        assertEquals("北兴收费站", text(rv, 0, R.id.btn_station_name));
        // first and last rows are inert
        click(row(rv, 0, R.id.btn_station_name));
        assertEquals(null, shadowOf(f).getNextStartedActivity());
        click(row(rv, 0, R.id.btn_board_left));
        RecyclerView boards = list(next(f, DeviceListCMSActivity.class).get(), R.id.recycler_common);
        assertEquals("K7+500", text(boards, 0, R.id.tv_pile));
        click(row(rv, 1, R.id.btn_camera_left));
        RecyclerView cams = list(next(f, DeviceListCameraActivity.class).get(), R.id.recycler_common);
        assertEquals("K29+0", text(cams, 0, R.id.tv_pile));
        click(row(rv, 1, R.id.btn_station_name));
        StationDetailActivity s = next(f, StationDetailActivity.class).get();
        waitFor("station details", () -> text(s, R.id.tv_toll_name).equals("炭步收费站"));
        assertEquals("清远收费站", text(s, R.id.btn_down_station));
    }

    @Test
    public void d9NorthAndSouthLineLists() {
        openFacilityCheck();
        NorthLineActivity n = Robolectric.buildActivity(NorthLineActivity.class).setup().get();
        assertEquals("北线", text(n, R.id.tv_title));
        assertEquals("花山收费站", text(list(n, R.id.rv_facility_check), 0, R.id.btn_station_name));
        // the shared layout's loading cover stays off the list
        assertEquals(View.GONE, n.findViewById(R.id.empty_layout).getVisibility());
        SouthLineActivity s = Robolectric.buildActivity(SouthLineActivity.class).setup().get();
        assertEquals("南线", text(s, R.id.tv_title));
        assertEquals("石角收费站", text(list(s, R.id.rv_facility_check), 0, R.id.btn_station_name));
    }

    @Test
    public void d10TollStationCameraList() {
        signIn("admin", "123456");
        Intent i = new Intent(AppContext.getAppContext(), DeviceListPickupActivity.class).putExtra("EXTRA_TOLL_UID", "ts-beixing");
        DeviceListPickupActivity p = Robolectric.buildActivity(DeviceListPickupActivity.class, i).setup().get();
        assertEquals("收费站监控列表", text(p, R.id.tv_title));
        waitFor("cameras", () -> ((RecyclerView) p.findViewById(R.id.recycler_common)).getAdapter() != null);
        RecyclerView rv = list(p, R.id.recycler_common);
        assertEquals(2, rv.getChildCount());
        tap(rv, rv.getChildAt(1));
        assertEquals(DetailCameraActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        EventCameraDetail e = EventBus.getDefault().getStickyEvent(EventCameraDetail.class);
        assertEquals("cam-p02", e.getCameraModel().getDeviceUID());
        assertEquals(2, e.getDirectionType());
    }

    @Test
    public void d11VdLaneReadings() {
        signIn("admin", "123456");
        DeviceListVDActivity v = Robolectric.buildActivity(DeviceListVDActivity.class,
                devices(DeviceListVDActivity.class, "EXTRA_VD_LIST", device(this, "vd-001"))).setup().get();
        assertEquals("车检器列表", text(v, R.id.tv_title));
        RecyclerView rv = list(v, R.id.recycler_common);
        tap(rv, rv.getChildAt(0));
        waitFor("lane dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null);
        List<CharSequence> items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems();
        assertEquals(3, items.size());
        assertTrue(items.get(0).toString(), items.get(0).toString().startsWith("车道：1\n车速：96.5\n车流量：32\n占有率：8.2\n更新时间："));
    }

    @Test
    public void d12CoViReadings() {
        signIn("admin", "123456");
        DeviceListCOActivity c = Robolectric.buildActivity(DeviceListCOActivity.class,
                devices(DeviceListCOActivity.class, "EXTRA_VD_LIST", device(this, "co-001"))).setup().get();
        assertEquals("CO/VI检测器列表", text(c, R.id.tv_title));
        RecyclerView rv = list(c, R.id.recycler_common);
        tap(rv, rv.getChildAt(0));
        waitFor("CO dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("CO数据：12.5\nV I数据：0.0042",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
