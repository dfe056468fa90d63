// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which is not served here:
// see CropImage.java.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the crop frame's options that the app names.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /**
     * The library also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
