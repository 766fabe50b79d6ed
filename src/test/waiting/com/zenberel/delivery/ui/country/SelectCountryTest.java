package com.zenberel.delivery.ui.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.Back;
import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Command;
import com.github.terrakok.cicerone.Forward;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.zenberel.delivery.ui.country.list.SelectCountryListFragment;
import com.zenberel.delivery.ui.country.list.SelectCountryListPresenter;
import com.zenberel.delivery.ui.country.list.SelectCountryListPresenterProvider;
import com.zenberel.delivery.ui.country.list.items.country.CountryItem;
import com.zenberel.delivery.ui.country.root.SelectCountryRootPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryModule;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.country.CountryStorageFactory;
import ru.mibetec.base.ui.navigation.CountryScreenFactory;

/**
 * Job 2: picking a country. The country screen opens the list with the current country, a pick
 * changes only the shown choice, and confirming stores it and tells the flow above (the
 * unauthorized flow, which then wipes the data and restarts).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryTest {

    private final List<Command> commands = new ArrayList<>();
    private final List<Country> changes = new ArrayList<>();
    private Router router;
    private CountryProvider countries;
    private SelectCountryRootPresenter root;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        countries = CountryStorageFactory.provideCountryStorage(new CountryModule(), application);
        countries.setCountry(Country.BR);
        router = new Router();
        Cicerone<Router> cicerone = Cicerone.create(router);
        cicerone.getNavigatorHolder().setNavigator(received -> commands.addAll(Arrays.asList(received)));
        CountryScreenFactory screens = new SelectCountryScreenFactory();
        SelectCountryFlowPresenter flow = new SelectCountryFlowPresenter(router, screens, changes::add);
        root = new SelectCountryRootPresenter(flow, router, screens, countries);
    }

    private SelectCountryListPresenter openList() {
        root.selectCountry();
        Forward forward = (Forward) commands.get(commands.size() - 1);
        SelectCountryListFragment list = (SelectCountryListFragment)
                ((FragmentScreen) forward.getScreen()).createFragment(new FragmentFactory());
        assertEquals(Country.BR, list.getInitialCountry());
        return new SelectCountryListPresenterProvider().createPresenter(list, router, countries);
    }

    @Test
    public void confirmedPickIsStoredAndReported() {
        openList().onCountryClicked(new CountryItem(0, "México", false, Country.MX));

        assertTrue(changes.isEmpty());
        assertEquals(Country.BR, countries.getCountry());

        root.confirmSelection();

        assertEquals(Arrays.asList(Country.MX), changes);
        assertEquals(Country.MX, countries.getCountry());
        assertEquals(Country.MX, CountryStorageFactory.provideCountryStorage(
                new CountryModule(), RuntimeEnvironment.getApplication()).getCountry());
    }

    @Test
    public void pickClosesTheList() {
        openList().onCountryClicked(new CountryItem(0, "India", false, Country.IN));

        assertTrue(commands.get(commands.size() - 1) instanceof Back);
    }
}
