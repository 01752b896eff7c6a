/*
 * Drives the expressway-watch screens in Robolectric against the data in mServer's store. It
 * covers a road's facility list, switching roads at a hub, station details with their neighbours,
 * the map zoom, the board, camera, VD and CO lists, camera details and the facility-check lists.
 * Most tests first run syncBaseData so that MainActivity has filled BaseDataUtil and the stored
 * power string. They then open a screen, lay out its RecyclerView with list and read cells through
 * row and text. A screen reached by a click is taken from the next started intent with next and
 * then launched with start, so each hop runs as its own activity. Camera details get their camera
 * through a sticky EventCameraDetail on the default EventBus, which the tests either read back or
 * post themselves.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.model.GlideUrl;
import com.amap.api.maps.model.Marker;
import com.bravivo.lggs.dialogs.DeviceListCMSDialog;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.model.DeviceBaseModel;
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
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The expressway-watch screens. */
public class FacilityJobsTest extends AppTest {

    /** Signs admin in and lets MainActivity sync the base data that the watch screens read. */
    static void syncBaseData() {
        openMain("admin");
        // The wait holds until four things are in place: the highway merge record list is
        // non-empty, the camera and station JSON exist, and the "LoginActivityAllPower" string is
        // non-empty. These are what the watch screens read when they start, so a test opening one
        // before this would see no road.
        waitFor("base data", () -> !BaseDataUtil.getHighwayMergeRoadRecordListJson().isEmpty()
                && BaseDataUtil.getAllCameraListJson() != null && BaseDataUtil.getStationListJson() != null
                && SPUtil.getString(AppContext.getAppContext(), "LoginActivityAllPower", "").length() > 0);
        // MainActivity's own start requests (permissions) are not the screens under test
        while (shadowOf(app()).getNextStartedActivity() != null) ;
    }

    /**
     * Calls layout with 4000 before returning the list, so that rows are bound and getChildAt in
     * row and text can reach them.
     */
    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        layout(rv, 4000);
        return rv;
    }

    /**
     * Counts laid-out children, so row 0 is the first child view; an index past the laid-out rows
     * gives null from getChildAt, and findViewById then throws a NullPointerException.
     */
    static View row(RecyclerView rv, int row, int id) {
        return rv.getChildAt(row).findViewById(id);
    }

    static String text(RecyclerView rv, int row, int id) {
        return text(row(rv, row, id));
    }

    /**
     * Finds the "Devices" record whose DeviceUID matches, turns it into JSON text and parses that
     * into a DeviceBaseModel, the form the device list screens take as extras.
     */
    static DeviceBaseModel device(AppTest t, String uid) {
        return JSON.parseObject(t.mServer.store().find("Devices", "DeviceUID", uid).toJSONString(), DeviceBaseModel.class);
    }

    /**
     * Wraps the models in a parcelable array list under the given extra key; with no models the
     * list is empty.
     */
    static Intent devices(Class<?> screen, String key, DeviceBaseModel... models) {
        Intent i = new Intent(AppContext.getAppContext(), screen);
        i.putParcelableArrayListExtra(key, new ArrayList<>(Arrays.asList(models)));
        return i;
    }

    static FacilityWatchActivity openFacilityWatch() {
        syncBaseData();
        return start(FacilityWatchActivity.class);
    }

    @Test
    public void facilityListOfDefaultRoad() {
        // No roadCode extra is given, so the screen falls back to the default road held in the
        // synced base data.
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        assertEquals("G4京港澳高速(太和-清远段)", text(a, R.id.tv_title));
        // With admin's power string stored, ll_power is shown and tv_power stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_power).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_power).getVisibility());
        assertEquals(7, rv.getChildCount());
        assertEquals("太和起点", text(rv, 0, R.id.btn_station_name));
        assertEquals("北兴收费站", text(rv, 1, R.id.btn_station_name));
        // hub: codes of all relations; the last relation's IsTwoWay (0 both, 1 left only) decides the buttons
        assertEquals("002,S41", text(rv, 2, R.id.btn_left_hub));
        // Row 2's last relation allows both ways, so the right hub button shows; row 4's allows
        // the left only, so it is gone.
        assertEquals(View.VISIBLE, row(rv, 2, R.id.btn_right_hub).getVisibility());
        assertEquals(View.GONE, row(rv, 4, R.id.btn_right_hub).getVisibility());
        // 北兴: a board and a VD up, a camera down
        assertEquals(View.VISIBLE, row(rv, 1, R.id.btn_board_left).getVisibility());
        assertEquals(View.GONE, row(rv, 1, R.id.btn_camera_left).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1, R.id.btn_camera_right).getVisibility());
        // Row 6 has no devices on either side, so its whole device container is gone.
        assertEquals(View.GONE, row(rv, 6, R.id.ll_device_container).getVisibility());
        click(a.findViewById(R.id.ll_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void hubWithoutRelationsShowsNoCodes() {
        // Empties the Relations array of the merge entry at index 4 in the store. This must happen
        // before openFacilityWatch, or the sync would already hold the old relations.
        mServer.store().find("Roads", "RoadUID", "road-001").getJSONArray("MergeInfoList")
                .getJSONObject(4).put("Relations", new com.alibaba.fastjson.JSONArray());
        RecyclerView rv = list(openFacilityWatch(), R.id.recycler_facility);
        assertEquals("源潭枢纽", text(rv, 4, R.id.btn_station_name));
        assertEquals("", text(rv, 4, R.id.btn_left_hub));
    }

    @Test
    public void switchToConnectedRoadAtHub() {
        syncBaseData();
        // Built through an ActivityController rather than start, so that the same instance can
        // later be handed a new intent.
        ActivityController<FacilityWatchActivity> c = Robolectric.buildActivity(FacilityWatchActivity.class).setup();
        FacilityWatchActivity a = c.get();
        RecyclerView rv = list(a, R.id.recycler_facility);
        // The hub button opens a MaterialDialog listing the directions reachable from that hub.
        tap(rv, row(rv, 2, R.id.btn_left_hub));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("往花山", "往机场"), rows(dialog.getRecyclerView(), R.id.md_title));
        // The second direction has no road data, so only the "无此路线数据" toast appears and no
        // activity starts.
        click(dialog.getRecyclerView().getChildAt(1));
        assertEquals("无此路线数据", toast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        click(dialog.getRecyclerView().getChildAt(0));
        Intent road = shadowOf(a).getNextStartedActivity();
        assertEquals("road-002", road.getStringExtra("roadCode"));
        // singleTask: the running screen gets the intent
        c.newIntent(road);
        // After newIntent the same instance shows road-002. The list is laid out again because its
        // rows were rebound for the new road.
        assertEquals("花山支线", text(a, R.id.tv_title));
        rv = list(a, R.id.recycler_facility);
        assertEquals("花山收费站", text(rv, 1, R.id.btn_station_name));
    }

    @Test
    public void newIntentWithoutRoadDataOrExtras() {
        // Set up before syncBaseData, so road-002 has no base data yet and the screen answers with
        // a retry toast. After the sync, an intent without extras falls back to the default road.
        ActivityController<FacilityWatchActivity> c = Robolectric.buildActivity(FacilityWatchActivity.class).setup();
        c.newIntent(new Intent(app(), FacilityWatchActivity.class).putExtra("roadCode", "road-002"));
        assertEquals("没有数据，请重新尝试", toast());
        syncBaseData();
        c.newIntent(new Intent(app(), FacilityWatchActivity.class));
        assertEquals("G4京港澳高速(太和-清远段)", text(c.get(), R.id.tv_title));
    }

    @Test
    public void stationDetailsAndNeighbours() throws Exception {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        tap(rv, row(rv, 1, R.id.btn_station_name));
        // start gets the captured intent, so the station screen receives the extras the list row
        // put in.
        StationDetailActivity s = start(StationDetailActivity.class, next(a, StationDetailActivity.class));
        // Station details arrive after the screen starts, so the fields are only read once the
        // name has changed to the tapped station.
        waitFor("station details", () -> text(s, R.id.tv_toll_name).equals("北兴收费站"));
        assertEquals("桩号：K8+0", text(s, R.id.tv_pile));
        assertEquals("入口车道：4", text(s, R.id.tv_entrance));
        assertEquals("ETC出口：2", text(s, R.id.tv_etc_exit));
        // The roll pager's first child is the ViewPager. Its adapter count is the number of
        // station pictures: 2 for this station and 1 for the next.
        ViewPager pager = (ViewPager) ((ViewGroup) s.findViewById(R.id.roll_pager_view)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The first station has no upstream neighbour, so its up button is hidden.
        assertEquals(View.GONE, s.findViewById(R.id.btn_up_station).getVisibility());
        assertEquals("炭步收费站", text(s, R.id.btn_down_station));
        assertEquals(1, markers(s).size());
        // The down button reloads the same instance with the neighbour instead of starting a new
        // activity, so s keeps being read.
        click(s.findViewById(R.id.btn_down_station));
        waitFor("next station", () -> text(s, R.id.tv_toll_name).equals("炭步收费站"));
        assertEquals("北兴收费站", text(s, R.id.btn_up_station));
        assertEquals("清远收费站", text(s, R.id.btn_down_station));
        assertEquals(1, ((ViewPager) ((ViewGroup) s.findViewById(R.id.roll_pager_view)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void mapZoomOfOneStation() throws Exception {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        tap(rv, row(rv, 1, R.id.btn_station_name));
        StationDetailActivity s = start(StationDetailActivity.class, next(a, StationDetailActivity.class));
        waitFor("station details", () -> text(s, R.id.tv_toll_name).equals("北兴收费站"));
        click(s.findViewById(R.id.btn_zoom));
        // The zoom map is started from the intent the station screen fired; it shows the single
        // station as one titled marker.
        MapZoomActivity z = start(MapZoomActivity.class, next(s, MapZoomActivity.class));
        List<Marker> m = markers(z);
        assertEquals(1, m.size());
        assertEquals("北兴收费站", m.get(0).getTitle());
        // The zoom button on the zoomed map closes it again.
        click(z.findViewById(R.id.btn_zoom));
        assertTrue(z.isFinishing());
    }

    @Test
    public void boardListAndCurrentText() {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        // The left board button of row 1 opens the board list with that side's boards; there is a
        // single board here.
        click(row(rv, 1, R.id.btn_board_left));
        DeviceListCMSActivity c = start(DeviceListCMSActivity.class, next(a, DeviceListCMSActivity.class));
        assertEquals("情报板列表", text(c, R.id.tv_title));
        RecyclerView boards = list(c, R.id.recycler_common);
        assertEquals(1, boards.getChildCount());
        assertEquals("K7+500", text(boards, 0, R.id.tv_pile));
        assertEquals("往广州", text(boards, 0, R.id.tv_direction));
        // Tapping a board fetches its current text, so the test waits until a DeviceListCMSDialog
        // is the latest dialog.
        tap(boards, boards.getChildAt(0));
        waitFor("board text", () -> ShadowDialog.getLatestDialog() instanceof DeviceListCMSDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("前方K20施工 减速慢行", "雨天路滑 保持车距"),
                rows(d.findViewById(R.id.recycler_common), R.id.tv_cms_dialog));
        click(c.findViewById(R.id.ll_back));
        assertTrue(c.isFinishing());
    }

    @Test
    public void boardListWithoutBoardsCloses() {
        // Started with no board extras: the screen still opens, and both its back button and the
        // system back finish it.
        DeviceListCMSActivity c = start(DeviceListCMSActivity.class);
        click(c.findViewById(R.id.ll_back));
        assertTrue(c.isFinishing());
        DeviceListCMSActivity other = start(DeviceListCMSActivity.class);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void cameraListOfOneSide() {
        FacilityWatchActivity a = openFacilityWatch();
        RecyclerView rv = list(a, R.id.recycler_facility);
        click(row(rv, 1, R.id.btn_camera_right));
        DeviceListCameraActivity c = start(DeviceListCameraActivity.class, next(a, DeviceListCameraActivity.class));
        assertEquals("摄像机列表", text(c, R.id.tv_title));
        RecyclerView cams = list(c, R.id.recycler_common);
        assertEquals("K8+100", text(cams, 0, R.id.tv_pile));
        tap(cams, cams.getChildAt(0));
        // The camera row hands its camera to DetailCameraActivity through a sticky
        // EventCameraDetail. Direction type 2 goes with the right-side button, and type 1 with the
        // left (up) side below.
        next(c, DetailCameraActivity.class);
        EventCameraDetail e = EventBus.getDefault().getStickyEvent(EventCameraDetail.class);
        assertEquals("cam-002", e.getCameraModel().getDeviceUID());
        assertEquals(2, e.getDirectionType());
    }

    /** The picture URLs the bound rows below the header are loading (Glide keeps its request on the view). */
    static List<String> shownPictures(RecyclerView rv) throws Exception {
        // Starts at child 1 because child 0 is the header. Each picture view's tag holds Glide's
        // request, whose model field is read by reflection and turned back into a URL with the
        // files base cut off. For example, FILES_URL followed by "cam-p01-a.png" gives
        // "cam-p01-a.png".
        layout(rv, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 1; i < rv.getChildCount(); i++) {
            Object request = rv.getChildAt(i).findViewById(R.id.iv_camera_pic).getTag();
            out.add(((GlideUrl) field(request, "model")).toStringUrl().replace(Store.FILES_URL, ""));
        }
        return out;
    }

    @Test
    public void cameraSnapshotsAndNeighbours() throws Exception {
        syncBaseData();
        // as the camera list posts it for the left (up) side
        EventCameraDetail e = new EventCameraDetail();
        e.setCameraModel(device(this, "cam-p01"));
        e.setDirectionType(1);
        // Posted before start so DetailCameraActivity finds the sticky event when it is created.
        EventBus.getDefault().postSticky(e);
        DetailCameraActivity d = start(DetailCameraActivity.class);
        RecyclerView rv = d.findViewById(R.id.rv_camera_history);
        // The item count includes the header, so 2 means one picture and 4 means three.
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
        // cam-001 has no camera above it, so its up link is hidden.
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
        // Only signs in, without the base data sync. The screen loads its road records itself, so
        // the wait holds until the adapter has been set.
        signIn("admin", "123456");
        FacilityCheckActivity f = start(FacilityCheckActivity.class);
        waitFor("road records", () -> ((RecyclerView) f.findViewById(R.id.rv_facility_check)).getAdapter() != null);
        return f;
    }

    @Test
    public void facilityCheckByStation() {
        FacilityCheckActivity f = openFacilityCheck();
        assertEquals("设施查看", text(f, R.id.tv_title));
        RecyclerView rv = list(f, R.id.rv_facility_check);
        assertEquals(3, rv.getChildCount());
        assertEquals("北兴收费站", text(rv, 0, R.id.btn_station_name));
        // first and last rows are inert
        click(row(rv, 0, R.id.btn_station_name));
        assertEquals(null, shadowOf(f).getNextStartedActivity());
        // Although the first row's station name is inert, its board button still opens the board
        // list.
        click(row(rv, 0, R.id.btn_board_left));
        RecyclerView boards = list(start(DeviceListCMSActivity.class, next(f, DeviceListCMSActivity.class)), R.id.recycler_common);
        assertEquals("K7+500", text(boards, 0, R.id.tv_pile));
        click(row(rv, 1, R.id.btn_camera_left));
        RecyclerView cams = list(start(DeviceListCameraActivity.class, next(f, DeviceListCameraActivity.class)), R.id.recycler_common);
        assertEquals("K29+0", text(cams, 0, R.id.tv_pile));
        // A middle row's station name does start the station details, here for the second station.
        click(row(rv, 1, R.id.btn_station_name));
        StationDetailActivity s = start(StationDetailActivity.class, next(f, StationDetailActivity.class));
        waitFor("station details", () -> text(s, R.id.tv_toll_name).equals("炭步收费站"));
        assertEquals("清远收费站", text(s, R.id.btn_down_station));
    }

    @Test
    public void northAndSouthLineLists() {
        // Called only for its sign-in and wait; the north and south line screens are then started
        // directly.
        openFacilityCheck();
        NorthLineActivity n = start(NorthLineActivity.class);
        assertEquals("北线", text(n, R.id.tv_title));
        assertEquals("花山收费站", text(list(n, R.id.rv_facility_check), 0, R.id.btn_station_name));
        // the shared layout's loading cover stays off the list
        assertEquals(View.GONE, n.findViewById(R.id.empty_layout).getVisibility());
        SouthLineActivity s = start(SouthLineActivity.class);
        assertEquals("南线", text(s, R.id.tv_title));
        assertEquals("石角收费站", text(list(s, R.id.rv_facility_check), 0, R.id.btn_station_name));
    }

    @Test
    public void tollStationCameraList() {
        signIn("admin", "123456");
        // The toll station is chosen by the "EXTRA_TOLL_UID" extra, and the screen loads that
        // station's cameras.
        Intent i = new Intent(AppContext.getAppContext(), DeviceListPickupActivity.class).putExtra("EXTRA_TOLL_UID", "ts-beixing");
        DeviceListPickupActivity p = start(DeviceListPickupActivity.class, i);
        assertEquals("收费站监控列表", text(p, R.id.tv_title));
        waitFor("cameras", () -> ((RecyclerView) p.findViewById(R.id.recycler_common)).getAdapter() != null);
        RecyclerView rv = list(p, R.id.recycler_common);
        assertEquals(2, rv.getChildCount());
        tap(rv, rv.getChildAt(1));
        next(p, DetailCameraActivity.class);
        EventCameraDetail e = EventBus.getDefault().getStickyEvent(EventCameraDetail.class);
        assertEquals("cam-p02", e.getCameraModel().getDeviceUID());
        // Cameras picked from the toll-station list also go out with direction type 2.
        assertEquals(2, e.getDirectionType());
    }

    @Test
    public void vdLaneReadings() {
        signIn("admin", "123456");
        DeviceListVDActivity v = start(DeviceListVDActivity.class,
                devices(DeviceListVDActivity.class, "EXTRA_VD_LIST", device(this, "vd-001")));
        assertEquals("车检器列表", text(v, R.id.tv_title));
        RecyclerView rv = list(v, R.id.recycler_common);
        tap(rv, rv.getChildAt(0));
        // Lane readings load after the tap, so the wait needs both a MaterialDialog and its items.
        waitFor("lane dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null);
        List<CharSequence> items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems();
        assertEquals(3, items.size());
        // Only the prefix up to the update-time label is compared; the time itself follows and is
        // not checked.
        assertTrue(items.get(0).toString(), items.get(0).toString().startsWith("车道：1\n车速：96.5\n车流量：32\n占有率：8.2\n更新时间："));
    }

    @Test
    public void coViReadings() {
        signIn("admin", "123456");
        DeviceListCOActivity c = start(DeviceListCOActivity.class,
                devices(DeviceListCOActivity.class, "EXTRA_VD_LIST", device(this, "co-001")));
        assertEquals("CO/VI检测器列表", text(c, R.id.tv_title));
        RecyclerView rv = list(c, R.id.recycler_common);
        tap(rv, rv.getChildAt(0));
        waitFor("CO dialog", () -> ShadowDialog.getLatestDialog() != null);
        // The dialog's content holds the CO and VI readings on two lines.
        assertEquals("CO数据：12.5\nV I数据：0.0042",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
