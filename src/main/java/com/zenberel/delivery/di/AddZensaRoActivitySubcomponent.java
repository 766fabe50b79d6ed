package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoActivity;

import dagger.android.AndroidInjector;

/**
 * Injects members of AddZensaRoActivity; Builder creates the injector for each instance.
 */
public interface AddZensaRoActivitySubcomponent extends AndroidInjector<AddZensaRoActivity> {

	public interface Builder extends AndroidInjector.Factory<AddZensaRoActivity> {
	}

}
