/*
 * Declares the Dagger Android injector for `PhotoRequisiteFragment`; its `Factory` builds an
 * injector bound to each given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.PhotoRequisiteFragment;

import dagger.android.AndroidInjector;

public interface PhotoRequisiteFragmentSubcomponent extends AndroidInjector<PhotoRequisiteFragment> {
    public interface Factory extends AndroidInjector.Factory<PhotoRequisiteFragment> {
    }
}
