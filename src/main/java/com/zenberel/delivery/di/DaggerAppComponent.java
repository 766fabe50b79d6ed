package com.zenberel.delivery.di;

import android.app.Application;

import app.courier.CourierRepository;
import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.location.geofence.GeofenceBroadcastReceiver;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.profile.country.RequisitesProvider;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * The component of the app, written by hand in the place of the one Dagger generated.
 *
 * The bindings come from the parts listed in AppComponentParts: each part binds the app-wide
 * objects of its area (one instance each, made on first use, so they come up in dependency order)
 * and registers an injector for each activity, service, receiver, provider and fragment of its
 * screens. Everything that asks for injection goes through one DispatchingAndroidInjector, which
 * DApplication and every DaggerAppCompatActivity hand out.
 */
public final class DaggerAppComponent implements AppComponent {

    private final Application application;

    private final AuthorizationManager authorizationManager;

    private final Map<Class<?>, Provider<?>> bindings = new HashMap<>();

    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();

    private final DispatchingAndroidInjector<Object> androidInjector;

    private DaggerAppComponent(Application application, AuthorizationManager authorizationManager) {
        this.application = application;
        this.authorizationManager = authorizationManager;
        for (AppComponentPart part : AppComponentParts.load()) {
            part.contribute(this);
        }
        this.androidInjector = DispatchingAndroidInjector_Factory.newInstance(
            injectorFactories,
            Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    public static AppComponentBuilder builder() {
        return new Builder();
    }

    public Application getApplication() {
        return application;
    }

    public AuthorizationManager getAuthorizationManager() {
        return authorizationManager;
    }

    public DispatchingAndroidInjector<Object> getAndroidInjector() {
        return androidInjector;
    }

    /**
     * Binds the one instance of type that the app shares; provider runs once, on first use.
     */
    public <T> void bindSingleton(Class<T> type, Provider<? extends T> provider) {
        bind(type, DoubleCheck.provider(provider));
    }

    /**
     * Binds type to provider, which runs on every get (objects of one screen, presenters).
     */
    public <T> void bind(Class<T> type, Provider<? extends T> provider) {
        if (bindings.put(type, provider) != null) {
            throw new IllegalStateException(type.getName() + " is bound twice");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        Provider<?> provider = bindings.get(type);
        if (provider == null) {
            throw new IllegalStateException(type.getName() + " is not bound");
        }
        return Preconditions.checkNotNullFromProvides((T) provider.get());
    }

    public <T> Provider<T> provider(final Class<T> type) {
        return () -> get(type);
    }

    /**
     * Registers the injector of the instances of type (the exact class: an injector of a base
     * class does not serve its subclasses).
     */
    public <T> void bindInjector(Class<T> type, final AndroidInjector<T> injector) {
        final AndroidInjector.Factory<T> factory = instance -> injector;
        if (injectorFactories.put(type, () -> factory) != null) {
            throw new IllegalStateException("Injector of " + type.getName() + " is registered twice");
        }
    }

    /** As Dagger's generated component does: the application's own members injector, whatever its runtime class. */
    @Override
    @SuppressWarnings("unchecked")
    public void inject(DApplication instance) {
        ((AndroidInjector.Factory<DApplication>) injectorFactories.get(DApplication.class).get())
            .create(instance).inject(instance);
    }

    @Override
    public void inject(GeofenceBroadcastReceiver receiver) {
        androidInjector.inject(receiver);
    }

    @Override
    public CourierRepository getCourierRepository() {
        return get(CourierRepository.class);
    }

    @Override
    public RequisitesProvider getRequisitesProviderContract() {
        return get(RequisitesProvider.class);
    }

    @Override
    public VehicleProviderContract getVehicleProviderContract() {
        return get(VehicleProviderContract.class);
    }

    @Override
    public QuarantineRepository getQuarantineRepository() {
        return get(QuarantineRepository.class);
    }

    @Override
    public WaitingPageManager getWaitingPageManager() {
        return get(WaitingPageManager.class);
    }

    @Override
    public OrderBatchRepository getOrderBatch() {
        return get(OrderBatchRepository.class);
    }

    @Override
    public SessionStorage getSession() {
        return get(SessionStorage.class);
    }

    private static final class Builder implements AppComponentBuilder {

        private Application application;

        private AuthorizationManager authorizationManager;

        @Override
        public AppComponentBuilder setApplication(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponentBuilder setAuthorizationManager(AuthorizationManager authorizationManager) {
            this.authorizationManager = Preconditions.checkNotNull(authorizationManager);
            return this;
        }

        @Override
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(authorizationManager, AuthorizationManager.class);
            return new DaggerAppComponent(application, authorizationManager);
        }
    }
}
