package com.zenberel.delivery.ui.unauthorized;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import android.graphics.Bitmap;

import app.core.di.RegionProvider;

import br.delivery.R;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.registration.form.items.fields.EmailField;
import com.zenberel.delivery.model.registration.form.items.fields.RegionField;
import com.zenberel.delivery.model.registration.form.structure.FormBlock;
import com.zenberel.delivery.model.registration.form.structure.FormStep;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField;
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField;
import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormFragment;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment;
import com.zenberel.delivery.ui.authorization.verify.VerifyCodeView;
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment;


/**
 * Helpers of the authorization tests (not a test): the screens of UnauthorizedActivity as the app
 * shows them, found in its fragment tree, and the user's input on them.
 */
public abstract class UnauthorizedScreens extends AppTest {

    protected UnauthorizedActivity activity;

    protected UnauthorizedActivity start() {
        activity = launch(UnauthorizedActivity.class);
        return activity;
    }

    /** The resumed fragment of type anywhere under the activity; null: none. */
    protected <F extends Fragment> F shown(Class<F> type) {
        return findResumed(activity.getSupportFragmentManager(), type);
    }

    protected <F extends Fragment> F waitFor(Class<F> type) {
        waitUntil(() -> shown(type) != null);
        return shown(type);
    }

    protected void click(Fragment screen, int id) {
        screen.requireView().findViewById(id).performClick();
        idle();
    }

    protected String text(Fragment screen, int id) {
        CharSequence text = ((TextView) screen.requireView().findViewById(id)).getText();
        return text == null ? "" : text.toString();
    }

    /** The phone screen, the first the build's own country opens: the number typed and sent. */
    protected VerifyFragment requestCode(String localNumber) {
        NumberFragment number = waitFor(NumberFragment.class);
        ((TextView) number.requireView().findViewById(R.id.phoneEditText)).setText(localNumber);
        idle();
        assertTrue(number.requireView().findViewById(R.id.nextStepButton).isEnabled());
        click(number, R.id.nextStepButton);
        return waitFor(VerifyFragment.class);
    }

    /** The code typed into the code view and sent. */
    protected void enterCode(VerifyFragment verify, String code) {
        VerifyCodeView view = verify.requireView().findViewById(R.id.verifyCodeView);
        view.setCode("");
        view.setCode(code);
        idle();
        click(verify, R.id.nextStepButton);
    }

    /** A new courier's phone (not in the seed) and its local number as typed. */
    protected static final String NEW_PHONE = "5511955554444";

    /** The registration form a new phone with its code opens. */
    protected RegistrationForm openRegistrationForm() {
        start();
        enterCode(requestCode("11955554444"), backend().state().smsCode(NEW_PHONE));
        return waitFor(RegistrationFormFragment.class).createPresenter().getRegistrationForm();
    }

    protected void nextStep() {
        RegistrationStepFragment step = waitFor(RegistrationStepFragment.class);
        step.findChildView(R.id.nextButton).performClick();
        idle();
    }

    /** Every field given a value as the user would: text typed, a photo taken, a region picked. */
    protected void fill(RegistrationForm form) {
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
