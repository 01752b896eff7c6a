// Stand-in for the MPermissions library (com.zhy.m.permission), written from the app's calls.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Requests permissions and calls the activity's @PermissionGrant / @PermissionDenied method of
 * the request code. The activity must forward onRequestPermissionsResult here.
 */
public class MPermissions {

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Every listed permission is requested again, not just the missing ones, whereas
                // the library asks only for those not yet granted.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        invoke(activity, PermissionGrant.class, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        invoke(activity, granted ? PermissionGrant.class : PermissionDenied.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(type);
                int code = a instanceof PermissionGrant ? ((PermissionGrant) a).value()
                        : a instanceof PermissionDenied ? ((PermissionDenied) a).value() : -1;
                if (a != null && code == requestCode) {
                    try {
                        m.setAccessible(true);
                        m.invoke(target);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
