package com.bravivo.lggs.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {

    /**
     * A file of that name in the app's pictures folder (camera output); the folder is created.
     */
    public static File getImgPath(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * The URI another app (installer, camera) gets for a file of ours: from N on a content URI of
     * the manifest's FileProvider, as file URIs may not leave the app; a file URI before.
     */
    public static Uri getShareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.bravivo.hmdq.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
