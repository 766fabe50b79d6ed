/*
 * Registers how the component fills the fields of the two push message services, one for Firebase
 * and one for Huawei. Each injector sets the country, the push token store and a presenter, and
 * the Firebase one also sets the Intercom facade, which the Huawei one never receives. Both
 * presenters come from the shared presenter helper, which pairs a service-specific module with the
 * service instance so the presenter reads that service's resources, overlaid with server
 * translations through StartPart.translations. Every other dependency is looked up from the
 * component by class with c.get.
 */
package com.zenberel.delivery.di.parts;

import android.app.Service;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.cache.module.PushTokenStore;
import com.zenberel.delivery.cache.provider.ScreenNotificationService;
import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.di.AppReviewProvider;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.intercom.IntercomFacade;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;
import com.zenberel.delivery.model.session.CancellationMessageSource;
import com.zenberel.delivery.notifications.push_services.BasePushServiceModule;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationServiceMembersInjector;
import com.zenberel.delivery.notifications.push_services.FirebasePushServiceModule;
import com.zenberel.delivery.notifications.push_services.HuaweiNotificationService;
import com.zenberel.delivery.notifications.push_services.HuaweiNotificationServiceMembersInjector;
import com.zenberel.delivery.notifications.push_services.HuaweiPushServiceModule;
import com.zenberel.delivery.notifications.push_services.NotificationServicePresenter;
import com.zenberel.delivery.notifications.push_services.NotificationServicePresenterFactory;
import com.zenberel.delivery.notifications.push_services.ServiceResourcesFactory;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * The push part of the component: the injection of the Firebase and Huawei push services. Each
 * injection makes a new presenter, localized with the service's own resources.
 */
public final class PushPart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        // The lambda runs for each FirebaseNotificationService handed to the injector, and its
        // c.get lookups read whatever the component holds for those classes at that moment, mostly
        // bindings registered by StartPart.
        c.bindInjector(FirebaseNotificationService.class, service -> {
            FirebaseNotificationServiceMembersInjector.injectCountry(service, c.get(Country.class));
            FirebaseNotificationServiceMembersInjector.injectIntercomProvider(service, c.get(IntercomFacade.class));
            FirebaseNotificationServiceMembersInjector.injectPresenter(service,
                presenter(c, new FirebasePushServiceModule(), service));
            FirebaseNotificationServiceMembersInjector.injectPushTokenProvider(service, c.get(PushTokenStore.class));
        });
        // Mirrors the Firebase injector without an Intercom provider; the HuaweiPushServiceModule
        // passed to presenter is what selects the resources this service's presenter reads.
        c.bindInjector(HuaweiNotificationService.class, service -> {
            HuaweiNotificationServiceMembersInjector.injectCountry(service, c.get(Country.class));
            HuaweiNotificationServiceMembersInjector.injectPresenter(service,
                presenter(c, new HuaweiPushServiceModule(), service));
            HuaweiNotificationServiceMembersInjector.injectPushTokenProvider(service, c.get(PushTokenStore.class));
        });
    }

    /**
     * Generic over S so the module and the service must agree: a BasePushServiceModule<S> can only
     * be passed with an S, which ServiceResourcesFactory needs to read that service's Resources.
     * The presenter factory takes the module first, then nine component lookups, then the
     * translated resources as the last argument.
     */
    private static <S extends Service> NotificationServicePresenter presenter(
            DaggerAppComponent c, BasePushServiceModule<S> module, S service) {
        return NotificationServicePresenterFactory.provideNotificationServicePresenter(
            module,
            c.get(ContractRepository.class),
            c.get(CancellationMessageSource.class),
            c.get(ScreenNotificationService.class),
            c.get(OrderPopupNotifier.class),
            c.get(AppConfigRepository.class),
            c.get(SelfEmployedRepository.class),
            c.get(OrderBatchRepository.class),
            c.get(AppReviewProvider.class),
            c.get(GlobalPushHandlerContract.class),
            StartPart.translations(c, ServiceResourcesFactory.provideResources(module, service)));
    }
}
