/*
 * Dagger Android injector for `OrderPopupActivity`; its nested `Factory` creates one injector per
 * given activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity;

import dagger.android.AndroidInjector;

public interface OrderPopupActivitySubcomponent extends AndroidInjector<OrderPopupActivity> {
    public interface Factory extends AndroidInjector.Factory<OrderPopupActivity> {
        }
}
