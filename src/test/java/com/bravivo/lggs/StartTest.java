package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravivo.lggs.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsLoginAndSeedsUpdateTime() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        assertEquals("2000-01-01 00:00:00", AppContext.getAppContext().getDaoSession()
                .getUpdateTimeDao().load(1L).getUpdateTime());
        assertTrue(!activity.isFinishing());
    }
}
