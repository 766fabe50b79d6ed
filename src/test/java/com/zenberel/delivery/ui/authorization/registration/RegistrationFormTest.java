package com.zenberel.delivery.ui.authorization.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;

import app.core.di.RegionProvider;

import br.delivery.R;

import com.google.gson.JsonObject;
import com.zenberel.delivery.model.registration.form.items.fields.EmailField;
import com.zenberel.delivery.model.registration.form.items.fields.RegionField;
import com.zenberel.delivery.model.registration.form.structure.FormBlock;
import com.zenberel.delivery.model.registration.form.structure.FormStep;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField;
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 13: a new phone with its code opens the registration form; a step with a required field
 * left empty shows the form's check and stays; the filled form is sent (quickreg), the stand-in
 * registers the courier and the app, logged in, leaves for the profile.
 */
public class RegistrationFormTest extends UnauthorizedScreens {

    private static final String PHONE = "5511955554444";

    @Test
    public void newCourierFillsInTheFormAndIsRegistered() {
        start();
        com.zenberel.delivery.ui.authorization.verify.VerifyFragment verify = requestCode("11955554444");
        enterCode(verify, backend().state().smsCode(PHONE));
        RegistrationFormFragment formScreen = waitFor(RegistrationFormFragment.class);
        RegistrationForm form = formScreen.createPresenter().getRegistrationForm();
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
        JsonObject courier = backend().state().find("couriers", "phone", PHONE);
        assertNotNull(courier);
        assertEquals("ana@example.com", courier.get("email").getAsString());
        assertTrue(app().getAuthorizationManager().isLoggedIn());
    }

    private void nextStep() {
        RegistrationStepFragment step = waitFor(RegistrationStepFragment.class);
        step.findChildView(R.id.nextButton).performClick();
        idle();
    }

    /** Every field given a value as the user would: text typed, a photo taken, a region picked. */
    private void fill(RegistrationForm form) {
        RegionProvider regions = get(RegionProvider.class);
        waitUntil(() -> !regions.getRegions().isEmpty());
        for (FormStep step : form.getSteps()) {
            for (FormBlock block : step.getBlocks()) {
                if (block instanceof TextRegistrationField) {
                    ((TextRegistrationField) block).setValue("12345678901");
                } else if (block instanceof RegistrationImageField) {
                    ((RegistrationImageField) block).setValue(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
                } else if (block instanceof RegionField) {
                    ((RegionField) block).setRegion(regions.getRegions().get(0));
                }
            }
        }
        form.getSteps().get(0).findField(EmailField.class).setValue("ana@example.com");
    }
}
