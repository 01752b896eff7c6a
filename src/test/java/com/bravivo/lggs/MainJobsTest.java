/*
 * Covers MainActivity after sign-in. Tab fragments are shown, hidden and kept across recreation,
 * and the TwoOne tab's map binding is checked. It also covers permission-based visibility of the
 * watch tab, the first-start base data sync, the cached profile, update download and forced
 * update, double-tap refresh and the back-twice exit. Tests change records in mServer's store
 * before openMain, so the sync picks them up, and then wait on AppContext, BaseDataUtil, SPUtil or
 * the latest dialog.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.TextureMapView;
import com.bravivo.lggs.greendao.helper.HighwayImgHelper;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.SysUserInfo;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.fragment.home.EventFragment;
import com.bravivo.lggs.ui.fragment.home.TwoOneFragment;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The main screen. */
public class MainJobsTest extends AppTest {

    /**
     * Returns the fragments in the order they were added, so index 0 is the first tab.
     */
    static List<Fragment> fragments(MainActivity main) {
        return main.getSupportFragmentManager().getFragments();
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MainActivity main = openMain("admin");
        assertTrue(((RadioButton) main.findViewById(R.id.rb_two_one)).isChecked());
        // Runs pending tasks so the first tab's fragment transaction has been committed before it
        // is read.
        idle();
        Fragment twoOne = fragments(main).get(0);
        assertTrue(twoOne instanceof TwoOneFragment);

        click(main, R.id.rb_event);
        // Choosing the event tab adds a second fragment and hides the first instead of replacing
        // it.
        assertEquals(2, fragments(main).size());
        Fragment event = fragments(main).get(1);
        assertTrue(event instanceof EventFragment);
        assertTrue(twoOne.isHidden());
        assertFalse(event.isHidden());

        click(main, R.id.rb_two_one);
        // Switching back adds nothing: the same TwoOneFragment instance is shown again.
        assertEquals(2, fragments(main).size());
        assertSame(twoOne, fragments(main).get(0));
        assertFalse(twoOne.isHidden());
        assertTrue(event.isHidden());
    }

    @Test
    public void recreatedMainTakesBackItsFragments() {
        signIn("admin", "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.rb_event);
        // After recreation the fragments are restored. Choosing the event tab must not add a third
        // one, and exactly one fragment stays visible.
        c.recreate();
        MainActivity main = c.get();
        idle();
        assertEquals(2, fragments(main).size());
        click(main, R.id.rb_event);
        assertEquals(2, fragments(main).size());
        assertEquals(1, fragments(main).stream().filter(f -> !f.isHidden()).count());
    }

    @Test
    public void tabViewMadeAgainIsBoundToItsNewMap() {
        // Cleared so the wait below only passes on vehicle data loaded by this run.
        AppContext.busDangerDataList = null;
        MainActivity main = openMain("admin");
        TwoOneFragment twoOne = (TwoOneFragment) fragments(main).get(0);
        waitFor("vehicles", () -> AppContext.busDangerDataList != null);
        // detach destroys the tab's view and keeps the fragment; attach makes a new view
        main.getSupportFragmentManager().beginTransaction().detach(twoOne).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(twoOne).commitNow();
        // Detach and attach build a new view, so the private mapView field must point at the new
        // map_view, and aMap at that view's map.
        TextureMapView map = field(twoOne, "mapView");
        assertSame(view(twoOne, R.id.map_view), map);
        assertSame(map.getMap(), field(twoOne, "aMap"));
    }

    @Test
    public void permissionsShowOrHideTheWatchTab() {
        MainActivity main = openMain("admin");
        String admin = mServer.store().find("Users", "LoginName", "admin").getString("Permission");
        waitFor("permissions", () -> admin.equals(SPUtil.getString(main, "LoginActivityAllPower", "")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_watch).getVisibility());

        // Set before opening as lisi so the synced power string is this one; with it the watch tab
        // goes gone.
        mServer.store().find("Users", "LoginName", "lisi").put("Permission", "P04,P0401,");
        MainActivity other = openMain("lisi");
        waitFor("tab hidden", () -> other.findViewById(R.id.rb_watch).getVisibility() == View.GONE);
        assertEquals("P04,P0401,", SPUtil.getString(other, "LoginActivityAllPower", ""));
    }

    @Test
    public void baseDataIsSyncedOnFirstStart() {
        openMain("admin");
        waitFor("road list", () -> HighwayImgHelper.getHighwayImgUrlByUID("road-003") != null
                && !HighwayImgHelper.getHighwayImgUrlByUID("road-003").isEmpty()
                && BaseDataUtil.getStationListJson() != null && BaseDataUtil.getAllCameraListJson() != null
                && PileInfoHelper.getPileInfoDao().count() > 0);
        // Every pile in the store is saved to the local pile table.
        assertEquals(mServer.store().piles().size(), PileInfoHelper.getPileInfoDao().count());
        assertEquals("https://api.service.example:8090/files/road-001.png", HighwayImgHelper.getHighwayImgUrlByUID("road-001"));
        // The default road UID is the record key, "RECORD" followed by the road UID.
        // getHighWayRoadJson accepts both that key and a plain road UID.
        assertEquals("RECORDroad-001", BaseDataUtil.getDefaultRoadUID());
        assertTrue(BaseDataUtil.getHighWayRoadJson("RECORDroad-001").contains("road-001"));
        assertTrue(BaseDataUtil.getHighWayRoadJson("road-002").contains("花山支线"));
        List<DeviceBaseModel> up = JSON.parseArray(BaseDataUtil.getUpCameraListJson(), DeviceBaseModel.class);
        List<DeviceBaseModel> all = JSON.parseArray(BaseDataUtil.getAllCameraListJson(), DeviceBaseModel.class);
        assertFalse(up.isEmpty());
        // The up camera list only holds cameras whose direction is 1 or 3, and the full list is at
        // least as long.
        for (DeviceBaseModel d : up) assertTrue(d.getDirection() == 1 || d.getDirection() == 3);
        assertTrue(all.size() >= up.size());
        assertEquals(mServer.store().list("TollStations").size(),
                JSON.parseArray(BaseDataUtil.getStationListJson()).size());
        // After the sync, the stored update time has moved off the early default.
        assertFalse(BaseDataUtil.UPDATE_TIME_EARLY.equals(BaseDataUtil.getBaseDataUpdateTime()));
    }

    @Test
    public void profileIsCached() {
        MainActivity main = openMain("lisi");
        waitFor("profile", () -> !SPUtil.getString(main, "spUserInfo", "").isEmpty());
        SysUserInfo user = JSON.parseObject(SPUtil.getString(main, "spUserInfo", ""), SysUserInfo.class);
        assertEquals("李四", user.getUserName());
        assertEquals("养护工程部", user.getOrganizationInfoList().get(0).getOrgName());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        // Granted before opening main so the update download can write its file.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMain("admin");
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("新增内部车辆告警推送"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor("install", () -> !progress.isShowing());
        // The progress dialog reaches 100 and closes before the install intent is fired.
        assertEquals(100, progress.getProgress());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points through the file provider at runone_gl.apk, which exists in
        // the cache directory.
        assertEquals("com.bravivo.hmdq.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("runone_gl.apk"));
        assertTrue(new File(app().getCacheDir(), "runone_gl.apk").isFile());
        assertFalse(main.isFinishing());
    }

    @Test
    public void forcedUpdateRefusedClosesMain() {
        // IsUpdate 2 on ver-2 makes the update forced, so refusing it with the negative button
        // finishes main.
        mServer.store().find("AppVersions", "VersionUID", "ver-2").put("IsUpdate", 2);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMain("admin");
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void doubleTapRefreshesTheTwoOneTab() {
        AppContext.busDangerDataList = null;
        // Reset together with the vehicle list so the first load starts from the early update
        // time.
        AppContext.updateTime = BaseDataUtil.UPDATE_TIME_EARLY;
        MainActivity main = openMain("admin");
        TwoOneFragment twoOne = (TwoOneFragment) fragments(main).get(0);
        waitFor("vehicles", () -> AppContext.busDangerDataList != null);
        String moved = AppContext.busDangerDataList.get(0).getVehicleNo();
        // Moves the first vehicle on the server. The double tap must refetch, since the wait only
        // passes once its latitude is within 1e-4 of the new value.
        mServer.moveVehicle(moved, 23.4001, 113.3501, 66);
        doubleTap(main.findViewById(R.id.rb_two_one));
        waitFor("refreshed vehicles", () -> AppContext.busDangerDataList.stream()
                .anyMatch(v -> moved.equals(v.getVehicleNo()) && Math.abs(v.getLatitude() - 23.4001) < 1e-4));
        assertNotNull(twoOne);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = openMain("admin");
        main.onBackPressed();
        // The first back press only shows the exit toast; a second press soon after finishes main.
        assertEquals(main.getString(R.string.toast_exit_mina), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
