/*
 * Supplies a RegistrationConfig by calling the module's createRegistrationConfig each time get
 * runs. The static provide throws rather than return null, and create wraps the module in a new
 * factory.
 */
package com.zenberel.delivery.model.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelProviderFactory implements Factory<RegistrationConfig> {

    private final RegistrationConfigFactory module;

    public ModelProviderFactory(RegistrationConfigFactory module) {
        this.module = module;
    }

    /**
     * Preconditions.checkNotNullFromProvides throws if the module returns null.
     */
    public static RegistrationConfig provide(RegistrationConfigFactory module) {
        return Preconditions.checkNotNullFromProvides(module.createRegistrationConfig());
    }

    public static ModelProviderFactory create(RegistrationConfigFactory module) {
        return new ModelProviderFactory(module);
    }

    @Override
    public RegistrationConfig get() {
        return provide(this.module);
    }
}
