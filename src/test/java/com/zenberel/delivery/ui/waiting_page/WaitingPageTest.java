package com.zenberel.delivery.ui.waiting_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import br.delivery.R;

import com.zenberel.delivery.AppTest;
import com.google.gson.JsonObject;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.waiting_page.local.PhotoRequisiteValue;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.waiting_page.approved.ApprovedFragment;
import com.zenberel.delivery.ui.waiting_page.failed.FailedFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesFragment;
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingInfoFragment;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The waiting page: a courier whose profile at the stand-in awaits approval (or failed) is sent to
 * the waiting page on the first start after login, resubmits a document the stand-in asked for, and once the stand-in approves the
 * profile goes on from the approval and is no longer sent away from the orders.
 */
public class WaitingPageTest extends AppTest {

    @Test
    public void pendingCourierWaitsUntilApproved() {
        backend().state().courierById(101).addProperty("status", "pending");
        logIn();
        CourierWrapper courier = app().getAuthorizationManager().getCourier();
        WaitingPageActivity page = firstStart();
        waitUntil(() -> stateFragment(page) instanceof WaitingInfoFragment);

        backend().state().courierById(101).addProperty("status", "approved");
        courier.update();
        waitUntil(() -> stateFragment(page) instanceof ApprovedFragment);
        stateFragment(page).requireView().findViewById(R.id.continueButton).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertFalse(launch(OrdersActivity.class).isFinishing());   // no longer sent to the waiting page
    }

    /** Without a pull, the page's own update 30 s after it opens brings the approval. */
    @Test
    public void pageUpdatesItselfAfterThirtySeconds() {
        backend().state().courierById(101).addProperty("status", "pending");
        logIn();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);   // the page's timer
        try {
            WaitingPageActivity page = pendingPage();
            backend().state().courierById(101).addProperty("status", "approved");
            // the page subscribes its timer from a background thread: the clock goes on a second at a time until it fires
            waitUntil(() -> {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return stateFragment(page) instanceof ApprovedFragment;
            });
            assertTrue(clock.now(TimeUnit.SECONDS) >= 30);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The asked document goes back from the page (the photo block's camera can't run here). */
    @Test
    public void askedDocumentIsResubmitted() {
        JsonObject profile = backend().state().courierById(101);
        profile.addProperty("status", "pending");
        // a document of the country's (BR) profile requisites: only their <key>_verification_status is read
        profile.addProperty("driving_license_photo_verification_status", "fail");
        logIn();

        WaitingPageActivity page = firstStart();
        waitUntil(() -> stateFragment(page) instanceof ResubmitRequisitesFragment);
        LinearLayout listed = stateFragment(page).requireView().findViewById(R.id.requisitesContainer);
        waitUntil(() -> listed.getChildCount() > 0);
        assertEquals(1, listed.getChildCount());   // the asked document, once
        Button submit = stateFragment(page).requireView().findViewById(R.id.submitButton);
        assertFalse(submit.isEnabled());
        WaitingPageManager pages = get(WaitingPageManager.class);
        PhotoRequisite asked = (PhotoRequisite) pages.observeWaitingPages().blockingFirst().get(0).getRequisite();
        pages.dismissWaitingPage(new PhotoRequisiteValue(asked, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitUntil(submit::isEnabled);
        submit.performClick();
        waitUntil(() -> stateFragment(page) instanceof WaitingInfoFragment);
        assertTrue(profile.get("driving_license_photo").getAsString().contains("/uploads/"));
    }

    /** A courier the stand-in failed at the interview gets the failed page. */
    @Test
    public void failedCourierSeesTheFailedPage() {
        backend().state().courierById(101).addProperty("status", "interview_failed");
        logIn();
        WaitingPageActivity page = firstStart();
        waitUntil(() -> stateFragment(page) instanceof FailedFragment);
    }

    /** A pending courier's waiting page, once the courier update it starts has been answered. */
    private WaitingPageActivity pendingPage() {
        WaitingPageActivity page = firstStart();
        waitUntil(() -> stateFragment(page) instanceof WaitingInfoFragment && !app().getAuthorizationManager().getCourier().isUpdateInProgress());
        return page;
    }

    /** The app's first start after login: the orders screen sends the courier to the waiting page. */
    private WaitingPageActivity firstStart() {
        launch(OrdersActivity.class);
        Intent next = nextStartedActivity();
        assertEquals(WaitingPageActivity.class.getName(), next.getComponent().getClassName());
        return launch(WaitingPageActivity.class, next);
    }

    private static Fragment stateFragment(WaitingPageActivity page) {
        Fragment root = page.getSupportFragmentManager().findFragmentById(R.id.rootView);
        return root == null ? null : root.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
