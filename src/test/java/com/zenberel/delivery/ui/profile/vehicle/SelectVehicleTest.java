/*
 * Checks that the vehicle screen's edits and additions reach courier 101's data in the backend's
 * state. Each test logs in, has the profile activity start SelectVehicleActivity, and takes that
 * intent from nextStartedActivity, so the screen gets the extras the app gives it. Results are
 * polled with waitUntil because saving happens asynchronously. standInVehicle reads the courier's
 * first vehicle afresh on each call.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;

import org.junit.Test;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles;
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity;

import br.delivery.R;
import ru.mibetec.base.ui.views.PlainTextInputLayout;
import ru.mibetec.model.courier.local.models.Vehicle;

/**
 * Vehicles: the courier's vehicle opened as the profile's vehicles block opens it
 * (SelectVehicleActivity.launch with the vehicle) takes a new plate, which the stand-in keeps; a
 * vehicle added from the block (a model of the stand-in's truck line picked, a plate typed) joins
 * the courier's vehicles there.
 */
public class SelectVehicleTest extends AppTest {

    @Test
    public void editedPlateReachesTheStandIn() {
        // The vehicle comes from the authorization manager's courier, so login has to come before
        // the read below.
        logIn();
        Vehicle vehicle = app().getAuthorizationManager().getCourier().getModel().getVehicles().get(0);
        // from the profile screen, as its vehicles block does
        SelectVehicleActivity.Companion.launch(launch(com.zenberel.delivery.ui.profile.ProfileActivity.class), vehicle);
        // Here launch only records the start, and the captured intent carries the vehicle into the
        // activity launched next.
        Intent intent = nextStartedActivity();

        SelectVehicleActivity activity = launch(SelectVehicleActivity.class, intent);
        PlainTextInputLayout number = activity.findViewById(R.id.inputNumber);
        // The field opens with the first vehicle's plate as loaded at login, which shows that the
        // intent delivered the vehicle.
        assertEquals("ABC1D23", number.getText().toString());
        number.setText("XYZ9K88");
        // R.id.action submits the form.
        activity.findViewById(R.id.action).performClick();

        // Polls the backend's copy of the first vehicle until its registration_plate equals the
        // new text.
        waitUntil(() -> "XYZ9K88".equals(standInVehicle().get("registration_plate").getAsString()));
    }

    @Test
    public void plateOfAVehicleWithAFractionalTonnageReachesTheStandIn() {
        // Set before login, so the vehicle the app loads carries tonnage_kg as the string "12.5".
        // The test checks only that the plate still saves.
        standInVehicle().addProperty("tonnage_kg", "12.5");
        logIn();
        Vehicle vehicle = app().getAuthorizationManager().getCourier().getModel().getVehicles().get(0);
        SelectVehicleActivity.Companion.launch(launch(com.zenberel.delivery.ui.profile.ProfileActivity.class), vehicle);
        SelectVehicleActivity activity = launch(SelectVehicleActivity.class, nextStartedActivity());
        ((PlainTextInputLayout) activity.findViewById(R.id.inputNumber)).setText("XYZ9K88");
        activity.findViewById(R.id.action).performClick();

        waitUntil(() -> "XYZ9K88".equals(standInVehicle().get("registration_plate").getAsString()));
    }

    @Test
    public void addedVehicleReachesTheStandIn() {
        logIn();
        // the vehicles block of the transport section (as the Russian, Indian and South-East Asian profiles hold it)
        ProfileSettingsSection transport = new ProfileSettingsSection(R.id.section_id_transport_type, R.string.profile_transport,
            R.string.profile_transport, R.drawable.ic_car_outlined, java.util.Collections.singletonList(new ProfileSettingsVehicles()),
            (courier, server, client) -> true, false, false, R.color.background_front);
        // Opens the section edit screen for a section built by hand. It holds only a
        // ProfileSettingsVehicles block, and its three-argument predicate returns true for every
        // input.
        ProfileSettingSectionEditActivity.Companion.start(launch(com.zenberel.delivery.ui.profile.ProfileActivity.class), transport);
        ProfileSettingSectionEditActivity settings = launch(ProfileSettingSectionEditActivity.class, nextStartedActivity());
        // The add button starts SelectVehicleActivity, and that intent is taken below.
        settings.findViewById(R.id.addVehicleButton).performClick();

        SelectVehicleActivity activity = launch(SelectVehicleActivity.class, nextStartedActivity());
        RecyclerView models = activity.findViewById(R.id.recyclerView);
        // The model list fills asynchronously, so the test waits for an adapter with at least one
        // row.
        waitUntil(() -> models.getAdapter() != null && models.getAdapter().getItemCount() > 0);
        // A RecyclerView creates its rows only during layout. Without this measure (1080 wide
        // exactly, at most 1920 high) and the layout below, getChildAt(0) would return null.
        models.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        models.layout(0, 0, 1080, models.getMeasuredHeight());   // the list lays its rows out, as on a screen
        // Picks the first model, whose name the assertions below expect to be "Fiat Fiorino".
        models.getChildAt(0).performClick();
        // Runs the click's pending work before the plate field is used.
        idle();
        PlainTextInputLayout number = activity.findViewById(R.id.inputNumber);
        for (char c : "FIO4R22".toCharArray()) number.getText().append(c);   // typed, each character checked as it comes
        activity.findViewById(R.id.action).performClick();

        // Two vehicles means the seed's one at index 0 and the added one at index 1.
        waitUntil(() -> backend().state().courierById(101).getAsJsonArray("vehicles").size() == 2);
        JsonObject added = backend().state().courierById(101).getAsJsonArray("vehicles").get(1).getAsJsonObject();
        assertEquals("FIO4R22", added.get("registration_plate").getAsString());
        // The name comes from the model row picked, not from anything typed.
        assertEquals("Fiat Fiorino", added.get("name").getAsString());
    }

    private JsonObject standInVehicle() {
        return backend().state().courierById(101).getAsJsonArray("vehicles").get(0).getAsJsonObject();
    }
}
