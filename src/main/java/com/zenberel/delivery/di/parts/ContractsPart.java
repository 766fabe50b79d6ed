package com.zenberel.delivery.di.parts;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.orders.di.OrderVersionHistory;
import app.time.zone.TimeZoneProvider;

import com.zenberel.delivery.di.AbandonOrderBatchFragmentSubcomponent;
import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsFragment;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsHelperFactory;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsPresenterFactory;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsPresenterFactory2;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchPresenterFactory;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchPresenterFactory2;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragment;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapInjector;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapPresenterFactory;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapPresenterFactory2;

import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * The part of the order batches and contracts (routes): the batch details screen with its map and
 * the abandon screen. OrderBatchRepository and the contract's repository are app-wide (StartPart).
 */
public final class ContractsPart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        c.bindInjector(OrderBatchDetailsActivity.class, activity -> StartPart.injectBaseActivity(c, activity));

        c.bindInjector(OrderBatchDetailsFragment.class, fragment -> {
            OrderBatchDetailsPresenterFactory module = new OrderBatchDetailsPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(OrderBatchDetailsPresenterFactory2.provideInstance(
                module,
                fragment,
                c.get(OrderBatchRepository.class),
                c.get(OrderVersionHistory.class),
                c.get(AppConfigRepository.class),
                OrderBatchDetailsHelperFactory.provideInstance(module, fragment),
                c.get(TimeZoneProvider.class),
                c.get(DateFormatter.class),
                c.get(CurrencyFormatUtils.class),
                StartPart.translations(c, module.fragmentResources(fragment)),
                c.get(TemplateFormatContract.class)));
        });
        c.bindInjector(OrderBatchDetailsMapFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(OrderBatchDetailsMapPresenterFactory2.provideOrderBatchDetailsMapPresenter(
                new OrderBatchDetailsMapPresenterFactory(), fragment, c.get(OrderBatchRepository.class)));
            OrderBatchDetailsMapInjector.injectUserSession(fragment, c.get(AppConfigRepository.class));
            OrderBatchDetailsMapInjector.injectOrderBatchRepository(fragment, c.get(NavigatorPreferences.class));
            OrderBatchDetailsMapInjector.injectMapSettings(fragment, c.get(RegionProvider.class));
        });
        c.bindInjector(AbandonOrderBatchFragment.class, (AbandonOrderBatchFragmentSubcomponent) fragment -> {
            AbandonOrderBatchPresenterFactory module = new AbandonOrderBatchPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(AbandonOrderBatchPresenterFactory2.provideAbandonOrderBatchPresenter(
                module,
                fragment,
                c.get(OrderBatchRepository.class),
                c.get(CurrencyFormatUtils.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
    }
}
