/*
 * Declares the Dagger Android injector for `InvisibleMileGalleryActivity`; its `Factory` builds an
 * injector bound to each given activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;

import dagger.android.AndroidInjector;

public interface InvisibleMileGalleryActivitySubcomponent extends AndroidInjector<InvisibleMileGalleryActivity> {
    public interface Factory extends AndroidInjector.Factory<InvisibleMileGalleryActivity> {
    }
}
