package com.zenberel.delivery.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard;
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia;
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;
import com.zenberel.delivery.model.subsidies.SubsidiesStore;
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy;
import com.zenberel.delivery.ui.profile.quarantine.PdfDocumentOpener;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import br.delivery.R;
import io.reactivex.Completable;
import io.reactivex.Single;
import ru.mibetec.base.ui.views.CustomTextInputLayout;

/**
 * The profile's money and status against the stand-in: a card bound on
 * the stand-in's page and unbound, a bank account checked by the stand-in and saved (a legal entity's
 * typed account kept when the screen is recreated), self-employment
 * confirmed with a subsidy chosen, its documents step and a completed one stopped, a Korean
 * courier's bank picked from the list and a withdrawal, a promo code applied from its tab, and
 * the quarantine document downloaded and opened.
 */
public class ProfileMoneyTest extends AppTest {

    /** The bank card block of the profile settings: "add card" opens the stand-in's page, which binds a card, and "delete card" unbinds it. */
    @Test
    public void cardIsBoundOnItsPageAndUnbound() throws Exception {
        courier().addProperty("is_bank_card_integration_allowed", true);
        logIn();
        ProfileSettingsSection cardSection = new ProfileSettingsSection(R.id.section_id_bank_card, R.string.profile_credit_card,
            R.string.profile_credit_card, R.drawable.ic_card_outlined, Collections.singletonList(new ProfileSettingsBankCard()),
            (courier, server, client) -> true, false, false, R.color.background_front);
        ProfileSettingSectionEditActivity.Companion.start(launch(ProfileActivity.class), cardSection);
        ProfileSettingSectionEditActivity section = launch(ProfileSettingSectionEditActivity.class, nextStartedActivity());
        TextView add = section.findViewById(R.id.addCardButton);
        TextView delete = section.findViewById(R.id.deleteCardButton);
        waitUntil(add::isShown);
        assertEquals(section.getString(R.string.profile_settings_bank_card_add_card), add.getText().toString());

        add.performClick();
        AtomicReference<Intent> form = new AtomicReference<>();
        waitUntil(() -> {
            form.set(nextStartedActivity());
            return form.get() != null && AddBankCardActivity.class.getName().equals(form.get().getComponent().getClassName());
        });
        AddBankCardActivity activity = launch(AddBankCardActivity.class, form.get());
        String successUrl = form.get().getStringExtra("SUCCESS_URL_EXTRA");
        // the page's form leads the browser to the success URL, which binds the card
        new URL(successUrl).openStream().close();
        WebView web = findWebView(activity.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, successUrl);
        client.onPageFinished(web, successUrl);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, courier().getAsJsonArray("masked_bank_card_numbers").size());

        // the block shows the bound card once the courier is read again
        waitUntil(delete::isShown);
        assertEquals(section.getString(R.string.profile_settings_bank_card_delete_card), delete.getText().toString());
        delete.performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil(() -> courier().getAsJsonArray("masked_bank_card_numbers").size() == 0);
    }

    /**
     * The bank details section (the Russian couriers' profile holds it): an account whose control key doesn't match the
     * BIC is refused on Done and not stored; a matching one is saved.
     */
    @Test
    public void bankAccountIsRefusedByTheStandInUntilValidThenSaved() {
        logIn();
        ProfileSettingSectionEditActivity.Companion.start(launch(ProfileActivity.class), bankDetailsSection());
        ProfileSettingSectionEditActivity section = launch(ProfileSettingSectionEditActivity.class, nextStartedActivity());
        BankAccountView view = section.findViewById(R.id.bankAccountView);
        CustomTextInputLayout accountLayout = view.findViewById(R.id.bankAccountLayout);

        ((EditText) view.findViewById(R.id.bankIdField)).setText("044525999");
        ((EditText) view.findViewById(R.id.bankAccountField)).setText("40817810000000000011");
        afterTyping();
        waitUntil(() -> accountLayout.getError() != null);
        // the section leaves the decision to the server, which refuses the account's control key
        section.findViewById(R.id.action).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), section.getString(R.string.invalidBankAccountNumber)));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(section.isFinishing());
        assertTrue(courier().get("paysys_account").isJsonNull());

        ((EditText) view.findViewById(R.id.bankAccountField)).setText("40817810000000000017");
        afterTyping();
        // the field is disabled while the stand-in checks the account
        waitUntil(() -> view.findViewById(R.id.bankAccountField).isEnabled());
        assertNull(accountLayout.getError());
        assertEquals("40817810000000000017", view.getBankInfo().getBankAccount());

        section.findViewById(R.id.action).performClick();
        waitUntil(section::isFinishing);
        assertEquals(section.getString(R.string.profile_change_complete), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("40817810000000000017", courier().get("paysys_account").getAsString());
        assertEquals("044525999", app().getAuthorizationManager().getCourier().getModel().getBankId());
    }

    /** A legal entity's account typed in the bank details section outlives the screen's recreation, e.g. on rotation. */
    @Test
    public void typedLegalAccountOutlivesRecreation() {
        courier().addProperty("is_legal", true);
        logIn();
        ProfileSettingSectionEditActivity.Companion.start(launch(ProfileActivity.class), bankDetailsSection());
        ActivityController<ProfileSettingSectionEditActivity> section =
            Robolectric.buildActivity(ProfileSettingSectionEditActivity.class, nextStartedActivity()).setup();
        ((EditText) section.get().findViewById(R.id.bankAccountField)).setText("40817810000000000017");
        section.recreate();
        idle();
        BankAccountView view = section.get().findViewById(R.id.bankAccountView);
        assertEquals("40817810000000000017", view.getBankInfo().getBankAccount());
    }

    @Test
    public void selfEmploymentIsConfirmedWithASubsidy() {
        courier().addProperty("last_self_employed_request_status", "active");
        logIn();

        await(get(SelfEmployedRepository.class).confirmRegistration().toSingleDefault(true));
        await(get(SubsidiesStore.class).submitActiveSubsidies(Collections.singletonList(
                new GovernmentSubsidy(2, "Child benefit", true))).toSingleDefault(true));

        assertEquals(2, courier().getAsJsonArray("active_government_subsidy_ids").get(0).getAsInt());
        assertEquals("pending", courier().get("last_self_employed_request_status").getAsString());
    }

    /** A referral promo code from the promo code tab: an unknown code is refused with its message, the courier tries again and a known one is applied. */
    @Test
    public void promoCodeIsRefusedThenApplied() {
        logIn();
        ProfileActivity profile = launch(ProfileActivity.class);
        profile.showPromoCode();
        idle();
        EditText input = profile.findViewById(R.id.promoCodeInput);
        View submit = profile.findViewById(R.id.submitPromoCodeButton);
        TextView message = profile.findViewById(R.id.promoCodeMessage);

        input.setText("NOPE42");
        submit.performClick();
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(profile.getString(R.string.input_promo_code_error_invalid), message.getText().toString());
        assertEquals(View.VISIBLE, submit.getVisibility());

        input.setText("WELCOME10");
        submit.performClick();
        waitUntil(() -> courier().has("applied_referral_promo_code"));
        assertEquals("WELCOME10", courier().get("applied_referral_promo_code").getAsString());
    }

    /** Self-employed registration: a courier whose tax id the tax service could not match enters it on the documents step, its photo beside it. */
    @Test
    public void documentsStepAsksForTheTaxIdWithItsPhoto() {
        courier().addProperty("last_self_employed_request_status", "pending_multiple_inn_found");
        courier().getAsJsonArray("editable_fields").add("inn");
        courier().addProperty("paysys_id", "044525999");
        courier().addProperty("paysys_account", "40817810000000000017");
        logIn();
        launch(ProfileActivity.class).openSelfEmployed();
        SelfEmployedActivity page = launch(SelfEmployedActivity.class, nextStartedActivity());

        waitUntil(() -> page.findViewById(R.id.innView) != null && page.findViewById(R.id.innView).isShown());
        assertTrue(page.findViewById(R.id.innPhotoView).isShown());
        assertFalse(page.findViewById(R.id.bankIdView).isShown());
    }

    /** A completed self-employment is stopped from its screen: "stop", then "yes". */
    @Test
    public void completedSelfEmploymentIsStopped() {
        courier().addProperty("last_self_employed_request_status", "completed");
        logIn();
        launch(ProfileActivity.class).openSelfEmployed();
        SelfEmployedActivity page = launch(SelfEmployedActivity.class, nextStartedActivity());

        waitUntil(() -> page.findViewById(R.id.stopButton) != null && page.findViewById(R.id.stopButton).isShown());
        page.findViewById(R.id.stopButton).performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil(() -> "canceled".equals(courier().get("last_self_employed_request_status").getAsString()));
    }

    /**
     * A Korean courier picks the bank from the bank field's list, fills the account, saves the
     * section and withdraws from the statistics tab: an amount above the balance is refused, then
     * one within it leaves the stand-in's balance lower.
     */
    @Test
    @Config(application = KoreanCourier.class, qualifiers = "w411dp-h860dp")   // tall enough to show the withdrawal button unscrolled
    public void koreanCourierFillsTheBankSectionAndWithdraws() {
        logIn();
        ProfileSettingSectionEditActivity section = openSection(R.id.section_id_bank_details);
        View bankField = section.findViewById(R.id.bankEditText);
        // the list shows the banks once the stand-in has sent them: until then the courier taps again
        waitUntil(() -> {
            tap(bankField);
            idle();
            if (find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Banco Exemplo") != null) return true;
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Banco Exemplo").getParent()).performClick();
        idle();
        assertEquals("Banco Exemplo", ((TextView) bankField).getText().toString());
        List<EditText> fields = editTexts(section.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText("110234567890");
        fields.get(1).setText("Kim Minji");
        section.findViewById(R.id.action).performClick();
        waitUntil(section::isFinishing);
        assertEquals("3", courier().get("bank_id").getAsString());

        ProfileActivity profile = launch(ProfileActivity.class);   // back on the profile
        profile.showStats();
        waitUntil(() -> find(profile.findViewById(R.id.statisticsRecyclerView), profile.getString(R.string.vacs_withdrawal_button)) != null);
        withdraw(profile, "1000");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.error_vacs_incorrect_amount_more_than_available)));
        withdraw(profile, "52.40");
        waitUntil(() -> "100.00".equals(courier().getAsJsonArray("balances").get(0).getAsJsonObject().get("amount").getAsString()));
    }

    /** The Korean app: the country saved before it starts. */
    public static class KoreanCourier extends App {
        @Override
        public void onCreate() {
            getSharedPreferences("country", MODE_PRIVATE).edit().putString("current_country", "kr").commit();
            super.onCreate();
        }
    }

    /** The statistics tab's "withdraw", the amount typed in its dialog, and the dialog's "withdraw". */
    private void withdraw(ProfileActivity profile, String amount) {
        find(profile.findViewById(R.id.statisticsRecyclerView), profile.getString(R.string.vacs_withdrawal_button)).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vacsAmountEditText) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.vacsAmountEditText)).setText(amount);
        ShadowDialog.getLatestDialog().findViewById(R.id.withdrawButton).performClick();
    }

    /** A finger's tap on the middle of view, as the screen delivers it to the view's window. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static List<EditText> editTexts(View view, List<EditText> found) {
        if (view instanceof EditText && view.isFocusable() && view.isShown()) found.add((EditText) view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            editTexts(((android.view.ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void quarantineDocumentIsDownloadedAndOpened() throws Exception {
        logIn();
        ProfileActivity profile = launch(ProfileActivity.class);
        QuarantineRepository documents = get(QuarantineRepository.class);

        File file = await(documents.downloadDocument(documents.getDocuments().get(0)));
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));
        PdfDocumentOpener.INSTANCE.openDocument(profile, file);

        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
    }

    /** The bank details section, as the Russian couriers' profile holds it. */
    private static ProfileSettingsSection bankDetailsSection() {
        return new ProfileSettingsSection(R.id.section_id_bank_details, R.string.bank_info,
            R.string.bank_info, R.drawable.ic_bank_account_number_outlined, Collections.singletonList(new ProfileSettingsBankDetailsRussia()),
            (courier, server, client) -> true, true, false, R.color.background_front);
    }

    /** The checkers start half a second after the last keystroke. */
    private void afterTyping() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    private JsonObject courier() {
        return backend().state().courierById(101);
    }

    private <T> T await(Single<T> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(result::set, result::set);
        waitUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
