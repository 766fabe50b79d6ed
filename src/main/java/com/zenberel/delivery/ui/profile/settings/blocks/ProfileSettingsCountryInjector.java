/*
 * Stores the given Country in RegionBlockFragment's country field by direct assignment.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.base.model.country.Country;

public final class ProfileSettingsCountryInjector {

    public static void injectCountry(RegionBlockFragment fragment, Country country) {
        fragment.country = country;
    }

}
