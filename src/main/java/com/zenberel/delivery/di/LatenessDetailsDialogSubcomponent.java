/*
 * Dagger Android injector for `LatenessDetailsDialog`; the nested `Factory` creates one injector
 * per given dialog instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.lateness.LatenessDetailsDialog;

import dagger.android.AndroidInjector;

public interface LatenessDetailsDialogSubcomponent extends AndroidInjector<LatenessDetailsDialog> {
    public interface Factory extends AndroidInjector.Factory<LatenessDetailsDialog> {
    }
}
