/*
 * Exercises the internal-vehicle screens against the seeded backend. Each test signs in with
 * login, then hosts CarControlFragment or starts an activity by hand from an intent captured with
 * next. HTTP answers arrive off the main thread, so every check on loaded data sits behind
 * waitFor. Map state is read through the AMap overlay helpers and through fields read by
 * reflection such as aMap and recyclerViews. Pushes either come from the backend over
 * EventReceiveService's socket or are posted straight onto the EventBus as EventSocketCar. The
 * plan form test walks the form's checks one missing field at a time before a submit reaches the
 * server's DrivedRecords table.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventSocketCar;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.network.WebSocketConnector;
import com.bravivo.lggs.service.EventReceiveService;
import com.bravivo.lggs.ui.activity.AlarmActivity;
import com.bravivo.lggs.ui.activity.car.CarDetailActivity;
import com.bravivo.lggs.ui.activity.car.CarPlanActivity;
import com.bravivo.lggs.ui.activity.car.CarSearchActivity;
import com.bravivo.lggs.ui.activity.car.RecordCarPlanActivity;
import com.bravivo.lggs.ui.activity.event.MapChoosePointActivity;
import com.bravivo.lggs.ui.fragment.home.CarControlFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Calendar;
import java.util.List;

/** Internal vehicles: the map tab, alarms, search, plans. */
public class CarJobsTest extends AppTest {

    /** A time that many minutes from now. */
    static Calendar at(int addMinutes) {
        // Negative addMinutes move the time into the past, as CarTrackJobsTest does with at(-50)
        // for a track window.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, addMinutes);
        return c;
    }

    // ---- CarControlFragment and its alarms ----

    @Test
    public void internalVehiclesOnMapWithButtonsByPermissionAndPushes() {
        // The admin's permissions are loaded here, and the button checks below depend on them.
        login("admin");
        // The service is started with flags 0 and start id 1; its push connector is only reached
        // by reflection below.
        ServiceController<EventReceiveService> service = Robolectric.buildService(EventReceiveService.class).create().startCommand(0, 1);
        // The connector field stays null until the service has made it, so it is checked for null
        // before the socket is asked whether it is open.
        waitFor("push socket", () -> field(service.get(), "mConnector") != null
                && ((WebSocketConnector) field(service.get(), "mConnector")).isOpen());
        CarControlFragment tab = host(new CarControlFragment());
        AMap map = field(tab, "aMap");
        // The seeded table holds five vehicles; markers leaves out markers already removed from
        // the map.
        waitFor("vehicles", () -> markers(map).size() == 5);
        View v = tab.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_power).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_power).getVisibility());
        for (int id : new int[]{R.id.btn_car_lz, R.id.btn_car_yh, R.id.btn_car_jy, R.id.btn_car_xz, R.id.btn_car_record}) {
            assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
        }
        // type-3 pushes: a vehicle leaves, another moves
        waitFor("leave push", () -> {
            // The leave push is sent again on every looper round until the marker count drops from
            // 5 to 4, so the check does not depend on a single send reaching the socket.
            mServer.vehicleLeaves("粤A0X006");
            return markers(map).size() == 4;
        });
        mServer.moveVehicle("粤A0J002", 23.4, 113.34, 50);
        // An exact == comparison works because the pushed 23.4 is expected to reach the marker
        // unchanged.
        waitFor("move push", () -> marker(map, "粤A0J002").getPosition().latitude == 23.4);
        assertFalse(titles(map).contains("粤A0X006"));
        service.destroy();
    }

    /**
     * The push is posted on the test thread, which is the main looper's thread, and titles is read
     * with no idle or waitFor, so the merge must finish inside the post.
     */
    @Test
    public void pushIsMergedOnTheMainThread() {
        login("admin");
        CarControlFragment tab = host(new CarControlFragment());
        AMap map = field(tab, "aMap");
        waitFor("vehicles", () -> markers(map).size() == 5);
        // merged and drawn within its delivery on the main thread, which also filters and reloads the list
        IntVclDynamicHistory gone = new IntVclDynamicHistory(), added = new IntVclDynamicHistory();
        gone.setVehicleNo("粤A0X006");
        // A state of 2 on a known vehicle removes its marker, and an unknown vehicle with no state
        // is added. Five minus one plus one gives the five sorted titles checked below.
        gone.setState(2);
        added.setVehicleNo("粤A0Y009");
        added.setVehicleType(3);
        EventUtil.postEvent(new EventSocketCar(List.of(gone, added)));
        assertEquals(List.of("粤A0J002", "粤A0L001", "粤A0X005", "粤A0Y003", "粤A0Y009"), titles(map));
    }

    @Test
    public void showOnlyOneVehicleType() {
        login("admin");
        CarControlFragment tab = host(new CarControlFragment());
        AMap map = field(tab, "aMap");
        waitFor("vehicles", () -> markers(map).size() == 5);
        View v = tab.getView();
        // The first btn_more click hides layout_left, and the second shows layout_below, which
        // holds the type buttons.
        click(v, R.id.btn_more);
        assertEquals(View.GONE, v.findViewById(R.id.layout_left).getVisibility());
        click(v, R.id.btn_more);
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_below).getVisibility());
        // Each type button replaces the shown markers with that type's vehicles only: two for
        // btn_car_xz, then one for btn_car_yh.
        click(v, R.id.btn_car_xz);
        assertEquals(List.of("粤A0X005", "粤A0X006"), titles(map));
        click(v, R.id.btn_car_yh);
        assertEquals(List.of("粤A0Y003"), titles(map));
    }

    @Test
    public void markerTapShowsPanelAndOpensDetail() {
        login("admin");
        // Direction is changed in the store before the fragment loads, so the second marker's
        // panel shows a different direction text from the first.
        mServer.store().find("InternalVehicles", "VehicleNo", "粤A0X006").put("Direction", 3);
        CarControlFragment tab = host(new CarControlFragment());
        AMap map = field(tab, "aMap");
        waitFor("vehicles", () -> markers(map).size() == 5);
        View v = tab.getView();
        // onMarkerClick is called directly, with no touch, to fill the bottom panel.
        tab.onMarkerClick(marker(map, "粤A0L001"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_bottom_container).getVisibility());
        assertEquals("粤A0L001", text(v, R.id.tv_car_number));
        assertEquals("路政车辆", text(v, R.id.tv_car_type));
        assertEquals("往广州方向", text(v, R.id.tv_car_direction));
        assertEquals("速度：60 km/h", text(v, R.id.tv_speed));
        click(v, R.id.layout_bottom_container);
        Intent detail = next(tab.getActivity(), CarDetailActivity.class);
        assertEquals("粤A0L001", detail.getStringExtra("EXTRA_CAR_NUMBER"));
        // Type 1 is passed for this vehicle, while categoryListsOpenVehicleDetail expects 5 for
        // another.
        assertEquals(1, detail.getIntExtra("EXTRA_CAR_INT", 0));
        tab.onMarkerClick(marker(map, "粤A0X006"));
        assertEquals("双向", text(v, R.id.tv_car_direction));
        // A click on the map away from any marker hides the panel again.
        tab.onMapClick(new LatLng(23, 113));
        assertEquals(View.GONE, v.findViewById(R.id.layout_bottom_container).getVisibility());
    }

    @Test
    public void internalVehicleAlarms() {
        login("admin");
        CarControlFragment tab = host(new CarControlFragment());
        click(tab.getView(), R.id.btn_alarm);
        // Robolectric does not launch started activities, so the intent is captured here and
        // started by hand on the next line.
        Intent intent = next(tab.getActivity(), AlarmActivity.class);
        AlarmActivity alarms = start(AlarmActivity.class, intent);
        RecyclerView list = alarms.findViewById(R.id.recyclerAlarm);
        waitFor("alarms", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("内部车辆告警", text(alarms, R.id.tv_title));
        assertEquals(List.of("车牌号码：粤A0L001", "车牌号码：粤A0X006"), rows(list, R.id.tv_car_no));
        // tapRow sends a real DOWN/UP pair, which the list's item listener needs. Tapping row 0
        // shows a toast and starts no screen.
        tapRow(list, 0);
        assertEquals("暂无告警详情数据", toast());
        assertNull(shadowOf(alarms).getNextStartedActivity());
    }

    // ---- search, plans, plan form ----

    @Test
    public void categoryListsOpenVehicleDetail() {
        login("admin");
        CarSearchActivity search = start(CarSearchActivity.class, new Intent());
        // There is one RecyclerView page per vehicle tab, and page 0 is filled with two vehicles
        // once the answer has come.
        List<RecyclerView> pages = field(search, "recyclerViews");
        waitFor("vehicles", () -> pages.get(0).getAdapter().getItemCount() == 2);
        assertEquals("车辆信息", text(search, R.id.tv_title));
        // The tab strip's first child holds one view per tab; the third tab's label is checked.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) search.findViewById(R.id.tab_car)).getChildAt(0);
        assertEquals("救援车辆", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(List.of("粤A0X005", "粤A0X006"), rows(pages.get(0), R.id.tv_car_no));
        assertEquals(List.of("粤A0L001"), rows(pages.get(1), R.id.tv_car_no));
        assertEquals(List.of("粤A0J002"), rows(pages.get(2), R.id.tv_car_no));
        // Row 1 of page 0 is the second vehicle, and its plate and type 5 go into the detail
        // intent.
        tapRow(pages.get(0), 1);
        Intent detail = next(search, CarDetailActivity.class);
        assertEquals("粤A0X006", detail.getStringExtra("EXTRA_CAR_NUMBER"));
        assertEquals(5, detail.getIntExtra("EXTRA_CAR_INT", 0));
    }

    @Test
    public void currentPlans() {
        login("admin");
        CarSearchActivity search = start(CarSearchActivity.class, new Intent());
        click(search, R.id.layout_plan);
        // The click loads the plans over HTTP before starting CarPlanActivity, so the test waits
        // for a started intent before calling next.
        waitFor("plans", () -> shadowOf(search).peekNextStartedActivity() != null);
        CarPlanActivity plans = start(CarPlanActivity.class, next(search, CarPlanActivity.class));
        RecyclerView list = plans.findViewById(R.id.recycler_common);
        // The rows are read with no wait, so the list must already be filled when setup returns.
        assertEquals("用车计划", text(plans, R.id.tv_title));
        // sorted by departure, drawn from the last: the latest plan first
        assertEquals(List.of("车牌号：粤A0L001", "车牌号：粤A0X006"), rows(list, R.id.tv_car_no));
        // Each user name is followed by a space, so two users give "A B ".
        assertEquals(List.of("用车人：赵军 钱亮 ", "用车人：冯丽 "), rows(list, R.id.tv_car_user));
    }

    /** Chooses a point through MapChoosePointActivity, which hands the address back. */
    private String choosePoint(int type, LatLng point) {
        // Type 1 sets the start point and type 2 the destination, as the form test's steps 3 and 4
        // use them.
        Intent i = new Intent().putExtra(RecordCarPlanActivity.EXTRA_ADDRESS_TYPE, type);
        MapChoosePointActivity chooser = start(MapChoosePointActivity.class, i);
        // onMapClick is called directly with the point; the address text is returned for callers,
        // and the form loop ignores it.
        chooser.onMapClick(point);
        String shown = text(chooser, R.id.tv_choose_point);
        click(chooser, R.id.btn_choose_point_ok);
        return shown;
    }

    @Test
    public void recordPlanChecksEveryFieldThenReachesServer() {
        login("admin");
        RecordCarPlanActivity form = start(RecordCarPlanActivity.class, new Intent());
        // The count is taken before any submit so the failed submits can be shown to add nothing.
        int plans = mServer.store().list("DrivedRecords").size();
        click(form, R.id.layout_submit);
        assertEquals("车牌号不能为空", toast());
        type(form, R.id.et_car_no, "粤A0X005");
        // The messages are listed in the order the form checks its fields. Each round submits,
        // expects the next message, then fills that field so the next submit stops one field
        // later.
        String[] next = {"出发时间不能为空", "预计到达时间不能为空", "返程时间不能为空", "出发地不能为空",
                "目的地不能为空", "司机姓名不能为空", "司机电话不能为空", "用车人不能为空"};
        for (int step = 0; step < next.length; step++) {
            click(form, R.id.layout_submit);
            assertEquals(next[step], toast());
            switch (step) {
                // Offsets of 60, 120 and 240 minutes keep departure before arrival before return.
                case 0: pick(form, R.id.rl_start_time, at(60)); break;
                case 1: pick(form, R.id.rl_end_time, at(120)); break;
                case 2: pick(form, R.id.rl_back_time, at(240)); break;
                case 3: choosePoint(1, new LatLng(23.44, 113.32)); break;
                case 4: choosePoint(2, new LatLng(23.52, 113.30)); break;
                case 5: type(form, R.id.et_driver, "郑华"); break;
                case 6: type(form, R.id.et_driver_phone, "13500003333"); break;
                // Step 7 fills the user field, the last one checked, so every field is set after
                // the loop.
                default: type(form, R.id.et_car_user, "冯丽,陈明"); break;
            }
        }
        // Eight rejected submits left the record count unchanged.
        assertEquals(plans, mServer.store().list("DrivedRecords").size());
        // The start address shows the chosen point as latitude and longitude with six decimals, so
        // 23.44 becomes 23.440000.
        assertEquals("23.440000, 113.320000", text(form, R.id.tv_start_address));
        click(form, R.id.layout_submit);
        // The saved plan goes over HTTP; the plan list is started only after the answer.
        waitFor("plan list", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("录入成功", toast());
        next(form, CarPlanActivity.class);
        assertTrue(form.isFinishing());
        // The new plan is read at index 0 of the table.
        JSONObject saved = mServer.store().list("DrivedRecords").get(0);
        assertEquals("粤A0X005", saved.getString("VehicleNo"));
        assertEquals("郑华", saved.getString("Driver"));
        // The form sends the departure time in the same text it displays.
        assertEquals(text(form, R.id.tv_start_time), saved.getString("PlanDepartureTime"));
        // The comma-separated user text becomes IntVclUserInfoList entries in order, and index 1
        // holds the second name.
        assertEquals("陈明", saved.getJSONArray("IntVclUserInfoList").getJSONObject(1).getString("VclUserName"));
    }
}
