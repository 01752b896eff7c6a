package com.bravivo.lggs;

import static org.junit.Assert.fail;

import android.os.Looper;

import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.TokenModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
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
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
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
}
