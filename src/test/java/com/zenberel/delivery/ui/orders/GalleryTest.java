package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;

import br.delivery.R;

import org.junit.Test;

/**
 * The order photos gallery: a point's invisible-mile photos open from the order screen in InvisibleMileGalleryActivity,
 * one page a photo.
 */
public class GalleryTest extends OrderScreenTest {

    @Test
    public void pointPhotosOpenInTheGallery() {
        JsonArray hints = new JsonArray();
        for (int id = 1; id <= 2; id++) {
            JsonObject hint = new JsonObject();
            hint.addProperty("invisible_mile_hint_id", id);
            hint.addProperty("invisible_mile_hint_photo_url", "http://127.0.0.1:1/hint" + id + ".jpg");
            hints.add(hint);
        }
        point("5004", "9007").add("invisible_mile_hints", hints);
        OrderDetailsActivity screen = openOrder("5004");

        screen.openInvisibleMileGallery("9007");

        InvisibleMileGalleryActivity gallery = launch(InvisibleMileGalleryActivity.class, waitForStarted(InvisibleMileGalleryActivity.class));
        ViewPager pages = gallery.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertFalse(gallery.isFinishing());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.pageControl).getVisibility());
    }
}
