// Stand-in for the PhotoPicker library (me.iwf.photopicker), written from the app's calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/** Shows one photo of a list full screen through the system viewer (ACTION_VIEW). */
public class PhotoPreview {

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> mPhotos = new ArrayList<>();
        private int mCurrentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            mPhotos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            mCurrentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            String photo = mPhotos.get(mCurrentItem);
            Uri uri = photo.contains("://") ? Uri.parse(photo) : Uri.fromFile(new java.io.File(photo));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            activity.startActivity(intent);
        }
    }
}
