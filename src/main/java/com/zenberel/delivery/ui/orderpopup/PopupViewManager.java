/*
 * Contract for adding a view to the screen, refreshing its layout and removing it again.
 */
package com.zenberel.delivery.ui.orderpopup;

import android.content.Context;
import android.view.View;

public interface PopupViewManager {

    void closeView(View view);

    void showView(Context context, View view);

    void updateViewLayout(View view);
}
