/*
 * A screen that shows a web page with a title bar, a loading indicator and error text. start packs
 * the URL, title and error text into the intent. onCreate picks the URL, upgrading http to https,
 * configures the WebView and starts loading. The WebViewClient callbacks then switch which of the
 * three views is visible, and back presses step through page history before the screen closes.
 */
package com.zenberel.delivery.ui.web_view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;

import app.core.base.logging.Logger;
import app.appconfig.AppConfigRepository;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.OtherScreen;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorText;
    private ActivityBar activityBar;
    /**
     * The field is package-private so WebViewActivityInjector can set it. It must be set before
     * onCreate, which reads it for the default URL.
     */
    AppConfigRepository appConfigRepository;

    public static void start(Context context, String url, String title, String errorText) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL_PARAM", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("ERROR_TEXT", errorText);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first, and the activity closes only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_view_activity);

        // The config URL is the fallback when the intent has no URL_PARAM extra, for example when
        // the screen is opened without start.
        String url = appConfigRepository.getClientConfig().getDefaultUrl();
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("URL_PARAM")) {
            url = getIntent().getExtras().getString("URL_PARAM");
        }

        if (url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        }
        webView = (WebView)findViewById(R.id.webView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        errorText = (TextView)findViewById(R.id.errorText);
        String errorMessage = getIntent().getStringExtra("ERROR_TEXT");
        // Without an ERROR_TEXT extra, the layout's own text stays in place.
        if (errorMessage != null) {
            errorText.setText(errorMessage);
        }
        activityBar = (ActivityBar)findViewById(R.id.activityBar);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished still arrives after a load error, so this guard keeps the error
                // visible instead of revealing the failed page. onPageStarted hides it again on
                // the next load.
                if (errorText.getVisibility() == View.VISIBLE) {
                    return;
                }

                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.log("Starting to load " + url);

                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false leaves link loading to the WebView itself, so navigation stays
                // inside this screen.
                return false;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setVisibility(View.GONE);
        // Consuming long presses blocks text selection and the context menu.
        webView.setOnLongClickListener(view -> true);
        webView.setLongClickable(false);
        // The screen starts in the loading state until a page callback changes it.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        webView.loadUrl(url);
        activityBar.setTitle(getIntent().getStringExtra("TITLE"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on first creation.
        Analytics.trackScreen(OtherScreen.INSTANCE);
    }
}
