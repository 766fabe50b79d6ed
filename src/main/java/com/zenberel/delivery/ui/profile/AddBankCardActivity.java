/*
 * Hosts a WebView that loads a card-adding page and watches each navigated URL for the success and
 * fail substrings passed in the launch intent. When a page finishes loading after one of them was
 * seen, it shows a single success or error dialog, and dismissing that dialog refreshes the
 * courier and finishes the activity. The WebView lives in a WebViewHolder that is looked up by an
 * id saved in the instance state, so a recreated activity reattaches the same page instead of
 * reloading it. The holder is reference counted through acquire and release in onCreate,
 * onSaveInstanceState, onResume and onDestroy.
 */
package com.zenberel.delivery.ui.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import br.delivery.R;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.utils.webview.WebViewHolder;

import app.core.base.logging.Logger;

import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.OtherScreen;

public class AddBankCardActivity extends BaseActivity {
	
	private LinearLayout rootLayout;
	/**
	 * Substrings matched with contains against every URL the page navigates to. Both are replaced
	 * from the intent extras in onCreate.
	 */
	private String successUrl = "";
    private String failUrl = "";
	private DProgressDialog progressDialog;
    private WebViewHolder sharedWebView;

    private static final String ADD_BANK_CARD_URL_EXTRA = "ADD_BANK_CARD_URL_EXTRA";
    private static final String SUCCESS_URL_EXTRA = "SUCCESS_URL_EXTRA";
    private static final String FAIL_URL_EXTRA = "FAIL_URL_EXTRA";
    private static final String WEB_VIEW_ID = "WEB_VIEW_ID";

    private final String tag = getClass().getSimpleName();
    /**
     * Set in shouldOverrideUrlLoading and acted on only in a later onPageFinished, so the dialog
     * appears once the target page has loaded.
     */
    private boolean successReached = false;
    private boolean failReached = false;
    /**
     * Latches after the first dialog so that further page loads never show another one.
     */
    private boolean finishHandled = false;
    /**
     * The holder's id, written into the saved state so the recreated activity can find the same
     * holder.
     */
    private int webViewId;
    /**
     * True while the acquire made in onSaveInstanceState has not been handed on or given back.
     */
    private boolean retainedForRestore = false;

    /**
     * The anonymous client captures this activity and reads and writes its progress dialog and
     * reached flags.
     */
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debug(tag, "webView event, page load finish: " + url);
                // Checking isFinishing avoids showing or dismissing the dialog while the activity
                // is being torn down.
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (successReached && !finishHandled) {
                    finishHandled = true;

                    // The courier is refreshed here before the dialog appears, and again through
                    // notifyUpdatable when the dialog is dismissed.
                    Updatable courier = AuthorizationManager.getInstance().getCourier();
                    if (courier != null) {
                        courier.update();
                    }
                    showSuccessDialog();
                }
                // If both flags were set, the success branch has already set finishHandled, so the
                // error dialog is skipped.
                if (failReached && !finishHandled) {
                    finishHandled = true;
                    showErrorDialog();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug(tag, "webView event, page load started: " + url);
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only ERROR_FAILED_SSL_HANDSHAKE shows an alert to the user; every code is logged
                // and hides the progress dialog.
                if (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
                    AlertHelper.showResAlertWithTitle(R.string.add_bank_card_unknown_error_title, R.string.add_bank_card_unknown_error_message);
                }
                Logger.debug(tag, "webView event, receive error, error code: " + errorCode + " description: " + description + " failing url: " + failingUrl);
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug(tag, "Override url loading: " + url);
                // Both checks run for every URL, and the "not success or fail" line is logged even
                // after a match.
                if (url != null && isSuccessUrl(url)) {
                    successReached = true;
                    Logger.debug(tag, "url: " + url + " is success url");
                }
                if (url != null && isFailUrl(url)) {
                    failReached = true;
                    Logger.debug(tag, "url: " + url + " is fail url");
                }
                Logger.debug(tag, "url: " + url + " is not success or fail url");
                // The URL is loaded into the same view and true is returned, so every navigation
                // stays inside this WebView.
                view.loadUrl(url);
                Logger.debug(tag, "finally, load url : " + url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.debug(tag, "webView event, on received error: ");
                // Logs the request method and headers, and leaves the progress dialog as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Logger.debug(tag, "method: " + request.getMethod());
                    if (request.getRequestHeaders() != null) {
                        Logger.debug(tag, "headers: ");
                        for (String key : request.getRequestHeaders().keySet()) {
                            Logger.debug(tag, key + " " + request.getRequestHeaders().get(key));
                        }
                    }
                }
            }
        };
    }

    /**
     * onCreate reads all three extras through getExtras, so launching through this method
     * guarantees that the extras bundle exists.
     */
    public static Intent createIntent(Context context, String addBankCardUrl, String successUrl, String failUrl) {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        intent.putExtra(ADD_BANK_CARD_URL_EXTRA, addBankCardUrl);
        intent.putExtra(SUCCESS_URL_EXTRA, successUrl);
        intent.putExtra(FAIL_URL_EXTRA, failUrl);
        return intent;
    }

    private boolean isFailUrl(String url) {
        // Substring test. For example, failUrl "/fail" matches "/pay/fail?id=7" and any longer URL
        // containing it.
        return url.contains(failUrl);
    }

    private boolean isSuccessUrl(String url) {
        return url.contains(successUrl);
    }

    private void onBackConfirmed(DialogInterface dialog, int which) {
        notifyUpdatable();
        finish();
    }

    private void onErrorDismissed(DialogInterface dialog, int which) {
        notifyUpdatable();
        finish();
    }

    private void onSuccessDismissed(DialogInterface dialog, int which) {
        notifyUpdatable();
        // Only the success path sets RESULT_OK. The back and error paths finish with the default
        // result.
        setResult(RESULT_OK);
        finish();
    }

    private void showExitDialog() {
        // create confirmation dialog
        new AlertDialogView(this, new AlertBuilder()
            .setMessage(getResources().getString(R.string.profile_add_card_end))
            .setPositiveButton(R.string.yes, (dialog, which) -> onBackConfirmed(dialog, which))
            .setNegativeButton(R.string.no, null)
            .build()).show();
    }

    private void showErrorDialog() {
        new AlertDialogView(this, new AlertBuilder()
                .setTitle(R.string.warning)
                .setMessage(R.string.profile_add_card_error)
                .setPositiveButton(R.string.ok, (dialog, which) -> onErrorDismissed(dialog, which))
                .build()).show();
    }

    private void showSuccessDialog() {
        new AlertDialogView(this, new AlertBuilder()
                .setTitle(R.string.warning)
                .setMessage(R.string.profile_add_card_success)
                .setPositiveButton(R.string.ok, (dialog, which) -> onSuccessDismissed(dialog, which))
                .setCancelable(false)
                .build()).show();
    }

    private void notifyUpdatable() {
        Updatable updatableObject = AuthorizationManager.getInstance().getCourier();
        if ( updatableObject != null)
            updatableObject.update();
    }

    @Override
    public void onBackPressed() {
        Logger.debug(tag, "user press back button");
        // The view is obtained through the holder, so back first walks the WebView history and
        // asks to exit only when there is no history left.
        WebView webView = sharedWebView.attachToContext(this);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showExitDialog();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        rootLayout = findViewById(R.id.root);
        // The progress dialog is shown at once and is later hidden by the first onPageFinished or
        // onReceivedError.
        progressDialog = DProgressDialog.showWithResources(this, R.string.loading, R.string.please_wait);

        String addBankCardUrl = getIntent().getExtras().getString(ADD_BANK_CARD_URL_EXTRA);
        successUrl = getIntent().getExtras().getString(SUCCESS_URL_EXTRA);
        failUrl = getIntent().getExtras().getString(FAIL_URL_EXTRA);
        Logger.debug(tag, "url to open: " +addBankCardUrl);
        Logger.debug(tag, "success url: " + successUrl);
        Logger.debug(tag, "fail url: " + failUrl);
        WebView webView = null;

        // Restore path: if the holder with the saved id still exists, its page and client are
        // reused, and no URL is loaded and no client is set.
        if (savedInstanceState != null && savedInstanceState.containsKey(WEB_VIEW_ID)) {
            webViewId = savedInstanceState.getInt(WEB_VIEW_ID);
            if (WebViewHolder.getInstance(webViewId) != null) {
                Logger.debug(tag, "SharedWebView is not null");
                sharedWebView = WebViewHolder.getInstance(webViewId);
                webView = sharedWebView.attachToContext(this);
            }
        }

        // Reached on a first launch, or when the saved id no longer maps to a holder.
        if (sharedWebView == null) {
            Logger.debug(tag, "SharedWebView is null, instantiating new instance");

            sharedWebView = WebViewHolder.create(this);
            webView = sharedWebView.attachToContext(this);
            webView.getSettings().setJavaScriptEnabled(true);
            Logger.debug(tag, "Web view start load url: " + addBankCardUrl);
            webView.loadUrl(addBankCardUrl);
            webView.setWebViewClient(createWebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            Logger.log("shared onCreate onRetain +1");
            // Reference count: a new holder is acquired once here, onSaveInstanceState acquires
            // once (given back in onResume if this same instance returns), and each onDestroy
            // releases once. Across one rotation that is +1
            // create, +1 save, -1 destroy, leaving 1 for the restored instance, whose own destroy
            // brings it to 0.
            if (sharedWebView != null)
                sharedWebView.acquire();
        }
        // The view is added to this activity's root layout on both paths.
        rootLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Recorded on both paths so onSaveInstanceState always writes the current holder's id.
        webViewId = sharedWebView.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(tag, "leave Activity");
        Logger.log("shared onDestroy onRelease -1");
        // Each destroyed instance releases exactly once, matching the acquire made in onCreate or
        // inherited from onSaveInstanceState.
        if (sharedWebView != null)
        {
            sharedWebView.release();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(OtherScreen.INSTANCE);
        // Reached when state was saved but this same instance comes back without being destroyed,
        // so the extra acquire is given back.
        if (retainedForRestore && sharedWebView != null) {
            retainedForRestore = false;
            sharedWebView.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(WEB_VIEW_ID, webViewId);
        // The flag makes repeated saves without an intervening onResume acquire only once.
        if (sharedWebView != null && !retainedForRestore) {
            Logger.log("shared onCreate onRetain +1");
            retainedForRestore = true;
            sharedWebView.acquire();
        }
    }
}
