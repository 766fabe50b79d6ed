package ru.mibetec.base.model.country;

/**
 * Where the app's country comes from: a saved choice, else a default, else a guess from the
 * device. Callers know the same two operations under several names (the country, the current
 * one, the selected one); all read the saved-or-detected country and all write the saved one.
 */
public interface CountryProvider {

    /** The country resolved when the provider was built. */
    Country getCurrentCountry();

    /** The saved country, else the build's default; null when neither is known. */
    Country loadSavedCountry();

    /** Saves the choice; null forgets it, so the default applies again. */
    void saveCountry(Country country);

    /** A guess from the device's locale and time zone. */
    Country detectCountry();

    default Country getCountry() {
        return getCurrentCountry();
    }

    default void setCountry(Country country) {
        saveCountry(country);
    }

    default void setCurrentCountry(Country country) {
        saveCountry(country);
    }

    default Country getCountryOrNull() {
        return getCurrentCountry();
    }

    default Country getSelectedCountry() {
        return loadSavedCountry();
    }

    default void setSelectedCountry(Country country) {
        saveCountry(country);
    }

    default Country getDefaultCountry() {
        return detectCountry();
    }
}
