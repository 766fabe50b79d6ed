package com.zenberel.delivery.ui.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.delivery.R;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.balance.local.Balance;
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity;
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment;

import org.junit.Test;

import ru.mibetec.base.ui.views.TextField;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;

/**
 * Balances, their transactions and the top-up, from the app's
 * start against the backend stand-in (courier 101 of stubs/backend/seed.json: total 152.40 BRL
 * from orders 5002 and 5003, 120 points).
 */
public class BalanceTopUpTest extends AppTest {

    /** Balances: the balance screen shows one tab per balance of the courier's profile. */
    @Test
    public void balancesOfTheProfileAreShown() {
        CourierWrapper courier = loggedIn();
        BalanceActivity activity = launch(BalanceActivity.class, balanceIntent(courier));

        View root = activity.findViewById(R.id.rootView);
        for (Balance balance : courier.getModel().getBalances()) {
            if (balance.isVisible()) {
                assertTrue(balance.getName(), hasText(root, balance.getName()));
            }
        }
    }

    /** Transactions: the total balance's tab lists its transactions from the stand-in. */
    @Test
    public void transactionsOfTheBalanceAreListed() {
        CourierWrapper courier = loggedIn();
        BalanceActivity activity = launch(BalanceActivity.class, balanceIntent(courier));

        View root = activity.findViewById(R.id.rootView);
        waitUntil(() -> hasText(root, "Order 5002") && hasText(root, "Order 5003"));
    }

    /** Topping up: zero is refused by the form; a paid top-up raises the balance at the stand-in, in the app, on screen. */
    @Test
    public void topUpThroughThePaymentPage() throws Exception {
        CourierWrapper courier = loggedIn();
        BigDecimal before = courier.getModel().getTotalBalance();
        // the form offers the client config's top-up amounts once the stand-in's config has arrived
        AppConfigRepository config = get(AppConfigRepository.class);
        config.getClientConfigResource().refresh();
        config.getServerConfigResource().refresh();
        waitUntil(() -> !config.getClientConfig().getTopUpAmounts().isEmpty()
            && !config.getServerConfig().getThirdItems().isEmpty());
        TopUpBalanceActivity activity = launch(TopUpBalanceActivity.class);

        TextField amount = activity.findViewById(R.id.amountEdit);
        amount.setText("0");
        activity.findViewById(R.id.continueButton).performClick();
        idle();
        assertTrue(backend().state().list("top_up_payments").isEmpty());

        amount.setText("50");
        activity.findViewById(R.id.continueButton).performClick();
        waitUntil(() -> !backend().state().list("top_up_payments").isEmpty());
        waitUntil(() -> currentFragment(activity) instanceof PaymentPageFragment
            && shadowOf((WebView) currentFragment(activity).requireView().findViewById(R.id.WEBVIEW)).getLastLoadedUrl() != null);
        WebView page = currentFragment(activity).requireView().findViewById(R.id.WEBVIEW);
        String paymentUrl = shadowOf(page).getLastLoadedUrl();

        // The courier presses "Pay": the provider's page goes to the success URL
        String successUrl = paymentUrl + "/paid";
        try (InputStream paid = new URL(successUrl).openStream()) {
            paid.readAllBytes();
        }
        shadowOf(page).getWebViewClient().onPageStarted(page, successUrl, null);

        courier.update();
        waitUntil(() -> courier.getModel().getTotalBalance().compareTo(before.add(new BigDecimal("50"))) == 0);
        TextView shown = launch(BalanceActivity.class, balanceIntent(courier)).findViewById(R.id.balanceAmountTextView);
        assertEquals("R$ 202,4", shown.getText().toString());   // the balance screen: 152.40 + 50 in the BRL format
    }

    // ---- helpers

    private static Intent balanceIntent(CourierWrapper courier) {
        return new Intent().putExtra("balances", new ArrayList<>(courier.getModel().getBalances()));
    }

    private static Fragment currentFragment(TopUpBalanceActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
    }


    private CourierWrapper loggedIn() {
        logIn();
        return app().getAuthorizationManager().getCourier();
    }
}
