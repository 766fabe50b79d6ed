package com.zenberel.delivery.ui.profile.vehicle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;

import org.junit.Test;

import br.delivery.R;
import ru.mibetec.base.ui.views.PlainTextInputLayout;
import ru.mibetec.model.courier.local.models.Vehicle;

/**
 * Vehicles (jobs.md 52): the courier's vehicle opened as the profile's vehicles block opens it
 * (SelectVehicleActivity.launch with the vehicle) takes a new plate, which the stand-in keeps.
 */
public class SelectVehicleTest extends AppTest {

    @Test
    public void editedPlateReachesTheStandIn() {
        logIn();
        Vehicle vehicle = app().getAuthorizationManager().getCourier().getModel().getVehicles().get(0);
        // from the profile screen, as its vehicles block does
        SelectVehicleActivity.Companion.launch(launch(com.zenberel.delivery.ui.profile.ProfileActivity.class), vehicle);
        Intent intent = nextStartedActivity();

        SelectVehicleActivity activity = launch(SelectVehicleActivity.class, intent);
        PlainTextInputLayout number = activity.findViewById(R.id.inputNumber);
        assertEquals("ABC1D23", number.getText().toString());
        number.setText("XYZ9K88");
        activity.findViewById(R.id.action).performClick();

        waitUntil(() -> "XYZ9K88".equals(standInVehicle().get("registration_plate").getAsString()));
    }

    private JsonObject standInVehicle() {
        return backend().state().courierById(101).getAsJsonArray("vehicles").get(0).getAsJsonObject();
    }
}
