/*
 * Shows an order's payment summary. onFinishInflate caches the child views and the cell's original
 * background. bindOrder then sets the header (label, icon, headline amount) from the payment
 * method and rebuilds the extended table from scratch out of PaymentLine rows and 8dp spacers.
 * Rows are added only for non-zero amounts or non-empty points, so the table's content depends on
 * both the order's figures and the payment method. The bound order is kept in a field that
 * showQiwiHint and setHasHistory read, so both need bindOrder to have run first.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.localization.money.Points;
import com.zenberel.delivery.ui.ViewDimmer;

import app.format.currency.CurrencyFormatProviderImpl;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.utils.BigDecimalUtilsKt;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.OrderSelfCollectionCheckUploadedWithType;
import ru.mibetec.model.order.local.Order;

public class PaymentCell extends RelativeLayout {
    private ViewGroup simpleCell;
    /**
     * Set by bindOrder; read later by showQiwiHint and setHasHistory.
     */
    private Order order;
    private TextView paymentTypeView;
    private ImageView iconView;
    private TextView valueView;
    private TableLayout extendedInfo;
    /**
     * Tapping it opens the hint dialog; bindOrder makes it visible only for QIWI orders.
     */
    private FrameLayout hintFrameLayout;
    /**
     * Background captured at inflation. bindOrder restores it on every bind, so the QIWI
     * background set for one order does not carry over when the cell is rebound to another.
     */
    private android.graphics.drawable.Drawable simpleCellBackground;

    public PaymentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes extendedInfo as parent only so the row gets matching layout params; with attachToRoot
     * false the caller must add the row itself. The cast requires the payment_line layout's root
     * to be a PaymentLine.
     */
    private PaymentLine createPaymentLine() {
        return (PaymentLine) LayoutInflater.from(getContext()).inflate(R.layout.payment_line, extendedInfo, false);
    }

    /**
     * Positive-button handler of the hint dialog; dialog and which are not used.
     */
    private void onDownloadQiwiClick(final DialogInterface dialog, final int which) {
        QiwiLauncher.INSTANCE.launchQiwi(getContext());
    }

    /**
     * Logs an analytics event with the bound order's id and type first. It then shows a cancelable
     * dialog whose positive button launches through QiwiLauncher and whose negative button has no
     * listener.
     */
    private void showQiwiHint(View v) {
        Analytics.trackEvent(new OrderSelfCollectionCheckUploadedWithType(order.getId(), order.getType().toAnalyticsType()));

        AlertBuilder builder = new AlertBuilder();
        builder.setTitle(getContext().getResources().getString(R.string.hint_header_qiwi_payment_type));
        builder.setMessage(getContext().getResources().getString(R.string.hint_body_qiwi_payment_type));
        builder.setCancelable(true);
        builder.setPositiveButton(getContext().getResources().getString(R.string.hint_button_download_qiwi),
                (dialog, which) -> onDownloadQiwiClick(dialog, which)
        );
        builder.setNegativeButton(simpleCell.getContext().getResources().getString(R.string.accept_button_text), null);
        builder.build().show(getContext());
    }

    /**
     * Appends an empty full-width view 8dp tall to separate groups of rows; bindOrder calls it
     * between groups.
     */
    public void addSpacer(LinearLayout table) {
        final View spacer = new View(getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionsKt.viewDpToPxInt(this, 8));
        table.addView(spacer, params);
    }

    /**
     * Resets the background and clears extendedInfo before adding anything, so a recycled cell can
     * be rebound without leftover rows. showClientDetails only affects the CASH and QIWI rows that
     * describe money from the client.
     */
    public void bindOrder(Order order, boolean showClientDetails) {
        this.order = order;
        final CurrencyFormatUtils currencyFormatUtils = CurrencyFormatProviderImpl.getCurrentFormatUtils();
        String value = null;
        simpleCell.setBackground(simpleCellBackground);

        // Each case sets the label, icon, headline amount and hint visibility; only QIWI shows the
        // hint and swaps the cell background.
        switch (order.getPaymentMethod()) {
            case CASH:
                paymentTypeView.setText(R.string.payment_type_cash);
                iconView.setImageResource(R.drawable.ic_money);
                // For cash the headline is the earnings amount, not the total cost.
                value = currencyFormatUtils.format(order.getDetailCurrencyEarnings());

                hintFrameLayout.setVisibility(GONE);
                break;

            case ON_ACCOUNT:
            case PAYMENT_SYSTEM:
                paymentTypeView.setText(R.string.payment_type_on_account);
                iconView.setImageResource(R.drawable.icon_balance);
                value = currencyFormatUtils.format(order.getTotalCost());

                hintFrameLayout.setVisibility(GONE);
                break;

            case BANK_CARD:
                paymentTypeView.setText(R.string.payment_type_card);
                iconView.setImageResource(R.drawable.icon_balance);
                value = currencyFormatUtils.format(order.getTotalCost());

                hintFrameLayout.setVisibility(GONE);
                break;

            case QIWI:
                paymentTypeView.setText(R.string.payment_type_qiwi);
                iconView.setImageResource(R.drawable.ic_qiwi);
                // For QIWI the headline is the amount to balance.
                value = currencyFormatUtils.format(order.getDetailCurrencyToBalance());

                hintFrameLayout.setVisibility(VISIBLE);
                simpleCell.setBackgroundResource(R.drawable.payment_cell_qiwi_background);

                break;
        }

        valueView.setText(value);

        // Everything below rebuilds the table from empty.
        extendedInfo.removeAllViews();

        // 1-based number of the address where the order is paid, or -1 if there is none
        int address = -1;
        // The first matching address wins: with addresses [no, yes, yes], address becomes 2.
        for (int i = 0; i < order.getAddresses().size(); i++) {
            if (order.getAddresses().get(i).isOrderPaymentHere()) {
                address = i + 1;
                break;
            }
        }
        // ON_ACCOUNT adds an unlabelled amount-to-balance row and an indented bonus-points row.
        // PAYMENT_SYSTEM shares its header with ON_ACCOUNT but gets none of these rows.
        if (order.getPaymentMethod() == Order.PaymentMethod.ON_ACCOUNT) {
            if (BigDecimalUtilsKt.isNonZero(order.getDetailCurrencyToBalance())) {
                final PaymentLine paymentLine = createPaymentLine();
                // The empty description still becomes a single space through PaymentLine's
                // prefixing.
                paymentLine.bindAmount(currencyFormatUtils.format(order.getDetailCurrencyToBalance()), "");
                paymentLine.setBold(true);
                paymentLine.setTag("detail_currency_to_balance");
                extendedInfo.addView(paymentLine);
            }
            if (!Points.isEmpty(order.getPointsToBalance())) {
                final PaymentLine paymentLine = createPaymentLine();
                final String text = getContext().getString(R.string.service_bonus);
                paymentLine.bindPoints(order.getPointsToBalance(), text);
                paymentLine.indentAmountView();
                paymentLine.setTag("detail_points_to_balance");
                extendedInfo.addView(paymentLine);
            }
        } else if (order.getPaymentMethod() == Order.PaymentMethod.CASH || order.getPaymentMethod() == Order.PaymentMethod.QIWI) {
            if (showClientDetails && BigDecimalUtilsKt.isNonZero(order.getDetailCurrencyFromClient())) {
                final PaymentLine paymentLine = createPaymentLine();
                paymentLine.setBold(true);
                paymentLine.bindAmount(currencyFormatUtils.format(order.getDetailCurrencyFromClient()), getContext().getString(R.string.from_client));
                paymentLine.setTag("detail_currency_from_client");
                extendedInfo.addView(paymentLine);
            }
            // Payment-address row: the amount column is blank and the description is formatted
            // with the 1-based index. Like the row above, it needs a non-zero client amount, but
            // it ignores showClientDetails.
            if (address != -1) {
                if (BigDecimalUtilsKt.isNonZero(order.getDetailCurrencyFromClient())) {
                    final PaymentLine paymentLine = createPaymentLine();
                    paymentLine.setBold(true);
                    paymentLine.bindAmount("", getContext().getString(R.string.payment_on_address_format, String.valueOf(address)));
                    extendedInfo.addView(paymentLine);
                }
            }
            // Same bonus row as in the ON_ACCOUNT branch, but without the amount indent.
            if (!Points.isEmpty(order.getPointsToBalance())) {
                final PaymentLine paymentLine = createPaymentLine();
                final String text = getContext().getString(R.string.service_bonus);
                paymentLine.bindPoints(order.getPointsToBalance(), text);
                paymentLine.setTag("detail_points_to_balance");
                extendedInfo.addView(paymentLine);
            }

            // Promo compensation only applies to CASH; a QIWI order's amount to balance is already
            // its headline.
            if (order.getPaymentMethod() == Order.PaymentMethod.CASH && BigDecimalUtilsKt.isNonZero(order.getDetailCurrencyToBalance())) {
                final PaymentLine paymentLine = createPaymentLine();
                paymentLine.setBold(true);
                paymentLine.bindAmount(currencyFormatUtils.format(order.getDetailCurrencyToBalance()), getContext().getString(R.string.payment_promo_compensation));
                paymentLine.setTag("detail_currency_to_balance");
                extendedInfo.addView(paymentLine);
            }

            // The delivery part is listed only together with a non-zero service part. The spacer
            // is added whenever details are requested, even when no breakdown row was.
            if (showClientDetails) {
                if (BigDecimalUtilsKt.isNonZero(order.getDetailCurrencyFromClientForService())) {
                    if (BigDecimalUtilsKt.isNonZero(order.getDetailCurrencyFromClientForDelivery())) {
                        PaymentLine paymentLine = createPaymentLine();
                        paymentLine.bindAmount(currencyFormatUtils.format(order.getDetailCurrencyFromClientForDelivery()), getContext().getString(R.string.from_client_for_delivery));
                        paymentLine.setTag("detail_currency_from_client_for_delivery");
                        extendedInfo.addView(paymentLine);
                        // The indent can come before or after addView, because it changes the
                        // amount view's own layout params inside the row.
                        paymentLine.indentAmountView();
                    }

                    PaymentLine paymentLine = createPaymentLine();
                    paymentLine.bindAmount(currencyFormatUtils.format(order.getDetailCurrencyFromClientForService()), getContext().getString(R.string.from_client_for_service));
                    paymentLine.setTag("detail_currency_from_client_for_service");
                    extendedInfo.addView(paymentLine);
                    paymentLine.indentAmountView();
                }
                addSpacer(extendedInfo);
            }
        }

        // The courier COD row applies to every payment method and is preceded by its own spacer.
        if (BigDecimalUtilsKt.isNonZero(order.getDetailCurrencyCourierCodPayment())) {
            addSpacer(extendedInfo);
            final PaymentLine paymentLine = createPaymentLine();
            paymentLine.bindPlainAmount(currencyFormatUtils.format(order.getDetailCurrencyCourierCodPayment()), getContext().getString(R.string.courier_cod_payment_description));
            paymentLine.setBold(true);
            paymentLine.setTag("courier_cod_payment_amount");
            extendedInfo.addView(paymentLine);
        }

        // Added on every bind, it separates the orange rows below from the payment-specific rows
        // above.
        addSpacer(extendedInfo);

        // The buyout, taking and backpayment rows appear independently, each when its amount is
        // non-zero; the colour is set before binding.
        if (BigDecimalUtilsKt.isNonZero(order.getBuyout())) {
            final PaymentLine paymentLine = createPaymentLine();
            paymentLine.setColor(ContextUtilsKt.getColor(getContext(), R.color.text_orange));
            paymentLine.bindAmount(currencyFormatUtils.format(order.getBuyout()), getContext().getString(R.string.backpayment_buyout));
            paymentLine.setBold(true);
            paymentLine.setTag("buyout_amount");
            extendedInfo.addView(paymentLine);
        }

        if (BigDecimalUtilsKt.isNonZero(order.getTaking())) {
            final PaymentLine paymentLine = createPaymentLine();
            paymentLine.setColor(ContextUtilsKt.getColor(getContext(), R.color.text_orange));
            paymentLine.bindAmount(currencyFormatUtils.format(order.getTaking()), getContext().getString(R.string.get_for_goods_while_delivery));
            paymentLine.setBold(true);
            paymentLine.setTag("taking_amount");
            extendedInfo.addView(paymentLine);
        }

        if (BigDecimalUtilsKt.isNonZero(order.getBackpayment())) {
            final PaymentLine paymentLine = createPaymentLine();
            paymentLine.setColor(ContextUtilsKt.getColor(getContext(), R.color.text_orange));
            paymentLine.bindAmount(currencyFormatUtils.format(order.getBackpayment()), getContext().getString(R.string.transfer_share));
            paymentLine.setBold(true);
            paymentLine.setTag("backpayment_amount");
            extendedInfo.addView(paymentLine);
        }

        // The cell becomes visible only after the table is fully built.
        simpleCell.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skips the child lookups in the layout editor preview, so the fields stay unset there.
        if (isInEditMode()) {
            return;
        }

        simpleCell = (ViewGroup) findViewById(R.id.simpleCell);
        // Captured before any bind can change the background, so bindOrder always has the layout's
        // original to restore.
        simpleCellBackground = simpleCell.getBackground();
        valueView = (TextView) findViewById(R.id.valueView);
        paymentTypeView = (TextView) findViewById(R.id.paymentTypeView);
        iconView = (ImageView) findViewById(R.id.iconView);
        extendedInfo = (TableLayout) findViewById(R.id.extendedInfo);

        hintFrameLayout = (FrameLayout) findViewById(R.id.hintFrameLayout);
        hintFrameLayout.setOnClickListener(v -> showQiwiHint(v));
    }

    /**
     * Reads order, so call it after bindOrder. true gives a yellow background, darkened text and,
     * for three methods, a dark icon set through ViewDimmer.setImageResourceSaved. false clears
     * the background, undoes the text change and calls ViewDimmer.restoreDrawable on the icon.
     */
    public void setHasHistory(boolean hasHistory) {
        if (hasHistory) {
            setBackgroundColor(ContextUtilsKt.getColor(getContext(), R.color.yellow));
            ViewDimmer.applyBlackoutText(this, true);

            // BANK_CARD and PAYMENT_SYSTEM match no case and keep their current icon.
            switch (order.getPaymentMethod()) {
                case ON_ACCOUNT:
                    ViewDimmer.setImageResourceSaved(iconView, R.drawable.icon_black_balance);
                    break;
                case QIWI:
                    ViewDimmer.setImageResourceSaved(iconView, R.drawable.icon_black_qiwi);
                    break;
                case CASH:
                    ViewDimmer.setImageResourceSaved(iconView, R.drawable.icon_black_cash);
                    break;
            }
        } else {
            // This clears the outer view's background; simpleCell's background is managed by
            // bindOrder.
            setBackground(null);
            ViewDimmer.applyBlackoutText(this, false);
            ViewDimmer.restoreDrawable(iconView);
        }
    }
}
