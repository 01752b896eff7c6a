/*
 * Has no screen of its own: it drives one capture and then finishes. onCreate checks the camera
 * permission and either starts the capture or asks for it, and onRequestPermissionsResult resumes
 * the same way. startCapture launches the system recorder, and onActivityResult hands the returned
 * content URI to saveVideo, which streams it into a timestamped .mp4 file.
 */
package com.bravivo.lggs.ui.activity.event;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bravivo.lggs.R;
import com.bravivo.lggs.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a video with the system camera and copies it into the app's movie folder. Answers
 * RESULT_OK with the file's absolute path in the "filename" extra; cancelled otherwise.
 */
public class RecordVideoActivity extends Activity {
    public static final String EXTRA_FILE_NAME = "filename";
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the capture is already running.
        if (savedInstanceState != null) {
            return;
        }
        // The capture intent is refused while the manifest's CAMERA permission is not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked because CAMERA is the only permission ever requested; an
        // empty grantResults, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            ToastUtil.showShortToast(R.string.views_toast_camera_denied);
            finish();
        }
    }

    private void startCapture() {
        try {
            // Throws ActivityNotFoundException when no installed app handles video capture.
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(R.string.views_toast_no_recorder);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A user cancel or a reply without a URI skips the copy and shows no toast, and setResult
        // is never called.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = saveVideo(data.getData());
            if (path != null) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_NAME, path));
            } else {
                ToastUtil.showShortToast(R.string.views_toast_video_error);
            }
        }
        finish();
    }

    /** Copies the recorded video to a file of our own; null when that fails. */
    private String saveVideo(Uri uri) {
        // getExternalFilesDir returns null when external storage is unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // Names carry the time only to the second, so two saves within the same second share a
        // name and the second overwrites the first.
        File file = new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".mp4");
        // Both streams are closed on every exit, including the early null return.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Removes a partly written file so no truncated video is left behind; a
            // FileNotFoundException from openInputStream also lands here.
            file.delete();
            return null;
        }
    }
}
