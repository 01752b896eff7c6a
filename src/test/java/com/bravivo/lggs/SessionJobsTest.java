/*
 * Tests the session's lifecycle: sign in, expire or replace tokens on the server store or in
 * SPUtil, then start screens and check the stored tokens and which activity is launched next. Each
 * test sets up the server-side or stored state first, then starts the screen or sends the request
 * that will run into it, so the order of setup calls matters. The logout test also starts the push
 * service and raises a notification, so it can check that the socket, the notification and the
 * service are torn down with the session.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventToLogin;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.service.EventReceiveService;
import com.bravivo.lggs.ui.activity.LoginActivity;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.FacilityWatchActivity;
import com.bravivo.lggs.ui.activity.user.MineActivity;
import com.bravivo.lggs.utils.SPUtil;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import backend.PushServer;

/** Keeping and ending the session. */
public class SessionJobsTest extends AppTest {

    /** The main screen's requests answered 005: the tokens are renewed, the user stays, the next request works. */
    @Test
    public void code005StoresRefreshedTokens() {
        signIn("admin", "123456");
        // as LoginActivity keeps them: the permissions request's 401 goes through the interceptor,
        // which logs in again with them when a parallel 005 refresh cancels its own refresh
        SPUtil.putString(app(), "userName", "admin");
        SPUtil.putString(app(), "userPassword", "123456");
        // Kept so the test can show the stored token really changed, not just that some token
        // works.
        String oldToken = SPUtil.getToken(app());
        // Expired before MainActivity starts, so the screen's first requests all meet an expired
        // access token.
        mServer.store().expireAccessTokens();
        MainActivity main = start(MainActivity.class);
        // Holds only once the stored token is one the server store maps to a user.
        waitFor("refreshed token", () -> mServer.store().userOfToken(SPUtil.getToken(app())) != null);
        // Lets parallel requests, such as the permissions 401 that may re-login, finish writing
        // tokens before the assertions read them.
        waitFor("requests done", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNotEquals(oldToken, SPUtil.getToken(app()));
        assertEquals("admin", mServer.store().userOfToken(SPUtil.getToken(app())).getString("LoginName"));
        assertFalse(main.isFinishing());

        // A new screen makes its own request; the profile name appears only if the server accepts
        // the renewed token.
        MineActivity mine = start(MineActivity.class);
        TextView name = mine.findViewById(R.id.tv_user_name);
        waitFor("profile with the new token", () -> "系统管理员".equals(name.getText().toString()));
    }

    @Test
    public void invalidGrantClearsTokensAndReturnsToLogin() {
        signIn("admin", "123456");
        // Keeps the current access token but swaps in a refresh token the server does not know, so
        // renewing after the expiry below fails.
        SPUtil.putTokenAndRefreshToken(app(), SPUtil.getToken(app()), "no-such-refresh-token");
        mServer.store().expireAccessTokens();
        MainActivity main = start(MainActivity.class);
        waitFor("back to login", main::isFinishing);
        // A cleared token reads back as an empty string, not null.
        assertEquals("", SPUtil.getToken(app()));
        assertEquals("", SPUtil.getRefreshToken(app()));
        next(main, LoginActivity.class);
    }

    @Test
    public void bare401IsRenewedByTheInterceptor() {
        signIn("admin", "123456");
        // The expected value is read straight from the server's user record, not from the app.
        String expected = mServer.store().find("Users", "LoginName", "admin").getString("Permission");
        mServer.store().expireAccessTokens();
        // No screen is running: the interceptor alone has to renew the token for this request to
        // return the permissions.
        assertEquals(expected, permissions("permissions after refresh"));
        assertEquals("admin", mServer.store().userOfToken(SPUtil.getToken(app())).getString("LoginName"));

        // refresh token refused too: the interceptor logs in again with the stored name and password
        SPUtil.putString(app(), "userName", "lisi");
        SPUtil.putString(app(), "userPassword", "123456");
        // Both tokens are stale, so neither the access nor the refresh token works and only the
        // stored name and password are left.
        SPUtil.putTokenAndRefreshToken(app(), "stale", "stale");
        assertEquals(mServer.store().find("Users", "LoginName", "lisi").getString("Permission"),
                permissions("permissions after re-login"));
        assertEquals("lisi", mServer.store().userOfToken(SPUtil.getToken(app())).getString("LoginName"));

        // the stored password is refused as well: the tokens are cleared and the app returns to login
        MainActivity main = start(MainActivity.class);
        // MainActivity's own requests finish while the credentials still work, so only the request
        // below runs into the wrong password.
        waitFor("requests done", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        SPUtil.putString(app(), "userPassword", "wrong");
        SPUtil.putTokenAndRefreshToken(app(), "stale", "stale");
        // The listener does nothing; the outcome is seen only through MainActivity finishing.
        RequestHandler.getInstance().getPermissions(new RequestListener<String>());
        waitFor("back to login", main::isFinishing);
        assertEquals("", SPUtil.getToken(app()));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() {
        signIn("admin", "123456");
        // Built with a controller rather than start, so the same instance can receive the new
        // intent at the end of the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The profile request fills spUserInfo; it must be non-empty before logout for the
        // clearing check to mean anything.
        waitFor("profile", () -> !SPUtil.getString(app(), "spUserInfo", "").isEmpty());
        dropLeakedSockets(mServer);
        ServiceController<EventReceiveService> service = Robolectric.buildService(EventReceiveService.class)
                .create().startCommand(0, 1);
        waitFor("push login", () -> mServer.push().loggedInCount() == 1);
        // A type 4 push to every connection raises notification 0, which logout has to cancel.
        mServer.push().push(4, new JSONArray(), PushServer.ALL);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("new-event notification", () -> shadowOf(nm).getNotification(0) != null);

        MineActivity mine = start(MineActivity.class);
        click(mine, R.id.layout_exit_login);
        // Logout runs only from the confirmation dialog's positive button.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("", SPUtil.getToken(app()));
        assertEquals("", SPUtil.getRefreshToken(app()));
        assertEquals("", SPUtil.getString(app(), "spUserInfo", ""));
        // Robolectric only records the stop request, so the test destroys the service itself on
        // the next line.
        assertEquals(EventReceiveService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        waitFor("socket closed", () -> mServer.push().loggedInCount() == 0);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(mine.isFinishing());

        // MineActivity leaves by starting MainActivity; feeding that intent to the live instance
        // runs its onNewIntent, which finishes it and opens login.
        Intent back = next(mine, MainActivity.class);
        main.newIntent(back);
        assertTrue(main.get().isFinishing());
        next(main.get(), LoginActivity.class);
    }

    @Test
    public void eventToLoginReturnsToLogin() {
        MainActivity main = openMain("admin");
        EventUtil.postEvent(new EventToLogin());
        // Lets the main looper deliver the event before the check.
        idle();
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }

    /** onNewIntent of MainActivity ("toLogin") and FacilityWatchActivity ("roadCode") needs a reused instance. */
    @Test
    public void launchModesLetOnNewIntentRun() throws Exception {
        PackageManager pm = app().getPackageManager();
        for (Class<?> c : new Class<?>[]{MainActivity.class, FacilityWatchActivity.class}) {
            ActivityInfo info = pm.getActivityInfo(new ComponentName(app(), c), 0);
            // With either launch mode, an intent for a running instance goes to onNewIntent
            // instead of creating a new one.
            assertTrue(c.getSimpleName(), info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP);
        }
    }
}
