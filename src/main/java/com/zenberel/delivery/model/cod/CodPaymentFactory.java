/*
 * Provides a CodPaymentController to Dagger by passing seven dependencies to
 * CodPaymentControllerFactory.createController: an ApiProvider, a Clock, an AppConfigRepository, a
 * GlobalPushHandlerContract, a DeviceInfoSource, a SecondaryDaoProvider and an
 * AuthorizationManager. create() stores the controller factory and the seven providers. get()
 * resolves each provider at call time and hands the values, in that fixed order, to the static
 * provideCodPaymentController, which rejects a null result. The static method can also be called
 * directly with ready-made values when no providers are involved.
 */
package com.zenberel.delivery.model.cod;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import app.appconfig.AppConfigRepository;
import app.data.room.provider.Clock;
import app.data.room.resource.SecondaryDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class CodPaymentFactory implements Factory<CodPaymentController> {
    /**
     * Held as an instance rather than a Provider, so the same CodPaymentControllerFactory builds
     * every controller that this factory returns.
     */
    private final CodPaymentControllerFactory controllerFactory;
    private final Provider<ApiProvider> apiProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;
    private final Provider<GlobalPushHandlerContract> globalPushHandlerProvider;
    private final Provider<DeviceInfoSource> deviceInfoProvider;
    private final Provider<SecondaryDaoProvider> secondaryDaoProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;
    public CodPaymentFactory(CodPaymentControllerFactory controllerFactory, Provider<ApiProvider> apiProvider, Provider<Clock> clockProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<GlobalPushHandlerContract> globalPushHandlerProvider, Provider<DeviceInfoSource> deviceInfoProvider, Provider<SecondaryDaoProvider> secondaryDaoProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
        this.controllerFactory = controllerFactory;
        this.apiProvider = apiProvider;
        this.clockProvider = clockProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.globalPushHandlerProvider = globalPushHandlerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.secondaryDaoProvider = secondaryDaoProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
    }

    @Override
    public CodPaymentController get() {
        // Providers are read in the same order as the parameters of createController. No
        // controller is cached here, so every get() calls createController again, and the result
        // is shared or fresh only as that method decides.
        return provideCodPaymentController(controllerFactory, apiProvider.get(), clockProvider.get(), appConfigRepositoryProvider.get(), globalPushHandlerProvider.get(), deviceInfoProvider.get(), secondaryDaoProvider.get(), authorizationManagerProvider.get());
    }

    public static CodPaymentFactory create(CodPaymentControllerFactory controllerFactory, Provider<ApiProvider> apiProvider, Provider<Clock> clockProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<GlobalPushHandlerContract> globalPushHandlerProvider, Provider<DeviceInfoSource> deviceInfoProvider, Provider<SecondaryDaoProvider> secondaryDaoProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
        return new CodPaymentFactory(controllerFactory, apiProvider, clockProvider, appConfigRepositoryProvider, globalPushHandlerProvider, deviceInfoProvider, secondaryDaoProvider, authorizationManagerProvider);
    }

    public static CodPaymentController provideCodPaymentController(CodPaymentControllerFactory controllerFactory, ApiProvider apiProvider, Clock clock, AppConfigRepository appConfigRepository, GlobalPushHandlerContract globalPushHandler, DeviceInfoSource deviceInfoSource, SecondaryDaoProvider secondaryDaoProvider, AuthorizationManager authorizationManager) {
        // A null from createController becomes a NullPointerException through
        // checkNotNullFromProvides, never a null controller.
        return Preconditions.checkNotNullFromProvides(controllerFactory.createController(apiProvider, clock, appConfigRepository, globalPushHandler, deviceInfoSource, secondaryDaoProvider, authorizationManager));
    }

}
