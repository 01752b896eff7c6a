/*
 * Starts the activity the manifest declares as launcher, prints the visible texts of its window to
 * standard output, and checks that it is the login screen, that the application object is
 * AppContext and that the first start wrote the initial base-data update time.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivo.lggs.ui.activity.LoginActivity;

import org.junit.Test;

/**
 * README's start command (mvn test -Dtest=StartAppTest): launches the manifest's launcher activity
 * against the stand-in backend and prints the texts the screen shows.
 */
public class StartAppTest extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = app().getPackageManager()
                .getLaunchIntentForPackage(app().getPackageName());
        // The class is taken from the launch intent rather than named in the test, so the
        // assertion below checks the manifest itself.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = start(launcher, launch);
        StringBuilder shown = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), shown);
        System.out.println("== " + launcher.getSimpleName() + " shows:" + shown);

        assertEquals(LoginActivity.class, launcher);
        assertTrue(app() instanceof AppContext);
        assertFalse(activity.isFinishing());
        // the first start seeds the base-data update time
        assertEquals("2000-01-01 00:00:00", AppContext.getAppContext().getDaoSession()
                .getUpdateTimeDao().load(1L).getUpdateTime());
    }

    /**
     * Depth-first walk that adds " [text]" for each shown TextView, using the hint when the text
     * is empty; an empty field with a hint adds its hint.
     */
    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped here.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (s != null && s.length() > 0) out.append(" [").append(s).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
