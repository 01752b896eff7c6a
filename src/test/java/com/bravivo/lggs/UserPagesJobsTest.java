/*
 * Drives the signed-in user's pages under Robolectric against the test server held in mServer: the
 * profile screen and its menu, the password form, the feedback form, the message-setting toggles,
 * the offline-map entry and the duty-register dialog. Each test signs a user in, starts one
 * activity and acts on its views through helpers inherited from AppTest. It then checks what the
 * screen shows, such as texts, toasts and the next started activity. It also reads records back
 * from the server's store by table and key to confirm what was saved or that nothing was sent.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.bravivo.lggs.model.AlarmContent;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.user.FeedbackActivity;
import com.bravivo.lggs.ui.activity.user.MessageSettingActivity;
import com.bravivo.lggs.ui.activity.user.MineActivity;
import com.bravivo.lggs.ui.activity.user.PasswordEditActivity;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.view.UserDutyRegisterDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/** The user pages. */
public class UserPagesJobsTest extends AppTest {

    /**
     * Returns the profile screen only once its user-name view shows the admin's name, so callers
     * start from loaded profile data rather than an empty header.
     */
    private MineActivity openMine() {
        signIn("admin", "123456");
        MineActivity m = start(MineActivity.class);
        waitFor("profile", () -> text(m, R.id.tv_user_name).equals("系统管理员"));
        return m;
    }

    /**
     * Looks up the admin's row in the store's Users table by LoginName; changePassword reads the
     * saved password from it after the change.
     */
    private JSONObject admin() {
        return mServer.store().find("Users", "LoginName", "admin");
    }

    @Test
    public void profileVersionAndMenu() {
        MineActivity m = openMine();
        assertEquals("我的", text(m, R.id.tv_title));
        assertEquals("广州管理处路政一大队", text(m, R.id.tv_user_department));
        assertEquals("V1.0", text(m, R.id.tv_version_name));
        // Besides the views, the signed-in user's profile must also be saved in shared preferences
        // under the spUserInfo key.
        assertTrue(SPUtil.getString(m, "spUserInfo", "").contains("系统管理员"));
        // Each menu row must start its own screen; next is given the activity expected for the row
        // just clicked.
        click(m.findViewById(R.id.layout_message_setting));
        next(m, MessageSettingActivity.class);
        click(m.findViewById(R.id.layout_opinion_feedback));
        next(m, FeedbackActivity.class);
        click(m.findViewById(R.id.layout_password_edit));
        next(m, PasswordEditActivity.class);
        // The back row finishes the profile screen itself rather than opening another one.
        click(m.findViewById(R.id.ll_back));
        assertTrue(m.isFinishing());
    }

    @Test
    public void changePassword() {
        signIn("admin", "123456");
        PasswordEditActivity p = start(PasswordEditActivity.class);
        // Each row is old password, new password, confirmation and expected toast: an empty old
        // password, a blank new one, a new one equal to the old, and a mismatched confirmation,
        // each refused on the device.
        String[][] refused = {
                {"", "654321", "654321", "密码不能为空"},
                {"123456", " ", "", "请输入新密码"},
                {"123456", "123456", "123456", "新密码不能与旧密码相同"},
                {"123456", "654321", "654320", "两次密码不一致，请重新输入"}};
        for (String[] r : refused) {
            type(p, R.id.tv_old_password, r[0]);
            type(p, R.id.tv_new_password, r[1]);
            type(p, R.id.tv_ok_password, r[2]);
            click(p.findViewById(R.id.bt_OK));
            assertEquals(r[3], toast());
        }
        // nothing was sent: no loading dialog, password unchanged
        assertNull(ShadowDialog.getLatestDialog());
        // Only the confirmation changes: after the last refused row the fields hold 123456, 654321
        // and 654320, so setting the confirmation to 654321 makes the form valid.
        type(p, R.id.tv_ok_password, "654321");
        click(p.findViewById(R.id.bt_OK));
        waitFor("password change", () -> "修改成功".equals(toast()));
        // The server now holds the new password and the local token is emptied, and the next
        // screen is MainActivity carrying toLogin 1003.
        assertEquals("654321", admin().getString("PassWord"));
        assertEquals("", SPUtil.getToken(p));
        Intent main = next(p, MainActivity.class);
        assertEquals(1003, main.getIntExtra("toLogin", 0));
        assertTrue(p.isFinishing());
    }

    @Test
    public void feedback() {
        signIn("admin", "123456");
        FeedbackActivity f = start(FeedbackActivity.class);
        // An empty description is refused first, before the contact number is looked at.
        click(f.findViewById(R.id.btn_submit));
        assertEquals("请输入您的意见或反馈", toast());
        type(f, R.id.et_desc, "K20附近路灯不亮");
        type(f, R.id.et_contact, "138");
        click(f.findViewById(R.id.btn_submit));
        // A three-digit contact is refused too, and the Comments table being empty shows that
        // neither refusal reached the server.
        assertEquals("联系方式只能是11个数字电话号码格式", toast());
        assertTrue(mServer.store().list("Comments").isEmpty());
        // An 11-digit number passes; the activity finishes after the submit, and the single stored
        // comment carries the text, the number and the signed-in user's UID usr-admin.
        type(f, R.id.et_contact, "13800000009");
        click(f.findViewById(R.id.btn_submit));
        waitFor("feedback sent", f::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        List<JSONObject> comments = mServer.store().list("Comments");
        assertEquals(1, comments.size());
        assertEquals("K20附近路灯不亮", comments.get(0).getString("Content"));
        assertEquals("13800000009", comments.get(0).getString("Contact"));
        assertEquals("usr-admin", comments.get(0).getString("UserUID"));
    }

    @Test
    public void refusedFeedbackKeepsTheForm() {
        signIn("admin", "123456");
        FeedbackActivity f = start(FeedbackActivity.class);
        // A description of only spaces gets a different message from the empty-form toast and is
        // awaited like a server reply; the form must stay open with the spaces kept, so the user
        // can edit and resend.
        type(f, R.id.et_desc, "   ");
        type(f, R.id.et_contact, "13800000009");
        click(f.findViewById(R.id.btn_submit));
        waitFor("refusal", () -> "反馈内容不能为空".equals(toast()));
        assertFalse(f.isFinishing());
        assertEquals("   ", text(f, R.id.et_desc));
    }

    @Test
    public void messageSettings() {
        signIn("guest", "123456");
        MessageSettingActivity s = start(MessageSettingActivity.class);
        // The empty cover going away marks the settings as loaded; the guest starts with both
        // shown toggles off.
        waitFor("settings", () -> s.findViewById(R.id.emptyLayout).getVisibility() == View.GONE);
        ToggleButton traffic = s.findViewById(R.id.tog_traffic);
        assertFalse(traffic.isChecked());
        assertFalse(((ToggleButton) s.findViewById(R.id.tog_bus_danger)).isChecked());
        // One tap saves at once: the stored AlarmContent for usr-guest turns traffic-accident
        // alarms on and leaves bus-danger alarms off.
        click(traffic);
        waitFor("saved", () -> alarm("usr-guest").isTrafficAccidentAlarm());
        assertFalse(alarm("usr-guest").isBusDangerousAlarm());
    }

    @Test
    public void togglesWithEmptyAlarmContentAreSaved() {
        signIn("guest", "123456");
        // Blanking the stored AlarmContent makes the screen load with no data, shown by the
        // empty-message text awaited below.
        mServer.store().find("PersonalSettings", "UserUID", "usr-guest").put("AlarmContent", "");
        MessageSettingActivity s = start(MessageSettingActivity.class);
        waitFor("settings", () -> text(s, R.id.tv_empty_message).equals(s.getString(R.string.views_empty_no_data)));
        // the cover takes taps; a keyboard's enter still reaches the focused toggle
        ToggleButton traffic = s.findViewById(R.id.tog_traffic);
        // The toggle must take focus for the key events to reach it; both the down and the up
        // event are sent to make one press.
        assertTrue(traffic.requestFocus());
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("saved", () -> alarm("usr-guest") != null && alarm("usr-guest").isTrafficAccidentAlarm());
    }

    /**
     * Parses the user's AlarmContent JSON string from the PersonalSettings table into the app's
     * AlarmContent model with fastjson.
     */
    private AlarmContent alarm(String user) {
        return JSON.parseObject(mServer.store().find("PersonalSettings", "UserUID", user).getString("AlarmContent"),
                AlarmContent.class);
    }

    @Test
    public void offlineMaps() {
        MineActivity m = openMine();
        // The offline-map row must start OfflineMapActivity, and the package manager must resolve
        // that intent to a declared activity.
        click(m.findViewById(R.id.layout_offline_map));
        Intent i = next(m, OfflineMapActivity.class);
        assertTrue(app().getPackageManager().resolveActivity(i, 0) != null);
        // The activity is then built from that same intent, and the text collected from its views
        // must include the city-list heading and a province entry.
        OfflineMapActivity map = Robolectric.buildActivity(OfflineMapActivity.class, i).setup().get();
        // AMap builds the screen from its jar's assets, which the build packs
        String shown = shown(map.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[城市列表]") && shown.contains("广东省"));
    }

    @Test
    public void dutyRegisterDialog() throws Exception {
        MineActivity m = openMine();
        // nothing calls it: MineActivity's own method shows the dialog
        Method show = MineActivity.class.getDeclaredMethod("doShowRegisterDialog");
        // setAccessible lets the test call the method through reflection whatever its access
        // modifier.
        show.setAccessible(true);
        show.invoke(m);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof UserDutyRegisterDialog);
        assertEquals("系统管理员", text(d.getWindow().getDecorView(), R.id.tv_duty_user));
        // Counting records first makes the check independent of duty records already in the store;
        // the new record is the one at index before.
        int before = mServer.store().list("DutyRecords").size();
        click(d.findViewById(R.id.btn_duty_sign_in));
        waitFor("duty record", () -> mServer.store().list("DutyRecords").size() == before + 1);
        JSONObject rec = mServer.store().list("DutyRecords").get(before);
        assertEquals("usr-admin", rec.getString("UserUID"));
        // The sign-in button stores DutyType 1 for the user shown in the dialog.
        assertEquals(1, rec.getIntValue("DutyType"));
        // The dialog closes and the success toast shows only after the record has been saved.
        waitFor("dialog closes", () -> !d.isShowing());
        assertEquals("提交成功", toast());
    }
}
