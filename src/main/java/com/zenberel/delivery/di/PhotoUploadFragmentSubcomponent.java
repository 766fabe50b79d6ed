/*
 * Dagger Android injector for `PhotoUploadFragment`; the nested `Factory` creates one injector per
 * given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.util.photoupload.PhotoUploadFragment;

import dagger.android.AndroidInjector;

public interface PhotoUploadFragmentSubcomponent extends AndroidInjector<PhotoUploadFragment> {
    public interface Factory extends AndroidInjector.Factory<PhotoUploadFragment> {
    }
}
