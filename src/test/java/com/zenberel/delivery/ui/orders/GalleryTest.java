/*
 * Checks that the photo link in a point's note on the order screen opens the image gallery with
 * one page per photo, and that the photo download carries no session header. A loopback HttpServer
 * records each request's headers and answers 404. Before logIn, the first point's hints of order
 * 5251 are pointed at that server, so the loaded order carries those URLs. The test then finds the
 * note by its link text, fires the link's span, launches the gallery that this started, and checks
 * its pages and the recorded headers.
 */
package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;

import br.delivery.R;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The order photos gallery: a point's invisible-mile photos (the stand-in's order 5251) open from the photo link
 * of the point's note on the order screen in InvisibleMileGalleryActivity, one page a photo. The photos stand on
 * another host than the app's server (here a local one under the name localhost), which gets no session.
 */
public class GalleryTest extends OrderScreenTest {

    private HttpServer photos;

    /**
     * Runs after each test, whatever its outcome; photos stays null when a test fails before
     * creating the server.
     */
    @After
    public void stopPhotos() {
        if (photos != null) {
            photos.stop(0);
        }
    }

    @Test
    public void pointPhotosOpenInTheGallery() throws Exception {
        // Thread-safe list: the handler adds from the server's threads while the test thread polls
        // it.
        List<Headers> photoRequests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back through getAddress().getPort();
        // backlog 0 keeps the system default.
        photos = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        photos.createContext("/", exchange -> {
            photoRequests.add(exchange.getRequestHeaders());
            // -1 means no body; the test needs only the request headers, not an image.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        photos.start();
        // Every hint of the first point gets the same URL, with host name localhost rather than
        // the app's server.
        for (JsonElement hint : backend().state().find("orders", "order_id", "5251").getAsJsonArray("points").get(0)
                .getAsJsonObject().getAsJsonArray("invisible_mile_hints")) {
            hint.getAsJsonObject().addProperty("invisible_mile_hint_photo_url", "http://localhost:" + photos.getAddress().getPort() + "/hint.jpg");
        }
        logIn();
        OrderDetailsActivity screen = launch(OrderDetailsActivity.class, OrderDetailsActivity.createListIntent(app(), "5251"));
        String link = screen.getString(R.string.photo_instruction);
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the found view out.
        TextView[] note = new TextView[1];
        waitUntil(() -> (note[0] = find(screen.getWindow().getDecorView(), link)) != null);

        Spanned text = (Spanned) note[0].getText();
        // Calls the first clickable span found from the link text's first occurrence onward, as a
        // tap on the link would.
        text.getSpans(text.toString().indexOf(link), text.length(), ClickableSpan.class)[0].onClick(note[0]);

        InvisibleMileGalleryActivity gallery = launch(InvisibleMileGalleryActivity.class, waitForStarted(InvisibleMileGalleryActivity.class));
        ViewPager pages = gallery.findViewById(R.id.viewPager);
        // Two pages, so the first point must carry two hint photos.
        assertEquals(2, pages.getAdapter().getCount());
        assertFalse(gallery.isFinishing());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.pageControl).getVisibility());

        waitUntil(() -> !photoRequests.isEmpty());
        // getFirst gives null when the header is absent from the first recorded request.
        assertNull(photoRequests.get(0).getFirst("X-DV-Session"));
    }

    /** The shown text view whose text holds text. */
    private static TextView find(View view, String text) {
        // Depth-first search in child order: a view that is not VISIBLE is skipped with its whole
        // subtree, and the first match wins.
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
