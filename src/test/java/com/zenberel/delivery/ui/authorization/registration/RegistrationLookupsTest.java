/*
 * Checks the registration form's server look-ups. One test fills the form, moves on to the promo
 * code field and waits for its validation text to switch between the valid and invalid messages as
 * codes are typed. The other fetches regions, banks and transport types through injected providers
 * and compares them with the backend's data.
 */
package com.zenberel.delivery.ui.authorization.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import app.core.di.RegionProvider;
import app.ui.di.VehicleProviderContract;

import br.delivery.R;

import com.zenberel.delivery.model.banks.local.BankInfo2;
import com.zenberel.delivery.model.bank2.BankRepository;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ru.mibetec.base.model.base.NetworkResource;
import ru.mibetec.model.region.local.Region;

/**
 * The registration form's look-ups answered by the stand-in. The promo code typed on the
 * form is checked (known code accepted, unknown refused with the form's message); the regions,
 * banks and transport types that the region, bank and transport fields offer come from it.
 */
public class RegistrationLookupsTest extends UnauthorizedScreens {

    @Test
    public void promoCodeTypedOnTheFormIsChecked() {
        RegistrationForm form = openRegistrationForm();
        fill(form);
        // Two nextStep calls move from the filled first step to the step holding the promo field;
        // waitFor then waits until that fragment exists.
        nextStep();
        nextStep();
        RegistrationPromoCodeFieldFragment promo = waitFor(RegistrationPromoCodeFieldFragment.class);
        EditText input = promo.requireView().findViewById(R.id.promoCodeInput);

        input.setText("WELCOME10");
        // The check answers asynchronously, so the test waits for the message text instead of
        // asserting right after setText; WELCOME10 is expected to be accepted.
        waitUntil(() -> app().getString(R.string.input_promo_code_valid).equals(text(promo, R.id.promoCodeValidationText)));

        input.setText("NOPE42");
        waitUntil(() -> app().getString(R.string.input_promo_code_error_invalid).equals(text(promo, R.id.promoCodeValidationText)));
    }

    @Test
    public void regionsBanksAndTransportTypesComeFromTheBackend() {
        RegionProvider regions = get(RegionProvider.class);
        // refresh() starts the load, and the names are then polled until they equal the three
        // expected regions in exactly this order.
        regions.refresh();
        waitUntil(() -> names(regions).equals(Arrays.asList("São Paulo", "Rio de Janeiro", "Manaus")));

        AtomicReference<List<BankInfo2>> banks = new AtomicReference<>();
        get(BankRepository.class).getBanks().retrieveCurrentData(NetworkResource.Source.NETWORK_ONLY).subscribe(banks::set);
        waitUntil(() -> banks.get() != null);
        assertEquals(3, banks.get().size());

        assertFalse(get(VehicleProviderContract.class).getTransportTypes().isEmpty());
    }

    /**
     * Keeps the regions' list order, so the regions comparison is order-sensitive.
     */
    private static List<String> names(RegionProvider regions) {
        List<String> names = new ArrayList<>();
        for (Region region : regions.getRegions()) {
            names.add(region.getName());
        }
        return names;
    }
}
