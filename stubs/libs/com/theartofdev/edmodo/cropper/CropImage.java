// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which is not served here:
// the members the app calls, written from the app's use of them. No crop frame is chosen: the
// picked image is taken whole.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Starts CropImageActivity for a fragment and reads the result it hands back.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_URI = "com.theartofdev.edmodo.cropper.URI";
    static final String EXTRA_ERROR = "com.theartofdev.edmodo.cropper.ERROR";
    static final String EXTRA_SAMPLE_SIZE = "com.theartofdev.edmodo.cropper.SAMPLE_SIZE";

    private CropImage() {
    }

    /**
     * The image is always asked of the device, as the app gives no source.
     */
    public static ActivityBuilder activity(Uri uri) {
        // The uri is ignored in this stub; the library crops the given image and asks the device
        // for one only when the uri is null.
        return new ActivityBuilder();
    }

    /**
     * Null when the activity handed back nothing, as when the user backed out.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_URI),
                (Exception) data.getSerializableExtra(EXTRA_ERROR),
                data.getIntExtra(EXTRA_SAMPLE_SIZE, 1));
    }

    public static final class ActivityBuilder {

        private ActivityBuilder() {
        }

        /**
         * Guidelines belong to a crop frame, which the stand-in doesn't show.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * The shape belongs to a crop frame, which the stand-in doesn't show.
         */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        /**
         * The result reaches the fragment's onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(new Intent(context, CropImageActivity.class),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;
        private final int sampleSize;

        ActivityResult(Uri uri, Exception error, int sampleSize) {
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }
}
