/*
 * Declares the Dagger Android injector for `QrScannerActivity`; its `Factory` builds one per given
 * activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.detail.QrScannerActivity;

import dagger.android.AndroidInjector;

public interface QrScannerActivitySubcomponent extends AndroidInjector<QrScannerActivity> {
    public interface Factory extends AndroidInjector.Factory<QrScannerActivity> {
    }
}
