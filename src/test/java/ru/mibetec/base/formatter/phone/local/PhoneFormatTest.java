/*
 * Each country's PhoneFormat subclass is built with no arguments and checked on four operations:
 * formatDisplay writes the international shown form, normalize gives country code plus digits,
 * format gives the domestic form and isValid judges the digit count. Inputs mix spaces, dashes,
 * brackets, a leading plus and trunk prefixes, so each operation is shown to accept punctuated
 * input.
 */
package ru.mibetec.base.formatter.phone.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Phone numbers of each country: the shown form, the normalized value, the domestic form, validity. */
public class PhoneFormatTest {

    // Shown form per country

    @Test
    public void russiaShowsCodeAreaAndGroups() {
        assertEquals("+7 (912) 345-67-89", new RussiaPhoneFormat().formatDisplay("89123456789"));
    }

    @Test
    public void mexicoShowsAreaAndTwoGroupsOfFour() {
        assertEquals("+52 55 1234 5678", new MexicoPhoneFormat().formatDisplay("5512345678"));
    }

    @Test
    public void turkeyShowsTheOperatorInBrackets() {
        // The trunk 0 and spaces of the input are dropped, and the ten digits are regrouped as
        // (532) 123 45 67.
        assertEquals("+90 (532) 123 45 67", new TurkeyPhoneFormat().formatDisplay("0532 123 45 67"));
    }

    @Test
    public void philippinesShowsThreeThreeFour() {
        assertEquals("+63 917 123 4567", new PhilippinesPhoneFormat().formatDisplay("09171234567"));
    }

    @Test
    public void vietnamShowsANineDigitMobile() {
        assertEquals("+84 912 345 678", new VietnamPhoneFormat().formatDisplay("0912345678"));
    }

    @Test
    public void malaysiaShowsTheOperatorThenTheNumber() {
        assertEquals("+60 12-345 6789", new MalaysiaPhoneFormat().formatDisplay("012-345 6789"));
    }

    @Test
    public void brazilShowsTheAreaInBrackets() {
        assertEquals("+55 (11) 98765-4321", new BrazilPhoneFormat().formatDisplay("11987654321"));
    }

    @Test
    public void indiaShowsTheCodeThenTenDigits() {
        assertEquals("+91 9876543210", new IndiaPhoneFormat().formatDisplay("9876543210"));
    }

    @Test
    public void indonesiaShowsTheCodeThenTheNumber() {
        assertEquals("+62 8123456789", new IndonesiaPhoneFormat().formatDisplay("08123456789"));
    }

    // Normalized value: country code plus digits

    @Test
    public void russianTrunkEightBecomesTheCountryCode() {
        assertEquals("79123456789", new RussiaPhoneFormat().normalize("8 (912) 345-67-89"));
    }

    @Test
    public void aRussianTenDigitNumberStartingWithEightKeepsIt() {
        // A trunk 8 gives way to 7 in the 11-digit input above; 8005553535 has ten digits, so its
        // 8 stays part of the number and 7 is put in front.
        assertEquals("78005553535", new RussiaPhoneFormat().normalize("8005553535"));
    }

    @Test
    public void trunkZeroBecomesTheCountryCode() {
        assertEquals("639171234567", new PhilippinesPhoneFormat().normalize("0917-123-4567"));
    }

    @Test
    public void aNumberWithTheCountryCodeIsCutToTheMaximumLength() {
        // With 90 included there are 14 digits; normalize keeps the first 12, 90 plus ten,
        // dropping the trailing 89.
        assertEquals("905321234567", new TurkeyPhoneFormat().normalize("+90 532 123 45 67 89"));
    }

    @Test
    public void koreanTrunkZeroBecomesTheCountryCode() {
        assertEquals("821012345678", new KoreaPhoneFormat().normalize("010-1234-5678"));
    }

    // Domestic form

    @Test
    public void trunkZeroCountriesWriteTheDomesticForm() {
        assertEquals("0912345678", new VietnamPhoneFormat().format("+84 912 345 678"));
        // 60123456789 starts with the country code 60, which format replaces with 0, giving
        // 0123456789.
        assertEquals("0123456789", new MalaysiaPhoneFormat().format("60123456789"));
    }

    // Validity

    @Test
    public void aCompleteNumberIsValid() {
        assertTrue(new RussiaPhoneFormat().isValid("+79123456789"));
    }

    @Test
    public void aShortNumberIsNotValid() {
        // 52 plus nine digits is one short of the ten that the Mexican number shown by
        // formatDisplay has, so it fails.
        assertFalse(new MexicoPhoneFormat().isValid("52551234567"));
    }

    @Test
    public void vietnamAcceptsNineAndTenDigits() {
        assertTrue(new VietnamPhoneFormat().isValid("84912345678"));
        // After 84 there are nine digits in the first number and ten in the second; both pass, so
        // the Vietnamese check accepts a range of lengths.
        assertTrue(new VietnamPhoneFormat().isValid("842412345678"));
    }
}
