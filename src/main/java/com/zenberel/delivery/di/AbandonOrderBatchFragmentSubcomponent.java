/*
 * Declares the Dagger Android injector for AbandonOrderBatchFragment, with its Builder as the
 * factory that creates it for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment;

import dagger.android.AndroidInjector;

public interface AbandonOrderBatchFragmentSubcomponent extends AndroidInjector<AbandonOrderBatchFragment> {

	public interface Builder extends AndroidInjector.Factory<AbandonOrderBatchFragment> {
	}

}
