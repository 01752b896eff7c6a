package com.bravivo.lggs.utils;

import android.app.Activity;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickUtils;

/**
 * Opens the photo picker; the result comes back to the caller's onActivityResult through
 * PhotoPickUtils.onActivityResult.
 */
public class PhotoSelectUtil {

    /**
     * @param selected photos already chosen (kept in the result), or null
     */
    public static void startSelect(Activity activity, ArrayList<String> selected) {
        PhotoPickUtils.startPick(activity, selected);
    }
}
