/*
 * Checks the requisite lists that CountryRequisites builds for every value of the Country enum.
 * Each test loops over all countries and passes the country name as the assertion message, so a
 * failure names the country. The tests check the first two entries, the presence of the first name
 * and e-mail, key uniqueness, and that only RU and TR include the phone number.
 */
package com.zenberel.delivery.model.profile.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenberel.delivery.model.profile.requisites.CommonRequisites;
import com.zenberel.delivery.model.user.requisites.structure.Requisite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.mibetec.base.model.country.Country;

/**
 * The profile requisite lists the courier's hidden-fields check and the forms run on: every
 * country's list starts with the full name (the surname) and the birth date, asks for the first
 * name and the e-mail, and names no key twice.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryRequisitesTest {

    @Test
    public void everyCountryStartsWithNameAndBirthDateAndAsksForFirstNameAndEmail() {
        for (Country country : Country.values()) {
            List<Requisite> requisites = new CountryRequisites(country).getRequisites();

            assertEquals(country.name(), CommonRequisites.INSTANCE.fullName(), requisites.get(0));
            assertEquals(country.name(), CommonRequisites.INSTANCE.birthDate(), requisites.get(1));
            // The first name and e-mail may appear at any position after the first two entries.
            assertTrue(country.name(), requisites.contains(CommonRequisites.INSTANCE.getFirstName()));
            assertTrue(country.name(), requisites.contains(CommonRequisites.INSTANCE.email()));
        }
    }

    @Test
    public void everyCountryNamesEachKeyOnce() {
        for (Country country : Country.values()) {
            Set<String> keys = new HashSet<>();
            for (Requisite requisite : new CountryRequisites(country).getRequisites()) {
                // HashSet.add returns false for a key already seen, so the message names the
                // country and the duplicated key.
                assertTrue(country.name() + ": " + requisite.getKey(), keys.add(requisite.getKey()));
            }
        }
    }

    @Test
    public void onlyRussiaAndTurkeyAskForThePhoneNumber() {
        for (Country country : Country.values()) {
            boolean asks = new CountryRequisites(country).getRequisites()
                    .contains(CommonRequisites.INSTANCE.phoneNumber());
            // The expected value is true only for RU and TR, so any other country listing the
            // phone number fails.
            assertEquals(country.name(), country == Country.RU || country == Country.TR, asks);
        }
    }
}
