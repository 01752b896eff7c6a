package com.bravivo.lggs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCompressPhoto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Compresses photos before upload.
 */
public class ImageFactory {

    /**
     * Longest side kept when decoding, so large camera photos fit in memory.
     */
    private static final int MAX_SIDE = 2048;

    /**
     * Writes imgPath as a JPEG of at most maxSize KB (lowering the quality step by step) to
     * outPath; the source is deleted afterwards when needsDelete and the paths differ.
     */
    public void compressAndGenImage(String imgPath, String outPath, int maxSize, boolean needsDelete)
            throws IOException {
        File source = new File(imgPath);
        if (imgPath.equals(outPath) && source.length() <= maxSize * 1024L) {
            return;
        }
        Bitmap bitmap = decode(imgPath);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + imgPath);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        while (os.size() > maxSize * 1024 && quality > 10) {
            os.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        bitmap.recycle();
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            os.writeTo(fos);
        } finally {
            fos.close();
        }
        if (needsDelete && !imgPath.equals(outPath)) {
            source.delete();
        }
    }

    /**
     * Compresses each photo in place, to 512 KB at most, off the main thread, then posts
     * EventCompressPhoto. A file that throws keeps its original contents; the event is posted even
     * then, so the upload always follows.
     */
    public static void compressInBackground(final List<String> photos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageFactory factory = new ImageFactory();
                for (String photo : photos) {
                    try {
                        factory.compressAndGenImage(photo, photo, 512, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                EventUtil.postEvent(new EventCompressPhoto());
            }
        }).start();
    }

    private Bitmap decode(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(imgPath, options);
    }
}
