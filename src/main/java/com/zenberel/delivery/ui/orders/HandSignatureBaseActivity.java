/*
 * Base for hand-signature screens. A static launcher opens HandSignatureActivity for a result, and
 * after creation the bar's back button is hidden unless a subclass enables it.
 */
package com.zenberel.delivery.ui.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import br.delivery.R;

import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;

public abstract class HandSignatureBaseActivity extends BaseActivity {

    /**
     * The title is the signature_of text plus pointName, or plus pointId when the name is empty;
     * for example, an empty name with id 42 gives that text followed by 42. returnData travels
     * under INTENT_PARAM_RETURNABLE_DATA, and the result comes back with request code 123.
     */
    public static void startSignatureActivity(Activity activity, String pointName, String pointId, Intent returnData){
        Intent intent = new Intent(activity, HandSignatureActivity.class);
        intent.putExtra("title", TextUtils.isEmpty(pointName) ?
                activity.getString(R.string.signature_of) + " " + pointId :
                activity.getString(R.string.signature_of) + " " + pointName);
        intent.putExtra("INTENT_PARAM_RETURNABLE_DATA", returnData);

        activity.startActivityForResult(intent, 123);
    }

    /** Whether the screen's bar keeps its back button; a signature screen without it hides it. */
    protected boolean isBackButtonEnabled() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityBar activityBar = findViewById(R.id.activityBar);
        // Done in onPostCreate, once the layout is set, so the bar can be found. Screens without a
        // bar are left alone.
        if (activityBar != null && !isBackButtonEnabled()) {
            activityBar.hideBackButton();
        }
    }
}
