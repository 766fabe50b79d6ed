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
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.mibetec.base.model.base.NetworkResource;
import ru.mibetec.model.region.local.Region;

/**
 * Job 14: the registration form's look-ups answered by the stand-in. The promo code typed on the
 * form is checked (known code accepted, unknown refused with the form's message); the regions,
 * banks and transport types that the region, bank and transport fields offer come from it.
 */
public class RegistrationLookupsTest extends UnauthorizedScreens {

    @Test
    public void promoCodeTypedOnTheFormIsChecked() {
        start();
        enterCode(requestCode("11955554444"), backend().state().smsCode("5511955554444"));
        waitFor(RegistrationFormFragment.class);
        waitUntil(() -> added(RegistrationPromoCodeFieldFragment.class) != null);
        RegistrationPromoCodeFieldFragment promo = added(RegistrationPromoCodeFieldFragment.class);
        EditText input = promo.requireView().findViewById(R.id.promoCodeInput);

        input.setText("WELCOME10");
        waitUntil(() -> app().getString(R.string.input_promo_code_valid).equals(text(promo, R.id.promoCodeValidationText)));

        input.setText("NOPE42");
        waitUntil(() -> app().getString(R.string.input_promo_code_error_invalid).equals(text(promo, R.id.promoCodeValidationText)));
    }

    @Test
    public void regionsBanksAndTransportTypesComeFromTheBackend() {
        RegionProvider regions = get(RegionProvider.class);
        regions.refresh();
        waitUntil(() -> regions.getRegions().size() == 3);
        List<String> names = new ArrayList<>();
        for (Region region : regions.getRegions()) {
            names.add(region.getName());
        }
        assertEquals(Arrays.asList("São Paulo", "Rio de Janeiro", "Manaus"), names);

        List<BankInfo2> banks = get(BankRepository.class).getBanks()
                .retrieveCurrentData(NetworkResource.Source.NETWORK_ONLY).blockingGet();
        assertEquals(3, banks.size());

        assertEquals(backend().state().list("vehicle_types").size(),
                get(VehicleProviderContract.class).getTransportTypes().size());
        assertFalse(get(VehicleProviderContract.class).getTransportTypes().isEmpty());
    }

    /** The field fragment of type, attached (the form keeps its other steps' fields started). */
    private <F extends androidx.fragment.app.Fragment> F added(Class<F> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <F extends androidx.fragment.app.Fragment> F find(androidx.fragment.app.FragmentManager manager, Class<F> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            F child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
