/*
 * Drives the country picker from the unauthorized screens when the build leaves courier.country
 * empty. Two flows start the app and reach the root picker fragment: one opens the list, picks
 * Mexico and confirms it, and then checks that the choice is stored and that the activity
 * restarts. The other confirms the country already shown, and the phone number step opens with no
 * restart. A third test builds two list fragments directly and checks that each keeps its own
 * callback. The system property is set before the tests and cleared after them, so every test in
 * the class sees it empty.
 */
package com.zenberel.delivery.ui.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.recyclerview.widget.RecyclerView;

import br.delivery.R;

import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.country.list.SelectCountryListFragment;
import com.zenberel.delivery.ui.country.root.SelectCountryRootFragment;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryProvider;

/**
 * Picking a country: a build without a country of its own (no courier.country), no session of the older app:
 * the start asks for the country. Another country is stored and the screen restarts on wiped
 * data; the country shown confirmed as it is opens the phone screen.
 */
public class SelectCountryTest extends UnauthorizedScreens {

    /**
     * Runs once before any test in this class, so the app started in each test reads an empty
     * courier.country.
     */
    @BeforeClass
    public static void noBuildCountry() {
        System.setProperty("courier.country", "");
    }

    /**
     * Clears the property after the whole class, so test classes that run later in the same JVM
     * don't inherit the empty value.
     */
    @AfterClass
    public static void buildCountry() {
        System.clearProperty("courier.country");
    }

    @Test
    public void anotherCountryIsStoredAndTheScreenRestarts() {
        start();
        SelectCountryRootFragment root = waitFor(SelectCountryRootFragment.class);
        click(root, R.id.countryButton);
        SelectCountryListFragment list = waitFor(SelectCountryListFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView attaches no children, and row() would
        // have nothing to search. A 10000 px height gives the list room to bind many rows at once.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 10000);
        // The click only takes effect after the main looper runs, which idle() does next.
        row(rows, Country.MX.getCountryNameLocal()).performClick();
        idle();
        // The root is looked up again once the list closes, and its label must now include
        // Mexico's local name.
        root = waitFor(SelectCountryRootFragment.class);
        assertTrue(text(root, R.id.countryTextView).contains(Country.MX.getCountryNameLocal()));

        click(root, R.id.confirmButton);

        // Confirming a different country stores it, wipes the app data and starts the unauthorized
        // screen again, while this one finishes.
        assertEquals(Country.MX, get(CountryProvider.class).getSelectedCountry());
        assertTrue("the wipe keeps the stored country for the restart",
                new File(app().getDataDir(), "shared_prefs/country.xml").exists());
        waitForStarted(UnauthorizedActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShownCountryConfirmedOpensThePhoneScreen() {
        start();
        SelectCountryRootFragment root = waitFor(SelectCountryRootFragment.class);
        // The country is read before confirming so the test can check that confirming keeps it
        // unchanged.
        Country shown = get(CountryProvider.class).getCurrentCountry();

        click(root, R.id.confirmButton);

        assertNotNull(waitFor(NumberFragment.class));
        assertEquals(shown, get(CountryProvider.class).getSelectedCountry());
        // Only the next queued start is checked: either there is none, or it is not a restart of
        // the unauthorized screen.
        Intent next = nextStartedActivity();
        assertTrue(next == null || !UnauthorizedActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void twoCountryListsKeepTheirOwnCallbacks() {
        // Two distinct lambdas, so assertSame can tell whether each fragment returns its own
        // instance rather than one shared between them.
        Function1<Country, Unit> first = country -> Unit.INSTANCE;
        Function1<Country, Unit> second = country -> Unit.INSTANCE;
        SelectCountryListFragment firstList = SelectCountryListFragment.Companion.newInstance(Country.MX, first);
        SelectCountryListFragment secondList = SelectCountryListFragment.Companion.newInstance(Country.MX, second);

        assertSame(first, firstList.getRetainedValue());
        assertSame(second, secondList.getRetainedValue());
    }

    /**
     * Searches only the attached rows by their localNameView label; contentEquals compares the
     * CharSequence without converting it first. No match ends the test with an AssertionError that
     * names the row.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.localNameView);
            if (label != null && name.contentEquals(label.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
