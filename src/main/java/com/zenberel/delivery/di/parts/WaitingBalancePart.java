package com.zenberel.delivery.di.parts;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.provider.TopUpRepository;
import com.zenberel.delivery.model.provider.TopUpRepositoryFactory;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;
import com.zenberel.delivery.ui.balance.BalanceActivity;
import com.zenberel.delivery.ui.balance.BalanceFragment;
import com.zenberel.delivery.ui.balance.PresenterFactory;
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity;
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivityInjector;
import com.zenberel.delivery.ui.top_up.parameters.TopUpParametersFragment;
import com.zenberel.delivery.ui.top_up.parameters.TopUpPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity;
import com.zenberel.delivery.ui.waiting_page.WaitingPageFragment;
import com.zenberel.delivery.ui.waiting_page.WaitingPagePresenterFactory;
import com.zenberel.delivery.ui.waiting_page.approved.ApprovedFragment;
import com.zenberel.delivery.ui.waiting_page.approved.ApprovedPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.failed.FailedFragment;
import com.zenberel.delivery.ui.waiting_page.failed.FailedPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingInfoFragment;
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingInfoPresenterFactory;

import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

/**
 * The waiting-balance part of the component: the waiting pages (the WaitingPageManager itself is
 * bound by StartPart, which BaseActivity needs it from), balances and top-up. The banned page,
 * the requisite blocks, transactions and the payment page are not registered yet (see the report
 * of branch waitmsg).
 */
public final class WaitingBalancePart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        c.bindSingleton(TopUpRepository.class, () ->
            new TopUpRepositoryFactory().createRepository(c.get(ApiProvider.class)));

        c.bindInjector(WaitingPageActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(BalanceActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(TopUpBalanceActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            TopUpBalanceActivityInjector.injectAppConfigProvider(activity, c.get(AppConfigRepository.class));
        });

        c.bindInjector(WaitingPageFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(new WaitingPagePresenterFactory().createPresenter(
                c.getAuthorizationManager(), c.get(WaitingPageManager.class)));
        });
        c.bindInjector(WaitingInfoFragment.class, fragment -> {
            WaitingInfoPresenterFactory module = new WaitingInfoPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(ApprovedFragment.class, fragment -> {
            ApprovedPresenterFactory module = new ApprovedPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(FailedFragment.class, fragment -> {
            FailedPresenterFactory module = new FailedPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.create(c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(ResubmitRequisitesFragment.class, fragment -> {
            ResubmitRequisitesPresenterFactory module = new ResubmitRequisitesPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(BalanceFragment.class, fragment -> {
            PresenterFactory module = new PresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.create(module.balancesOf(fragment), c.get(CurrencyFormatUtils.class)));
        });
        c.bindInjector(TopUpParametersFragment.class, fragment -> {
            TopUpPresenterFactory module = new TopUpPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(c.get(AppConfigRepository.class),
                c.get(CurrencyFormatUtils.class), StartPart.translations(c, module.fragmentResources(fragment))));
        });
    }
}
