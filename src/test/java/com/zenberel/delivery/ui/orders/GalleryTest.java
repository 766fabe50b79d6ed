package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;

import br.delivery.R;

import org.junit.Test;

/**
 * The order photos gallery: a point's invisible-mile photos (the stand-in's order 5251) open from the photo link
 * of the point's note on the order screen in InvisibleMileGalleryActivity, one page a photo.
 */
public class GalleryTest extends OrderScreenTest {

    @Test
    public void pointPhotosOpenInTheGallery() {
        logIn();
        OrderDetailsActivity screen = launch(OrderDetailsActivity.class, OrderDetailsActivity.createListIntent(app(), "5251"));
        String link = screen.getString(R.string.photo_instruction);
        TextView[] note = new TextView[1];
        waitUntil(() -> (note[0] = find(screen.getWindow().getDecorView(), link)) != null);

        Spanned text = (Spanned) note[0].getText();
        text.getSpans(text.toString().indexOf(link), text.length(), ClickableSpan.class)[0].onClick(note[0]);

        InvisibleMileGalleryActivity gallery = launch(InvisibleMileGalleryActivity.class, waitForStarted(InvisibleMileGalleryActivity.class));
        ViewPager pages = gallery.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertFalse(gallery.isFinishing());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.pageControl).getVisibility());
    }

    /** The shown text view whose text holds text. */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
