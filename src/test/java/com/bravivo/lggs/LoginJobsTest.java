/*
 * Drives LoginActivity through its form against the test server. It covers a login that stores
 * tokens and opens MainActivity, refused input, remembered credentials, logging in again when
 * tokens go stale, and the skip to main when a token exists. enter fills both fields and clicks
 * the button, and results are read back from SPUtil and the server store.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.bravivo.lggs.network.Api;
import com.bravivo.lggs.ui.activity.LoginActivity;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.utils.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import okhttp3.Request;
import okhttp3.Response;

public class LoginJobsTest extends AppTest {

    private static void enter(LoginActivity activity, String name, String pwd) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(name);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        idle(); // ButterKnife's click debounce is lifted by a posted task
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginStoresTokensAndOpensMain() {
        LoginActivity activity = start(LoginActivity.class);
        enter(activity, "admin", "123456");
        // The activity finishes itself after a good login. The stored token then maps back to
        // admin in the store.
        waitFor("login", activity::isFinishing);
        String token = SPUtil.getToken(activity);
        assertEquals("admin", mServer.store().userOfToken(token).getString("LoginName"));
        assertFalse(SPUtil.getRefreshToken(activity).isEmpty());
        next(activity, MainActivity.class);
    }

    @Test
    public void tokenEndpointIsReachedOverTls() throws Exception {
        // Calls the app's shared OkHttp client directly; a non-null handshake shows the token URL
        // was reached over TLS.
        Response response = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(Api.URL_GET_TOKEN).build()).execute();
        response.close();
        assertNotNull(response.handshake());
    }

    @Test
    public void emptyOrWrongCredentialsAreRefused() {
        LoginActivity activity = start(LoginActivity.class);
        enter(activity, "admin", "");
        // An empty password is refused with a toast before any request, and no activity starts.
        assertEquals("用户名或密码不能为空", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        enter(activity, "admin", "wrong");
        String error = activity.getString(R.string.toast_login_error);
        waitFor("login error", () -> error.equals(toast()));
        assertFalse(activity.isFinishing());
        // After the wrong password the stored token stays empty.
        assertEquals("", SPUtil.getToken(activity));
    }

    @Test
    public void rememberedCredentialsFillTheNextStart() {
        LoginActivity activity = start(LoginActivity.class);
        ((CheckBox) activity.findViewById(R.id.cb_pawss)).setChecked(true);
        enter(activity, "guest", "123456");
        waitFor("login", activity::isFinishing);
        // Clears the tokens so the next LoginActivity stays on the form instead of going straight
        // to main.
        SPUtil.putTokenAndRefreshToken(activity, "", "");

        LoginActivity again = start(LoginActivity.class);
        assertEquals("guest", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_pawss)).isChecked());

        ((CheckBox) again.findViewById(R.id.cb_pawss)).setChecked(false);
        enter(again, "guest", "123456");
        waitFor("login", again::isFinishing);
        SPUtil.putTokenAndRefreshToken(again, "", "");
        LoginActivity third = start(LoginActivity.class);
        assertEquals("", ((EditText) third.findViewById(R.id.et_account)).getText().toString());
        assertEquals("", ((EditText) third.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void unrememberedPasswordIsNotKeptYetTheSessionLogsInAgain() {
        LoginActivity activity = start(LoginActivity.class);
        enter(activity, "lisi", "123456");
        waitFor("login", activity::isFinishing);
        // Without the remember box checked, the password is not kept in preferences.
        assertEquals("", SPUtil.getString(activity, "userPassword", ""));
        // refresh token refused too: the interceptor logs in again with this run's password
        SPUtil.putTokenAndRefreshToken(activity, "stale", "stale");
        // The permissions helper waits under this label. The stored string matches lisi's
        // Permission in the store only once the session has signed in again.
        assertEquals(mServer.store().find("Users", "LoginName", "lisi").getString("Permission"),
                permissions("permissions after re-login"));
    }

    @Test
    public void laterStartWithTokenGoesStraightToMain() {
        start(LoginActivity.class);
        signIn("admin", "123456");
        LoginActivity activity = start(LoginActivity.class);
        // With a token stored, the activity finishes at once and starts MainActivity.
        assertTrue(activity.isFinishing());
        next(activity, MainActivity.class);
    }
}
