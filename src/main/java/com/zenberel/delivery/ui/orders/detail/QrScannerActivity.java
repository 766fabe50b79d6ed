/*
 * Full-screen QR scanner that returns the first decoded text to the activity that launched it.
 * start() opens it for a result, optionally carrying an Intent to hand back. The camera runs
 * between onResume and onPause. handleResult ends the activity with RESULT_OK and the text under
 * the key code.
 */
package com.zenberel.delivery.ui.orders.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import br.delivery.R;

import com.zenberel.delivery.ui.BaseActivity;

import com.google.zxing.Result;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.OtherScreen;

public class QrScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    private void finishWithCode(String code) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("code", code);
        // The cast selects the Parcelable overload of putExtra. When start() attached no
        // returnable_data, this stores null.
        resultIntent.putExtra("returnable_data", (Parcelable) getIntent().getParcelableExtra("returnable_data"));
        // Also copies every extra the launching intent carried into the result.
        resultIntent.putExtras(getIntent());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public static void start(Activity activity, Intent returnable_data) {
        Intent intent = new Intent(activity, QrScannerActivity.class);
        if (returnable_data != null) {
            intent.putExtra("returnable_data", returnable_data);
        }
        // The launcher's onActivityResult receives request code 120.
        activity.startActivityForResult(intent, 120);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scannerView = new ZXingScannerView(this);
        setContentView(R.layout.activity_qr_signature);

        ViewGroup contentFrame = findViewById(R.id.activity_qr_signature);
        // The scanner view is built in code and placed inside the container defined by the layout.
        contentFrame.addView(scannerView);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the screen is left; onResume starts it again.
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(OtherScreen.INSTANCE);
        // The result handler is set again on every resume, before startCamera() is called.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        scannerView.resumeCameraPreview(this);
        // Stops a second scan from being delivered once finish() has already been called.
        if(!isFinishing()) {
            String result = rawResult.getText();
            finishWithCode(result);
        }
    }
}
