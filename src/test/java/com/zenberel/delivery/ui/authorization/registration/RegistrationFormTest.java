package com.zenberel.delivery.ui.authorization.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.zenberel.delivery.model.registration.form.items.fields.EmailField;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The registration form: a new phone with its code opens the registration form; a step with a required field
 * left empty shows the form's check and stays; the filled form is sent (quickreg), the stand-in
 * registers the courier and the app, logged in, leaves for the profile.
 */
public class RegistrationFormTest extends UnauthorizedScreens {

    @Test
    public void newCourierFillsInTheFormAndIsRegistered() {
        RegistrationForm form = openRegistrationForm();
        fill(form);
        form.getSteps().get(0).findField(EmailField.class).setValue(null);

        nextStep();
        Dialog check = ShadowDialog.getLatestDialog();
        assertNotNull(check);
        assertTrue(check.isShowing());
        assertEquals(0, form.getCurrentStep().getIndex());

        form.getSteps().get(0).findField(EmailField.class).setValue("ana@example.com");
        for (int i = 0; i < form.getSteps().size(); i++) {
            nextStep();
        }

        waitForStarted(ProfileActivity.class);
        JsonObject courier = backend().state().find("couriers", "phone", NEW_PHONE);
        assertNotNull(courier);
        assertEquals("ana@example.com", courier.get("email").getAsString());
        assertTrue(app().getAuthorizationManager().isLoggedIn());
    }
}
