/*
 * Full-screen image viewer. start() puts an image URL into the launching Intent under IMAGE_URL,
 * and onCreate reads that URL back and has a Picasso instance load it into the single ImageView.
 * onResume reports a screen view to analytics.
 */
package com.zenberel.delivery.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import br.delivery.R;

import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.utils.PicassoFactory;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.OtherScreen;

public class ImageActivity extends BaseActivity {
    private ImageView imageView;

    /**
     * Callers only pass the URL; the key written here must stay identical to the one read in
     * onCreate, or the viewer receives no URL.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("IMAGE_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout must hold a view with id imageView, because the cast and the Picasso
        // load below both rely on it.
        setContentView(R.layout.image_activity);

        imageView = (ImageView) findViewById(R.id.imageView);

        String url = getIntent().getStringExtra("IMAGE_URL");
        PicassoFactory.createPicasso(this)
                .load(Uri.parse(url))
                .into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(OtherScreen.INSTANCE);
    }
}
