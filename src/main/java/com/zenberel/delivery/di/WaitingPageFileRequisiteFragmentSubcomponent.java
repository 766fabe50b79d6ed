/*
 * Declares the Dagger Android injector for `WaitingPageFileRequisiteFragment`; its nested
 * `Factory` builds an injector bound to each given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageFileRequisiteFragment;

import dagger.android.AndroidInjector;

public interface WaitingPageFileRequisiteFragmentSubcomponent extends AndroidInjector<WaitingPageFileRequisiteFragment> {
    public interface Factory extends AndroidInjector.Factory<WaitingPageFileRequisiteFragment> {
    }
}
