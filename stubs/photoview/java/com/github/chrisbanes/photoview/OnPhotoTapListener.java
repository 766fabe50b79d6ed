// Stand-in for the PhotoView library (not served by Maven Central), written from this project's
// callers: hears taps on the photo, with the tap's place as fractions of the photo's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
