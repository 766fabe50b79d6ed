/*
 * Static setters, one per @Inject field, write each dependency of ProfileActivity into its field.
 * featureFlags and quarantineRepository must be set before onCreate runs, because updateScreens
 * dereferences both.
 */
package com.zenberel.delivery.ui.profile;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.injection.QuarantineRepository;

import ru.mibetec.base.model.country.Country;

public final class ProfileActivityInjector {
    public static void setFeatureFlags(ProfileActivity instance, AppConfigRepository featureFlags) {
        instance.featureFlags = featureFlags;
    }

    public static void setCountry(ProfileActivity instance, Country country) {
        instance.country = country;
    }

    public static void setQuarantineRepository(ProfileActivity instance, QuarantineRepository quarantineRepository) {
        instance.quarantineRepository = quarantineRepository;
    }
}
