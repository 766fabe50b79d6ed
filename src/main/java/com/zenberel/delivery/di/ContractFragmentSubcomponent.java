/*
 * Declares the Dagger Android injector for ActiveContractFragment; the nested Builder creates one
 * for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.activecontract.ActiveContractFragment;

import dagger.android.AndroidInjector;

public interface ContractFragmentSubcomponent extends AndroidInjector<ActiveContractFragment> {

	public interface Builder extends AndroidInjector.Factory<ActiveContractFragment> {
	}

}
