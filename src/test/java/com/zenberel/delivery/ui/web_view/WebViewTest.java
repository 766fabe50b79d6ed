package com.zenberel.delivery.ui.web_view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import org.junit.Test;

import br.delivery.R;

/** The app's web page screen, which links such as the EULA, route rules and contract help open. */
public class WebViewTest extends AppTest {

    @Test
    public void aLinkOpensInTheAppsWebPage() {
        logIn();
        WebViewActivity.start(launch(OrdersActivity.class), "http://example.org/rules", "Rules", "Cannot load the page");

        WebViewActivity page = launch(WebViewActivity.class, waitForStarted(WebViewActivity.class));

        assertEquals("https://example.org/rules", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
