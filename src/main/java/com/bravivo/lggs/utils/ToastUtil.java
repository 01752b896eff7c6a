/*
 * Shows short toasts through the application context, so callers need no activity; one overload
 * takes text, the other a string resource id.
 */
package com.bravivo.lggs.utils;

import android.widget.Toast;

import com.bravivo.lggs.AppContext;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(AppContext.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        Toast.makeText(AppContext.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
