package com.zenberel.delivery.di.parts;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.navigatorprefs.CountryDaoFactory;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.navigatorprefs.NavigatorStorageFactory;
import com.zenberel.delivery.ui.lateness.LatenessDetailsDialog;
import com.zenberel.delivery.ui.navigator.DefaultNavigatorProfileFragment;
import com.zenberel.delivery.ui.navigator.DefaultNavigatorProfileFragmentMembersInjector;
import com.zenberel.delivery.ui.navigator.NavigatorProposalDialog;
import com.zenberel.delivery.ui.navigator.NavigatorSelectDialog;
import com.zenberel.delivery.ui.navigator.NavigatorSettingsMembersInjector;
import com.zenberel.delivery.ui.navigator.NavigatorStateMembersInjector;
import com.zenberel.delivery.ui.surge_pricing.SurgePricingIndicatorFragment;
import com.zenberel.delivery.ui.surge_pricing.SurgePricingPresenterFactory;
import com.zenberel.delivery.ui.surge_pricing.SurgePricingPresenterFactory2;

import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.model.country.Country;

/**
 * The order extras' part of the component (issue 11): the navigator preferences with the
 * navigator dialogs and the default navigator setting, the surge pricing indicator and the
 * lateness details dialog. The screens of payment, check-in issues, order editing, address
 * selection and order popups join here as they come into the build.
 *
 * Taken from other parts: Country and the translations of StartPart.
 */
public final class OrderExtrasPart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        c.bindSingleton(NavigatorPreferences.class, () ->
            CountryDaoFactory.provideNavigatorPreferences(new NavigatorStorageFactory(), c.get(Country.class)));

        c.bindInjector(NavigatorSelectDialog.class, dialog -> {
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector());
            NavigatorSettingsMembersInjector.injectField(dialog, c.get(NavigatorPreferences.class));
        });
        c.bindInjector(NavigatorProposalDialog.class, dialog -> {
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector());
            NavigatorStateMembersInjector.injectField(dialog, c.get(NavigatorPreferences.class));
        });
        c.bindInjector(DefaultNavigatorProfileFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            DefaultNavigatorProfileFragmentMembersInjector.injectField(fragment, c.get(NavigatorPreferences.class));
        });
        c.bindInjector(SurgePricingIndicatorFragment.class, fragment -> {
            SurgePricingPresenterFactory module = new SurgePricingPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(SurgePricingPresenterFactory2.proxyProvideSurgePricingPresenter(
                module, StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(LatenessDetailsDialog.class, dialog ->
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector()));
    }
}
