package com.bravivo.lggs.utils;

import android.content.Context;
import android.os.Environment;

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
}
