package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoFlowFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members of AddZensaRoFlowFragment; Builder creates the injector for each instance.
 */
public interface AddZensaRoFlowFragmentSubcomponent extends AndroidInjector<AddZensaRoFlowFragment> {

	public interface Builder extends AndroidInjector.Factory<AddZensaRoFlowFragment> {
	}

}
