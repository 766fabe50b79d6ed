/*
 * Shows one image file full screen: it loads the file from the path in the INTENT_PARAM_IMAGE
 * extra into an ImageView scaled to fit, and records an analytics screen view on every resume.
 */
package com.zenberel.delivery.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.OtherScreen;

public class FullscreenImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String path = getIntent().getExtras().getString("INTENT_PARAM_IMAGE");

        // BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves the
        // view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ImageView imageView = new ImageView(FullscreenImageActivity.this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageBitmap(bitmap);
        setContentView(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(OtherScreen.INSTANCE);
    }
}
