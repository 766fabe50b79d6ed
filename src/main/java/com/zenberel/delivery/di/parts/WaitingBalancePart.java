/*
 * Binds the top-up and balance repositories as singletons and registers injectors for the waiting
 * page, balance and top-up activities and their fragments. The waiting page fragments and the
 * three requisite fragments all request WaitingPageManager by one key, so they work on whatever
 * that binding holds; the transactions presenter receives the balance repository and the payment
 * page presenter the top-up repository bound here. Fragment injectors set the Android injector
 * first and then hand over the presenter through setPresenter, while the requisite fragments get
 * the manager as their model instead. Where a presenter factory also supplies the fragment's
 * resources, it is created before injection so both the translations and the presenter come from
 * the same instance.
 */
package com.zenberel.delivery.di.parts;

import app.appconfig.AppConfigRepository;
import app.data.room.resource.CoreDaoProvider;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.balance.BalanceRepository;
import com.zenberel.delivery.model.balance.BalanceRepositoryFactory;
import com.zenberel.delivery.model.balance.NetworkModelFactory;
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
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment;
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPagePresenterFactory;
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPagePresenterFactory2;
import com.zenberel.delivery.ui.transactions.TransactionsFragment;
import com.zenberel.delivery.ui.transactions.TransactionsFragmentFactory;
import com.zenberel.delivery.ui.transactions.TransactionsFragmentModule;
import com.zenberel.delivery.ui.transactions.TransactionsPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity;
import com.zenberel.delivery.ui.waiting_page.WaitingPageFragment;
import com.zenberel.delivery.ui.waiting_page.WaitingPagePresenterFactory;
import com.zenberel.delivery.ui.waiting_page.approved.ApprovedFragment;
import com.zenberel.delivery.ui.waiting_page.approved.ApprovedPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.banned.BannedFragment;
import com.zenberel.delivery.ui.waiting_page.banned.BannedPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.banned.DatesFactory;
import com.zenberel.delivery.ui.waiting_page.failed.FailedFragment;
import com.zenberel.delivery.ui.waiting_page.failed.FailedPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.PhotoRequisiteFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.RequisiteFragmentInjector;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageFileRequisiteFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageTextRequisiteFragment;
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingInfoFragment;
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingInfoPresenterFactory;

import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * The waiting-balance part of the component: the waiting pages (the WaitingPageManager itself is
 * bound by StartPart, which BaseActivity needs it from), balances, transactions and top-up.
 */
public final class WaitingBalancePart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        // Both repositories are built lazily from the ApiProvider binding when first requested;
        // only the balance repository also needs the CoreDaoProvider binding.
        c.bindSingleton(TopUpRepository.class, () ->
            new TopUpRepositoryFactory().createRepository(c.get(ApiProvider.class)));
        c.bindSingleton(BalanceRepository.class, () -> NetworkModelFactory.provide(
            new BalanceRepositoryFactory(), c.get(ApiProvider.class), c.get(CoreDaoProvider.class)));

        // The waiting page and balance activities need only the shared base-activity injection.
        c.bindInjector(WaitingPageActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(BalanceActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(TopUpBalanceActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            // The top-up activity additionally gets the app config repository, which the top-up
            // parameters presenter below also reads.
            TopUpBalanceActivityInjector.injectAppConfigProvider(activity, c.get(AppConfigRepository.class));
        });

        c.bindInjector(WaitingPageFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The container page's presenter is built from the authorization manager and the
            // waiting page manager, with no translations, unlike the child pages below.
            fragment.setPresenter(new WaitingPagePresenterFactory().createPresenter(
                c.getAuthorizationManager(), c.get(WaitingPageManager.class)));
        });
        c.bindInjector(WaitingInfoFragment.class, fragment -> {
            // The factory is created first because it is used twice: it yields the fragment's
            // resources for the translations and then creates the presenter from the waiting page
            // manager and those translations.
            WaitingInfoPresenterFactory module = new WaitingInfoPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(ApprovedFragment.class, fragment -> {
            // Same pattern as the waiting info fragment, with the approved page's own factory.
            ApprovedPresenterFactory module = new ApprovedPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(FailedFragment.class, fragment -> {
            // Same pattern again, except that this factory's method is named create rather than
            // createPresenter.
            FailedPresenterFactory module = new FailedPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.create(c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(ResubmitRequisitesFragment.class, fragment -> {
            // The resubmit page follows the same factory pattern; the requisite block fragments it
            // shows are injected separately below.
            ResubmitRequisitesPresenterFactory module = new ResubmitRequisitesPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(BannedFragment.class, fragment -> {
            BannedPresenterFactory module = new BannedPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The banned page's presenter is built through DatesFactory.provideInstance and is the
            // only waiting page that also gets the date formatter; the manager is the last
            // argument here, after the translations.
            fragment.setPresenter(DatesFactory.provideInstance(module, c.get(DateFormatter.class),
                StartPart.translations(c, module.fragmentResources(fragment)), c.get(WaitingPageManager.class)));
        });
        // The text, file and photo requisite fragments are injected identically: no presenter,
        // only the waiting page manager set as their model through the shared
        // RequisiteFragmentInjector.
        c.bindInjector(WaitingPageTextRequisiteFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            RequisiteFragmentInjector.injectModel(fragment, c.get(WaitingPageManager.class));
        });
        c.bindInjector(WaitingPageFileRequisiteFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            RequisiteFragmentInjector.injectModel(fragment, c.get(WaitingPageManager.class));
        });
        c.bindInjector(PhotoRequisiteFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            RequisiteFragmentInjector.injectModel(fragment, c.get(WaitingPageManager.class));
        });
        c.bindInjector(BalanceFragment.class, fragment -> {
            PresenterFactory module = new PresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The balance presenter is built from balances the factory takes from the fragment
            // itself plus the currency formatter; it gets no translations and does not receive the
            // balance repository bound above.
            fragment.setPresenter(module.create(module.balancesOf(fragment), c.get(CurrencyFormatUtils.class)));
        });
        c.bindInjector(TransactionsFragment.class, fragment -> {
            TransactionsFragmentModule module = new TransactionsFragmentModule();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The transactions parameters are derived from the fragment through the same module,
            // and the presenter also receives the balance repository singleton, the currency and
            // date formatters and translations.
            fragment.setPresenter(TransactionsPresenterFactory.proxyProvideTransactionsPresenter(module,
                TransactionsFragmentFactory.proxyProvideParameters(module, fragment),
                c.get(BalanceRepository.class), c.get(CurrencyFormatUtils.class), c.get(DateFormatter.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(PaymentPageFragment.class, fragment -> {
            PaymentPagePresenterFactory module = new PaymentPagePresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The payment page presenter is the only consumer of the top-up repository singleton
            // in this part.
            fragment.setPresenter(PaymentPagePresenterFactory2.proxyProvidePaymentPagePresenter(module,
                c.get(TopUpRepository.class), fragment, StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(TopUpParametersFragment.class, fragment -> {
            TopUpPresenterFactory module = new TopUpPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The currency formatter is requested by the same key twice, once for the fragment's
            // own field and once for the presenter below.
            fragment.setCurrencyFormatter(c.get(CurrencyFormatUtils.class));
            // The presenter reads the app config repository, the same key the top-up activity
            // receives above.
            fragment.setPresenter(module.createPresenter(c.get(AppConfigRepository.class),
                c.get(CurrencyFormatUtils.class), StartPart.translations(c, module.fragmentResources(fragment))));
        });
    }
}
