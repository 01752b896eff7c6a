// Stand-in for the PhotoPicker library (me.iwf.photopicker), written from the app's calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks photos with the system picker (ACTION_PICK, several allowed) and turns the result into
 * file paths for the host's onActivityResult.
 */
public class PhotoPickUtils {

    public static final int REQUEST_CODE = 233;

    private static Context sContext;
    private static ArrayList<String> sSelected = new ArrayList<>();

    public interface PickHandler {
        void onPickSuccess(ArrayList<String> photos);

        void onPreviewBack(ArrayList<String> photos);

        void onPickFail(String error);

        void onPickCancle();
    }

    /** Opens the picker; the paths already selected are kept in front of the new ones. */
    public static void startPick(Activity activity, ArrayList<String> selected) {
        sContext = activity.getApplicationContext();
        sSelected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        // The system picker is used here, with no count limit or camera option, whereas the
        // library opens its own photo grid activity.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Ignores results of other request codes. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, PickHandler handler) {
        // onPreviewBack is never called here, whereas the library also reports the return from its
        // preview screen through it.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            handler.onPickCancle();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> photos = new ArrayList<>(sSelected);
        try {
            for (Uri uri : uris) {
                String path = toPath(uri);
                if (!photos.contains(path)) {
                    photos.add(path);
                }
            }
        } catch (Exception e) {
            handler.onPickFail(e.getMessage());
            return;
        }
        if (uris.isEmpty()) {
            handler.onPickFail("no photo");
        } else {
            handler.onPickSuccess(photos);
        }
    }

    /** file: gives its path; content: the media store path, or a copy in the cache dir. */
    private static String toPath(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = sContext.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        File file = new File(sContext.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        return file.getAbsolutePath();
    }
}
