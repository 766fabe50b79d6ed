/*
 * Static helpers that turn order and address state into check-in decisions and display text for
 * the order screens. Check-in availability and its description are derived from flags:
 * getCheckInDescription reads those flags off an Address and an Order and hands them to
 * buildCheckInDescription, which consults isCheckInBlocked and, through it, isAddressLocked. Money
 * texts are formatted with a CurrencyFormatUtils and labeled through joinWithBoldLabel.
 * buildAddressDetails assembles entrance, intercom, floor, flat and comment into one string. No
 * state is held, and results depend only on the arguments, the Context's strings, and, in two
 * methods, the current country or currency format.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import br.delivery.R;

import com.zenberel.delivery.model.ActionManager;

import app.format.currency.CurrencyFormatProviderImpl;

import java.math.BigDecimal;
import java.util.List;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PreferenceCountryProvider;
import ru.mibetec.base.utils.BigDecimalUtilsKt;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;

public class OrderTextFormatter {
    /**
     * A code check-in short-circuits everything else and is allowed only when start-point
     * execution is allowed and the address is not restricted. Otherwise it needs settingsEnabled
     * true and hasLocation false. Alpha-pilot orders are then allowed unless restricted or signed,
     * and others unless restricted or lacking both local and photo check-in. Example: no code,
     * settings on, no location, not alpha, not restricted, no local check-in and photo true gives
     * true.
     */
    public static boolean isCheckInAllowed(boolean settingsEnabled,
                                            boolean hasLocation,
                                            boolean isAlphaPilot,
                                            boolean isRestricted,
                                            boolean isLocalCheckin,
                                            boolean hasSignature,
                                            boolean hasPhotoCheckIn,
                                            boolean hasCode,
                                            boolean isStartPointExecutionAllowed) {
        if (hasCode) return isStartPointExecutionAllowed && !isRestricted;
        if (!settingsEnabled || hasLocation) return false;
        if (isAlphaPilot) return !(isRestricted || hasSignature);
        else return !(isRestricted || (!isLocalCheckin && !hasPhotoCheckIn));
    }

    /**
     * Null or empty input gives an empty string, not null, and the same holds for the details
     * helper below.
     */
    public static String getBackpaymentAmountText(Context context, String backpaymentAmount) {
        return TextUtils.isEmpty(backpaymentAmount)
                ? ""
                : context.getString(R.string.backpayment_amount, backpaymentAmount);
    }

    public static String getBackpaymentDetailsText(Context context, String backpaymentDetails) {
        return TextUtils.isEmpty(backpaymentDetails)
                ? ""
                : context.getString(R.string.backpayment_details, backpaymentDetails);
    }

    /**
     * Blocked addresses get a lock text: the code-lock text when CODE is a method, otherwise, for
     * contract orders without start-point permission, the contract-lock text or null once
     * execution has started, otherwise the general lock text. Unblocked addresses get null when
     * active or finished; otherwise signature or photo takes priority over code or QR code, and no
     * matching method gives null.
     */
    public static String buildCheckInDescription(Context context,
                                                 ActionManager actionManager,
                                                 List<Address.CheckInMethod> checkinMethods,
                                                 boolean isActive,
                                                 boolean isFinished,
                                                 String orderId,
                                                 String addressId,
                                                 boolean isExecutionStarted,
                                                 boolean isContractOrder,
                                                 boolean startPointAllowed) {
        if (isCheckInBlocked(actionManager, isActive, isExecutionStarted, orderId, addressId, isContractOrder, startPointAllowed)) {
            if (checkinMethods.contains(Address.CheckInMethod.CODE)) {
                return context.getString(R.string.address_with_code_lock_description);
            } else {
                if (isContractOrder && !startPointAllowed) {
                    return isExecutionStarted
                        ? null
                        : context.getString(R.string.address_contract_lock_description);
                } else {
                    return context.getString(R.string.address_lock_description);
                }
            }
        } else {
            if (isActive) return null;
            else {
                if (isFinished) return null;
                else {
                    if (checkinMethods.contains(Address.CheckInMethod.SIGNATURE)
                            || checkinMethods.contains(Address.CheckInMethod.PHOTO)) {
                        return context.getString(R.string.address_photo_signature_description);
                    } else if (checkinMethods.contains(Address.CheckInMethod.CODE)
                            || checkinMethods.contains(Address.CheckInMethod.QR_CODE)) {
                        return context.getString(R.string.address_code_description);
                    }
                }
            }
        }
        return null;
    }

    /**
     * isActive is true only for orders of type ACTIVE; the other values come straight from the
     * address and the order.
     */
    public static String getCheckInDescription(Context context,
                                               ActionManager actionManager, Address address, Order order) {
        return buildCheckInDescription(
                context,
                actionManager,
                address.getCheckInMethods(),
                order.getType() == Order.Type.ACTIVE,
                address.isFinished(),
                order.getId(),
                address.getId(),
                address.isExecutionStarted(),
                order.isContractOrder(),
                address.isStartPointExecutionAllowed()
        );
    }

    /**
     * A null actionManager makes this check and the next two false without touching the order or
     * address.
     */
    public static boolean isActionAvailable(ActionManager actionManager,
                                            Address address,
                                            Order order) {
        return actionManager != null && actionManager.hasCheckin(order.getId(),
                address.getId());
    }

    public static boolean isOrderActionAvailable(ActionManager actionManager,
                                                 Address address, Order order) {
        return actionManager != null
                && actionManager.isCheckinLogicError(order.getId(), address.getId());
    }

    public static boolean isAddressActionAvailable(ActionManager actionManager,
                                                   Address address) {
        return actionManager != null
                && actionManager.wasRecentlyCompleted(address.getId());
    }

    /**
     * actionManager is dereferenced only when isActive is true, so it may be null for inactive
     * orders but not for active ones.
     */
    public static boolean isAddressLocked(ActionManager actionManager, boolean isActive, String orderId, String addressId) {
        return isActive && actionManager.hasAction(orderId, addressId);
    }

    // Blocked for contract orders without start point execution, or for an active order
    // whose execution hasn't started and the address has no pending action
    public static boolean isCheckInBlocked(ActionManager actionManager, boolean isActive, boolean isExecutionStarted, String orderId, String addressId, boolean isContractOrder, boolean startPointAllowed) {
        // Example: an active, non-contract order whose execution has not started is blocked unless
        // actionManager has an action for this order and address.
        return  (isContractOrder && !startPointAllowed)
            || (!isAddressLocked(actionManager, isActive, orderId, addressId)
                && isActive && !isExecutionStarted);
    }

    /**
     * The bold span starts at label.length(), which is the joining space, so the space and the
     * value are bold and the label is not; label "Total" and value "10" give "Total 10" with
     * indices 5 to 8 bold.
     */
    public static SpannableString joinWithBoldLabel(String label, String value) {
        final String fullText = TextUtils.join(" ", new String[]{
                label,
                value
        });
        SpannableString res = new SpannableString(fullText);
        res.setSpan(new StyleSpan(Typeface.BOLD), label.length(), res.length(), 0);

        return res;
    }

    /**
     * A null or empty amount gives null, unlike the backpayment helpers, which return an empty
     * string.
     */
    public static SpannableString getBuyoutAmountText(Context context, String amount) {
        return TextUtils.isEmpty(amount)
                ? null
                : joinWithBoldLabel(context.getString(R.string.buyout_amount), amount);
    }

    /**
     * getBuyoutAmount must be non-null. A zero of any scale, such as 0.00, is suppressed.
     */
    public static SpannableString getFormattedBuyoutAmount(Context context, Address address, CurrencyFormatUtils utils) {
        // A zero amount passes null on to getBuyoutAmountText, which then returns null instead of
        // a label.
        return getBuyoutAmountText(context, address.getBuyoutAmount().compareTo(BigDecimal.ZERO) == 0
                ? null
                : utils.format(address.getBuyoutAmount()));
    }

    /**
     * Formats with the currently configured currency format, not one supplied by the caller.
     */
    public static String getCodPhotoText(Context context, BigDecimal amount) {
        return context.getString(
                R.string.cod_photo,
                CurrencyFormatProviderImpl.getCurrentFormatUtils().format(amount)
        );
    }

    /**
     * Appends entrance, intercom, floor and flat in that order and skips empty ones, putting ", "
     * only between present fields and the comment after a newline. Example: entrance "2", floor
     * "5" and comment "ring" give the entrance label, colon, two spaces and 2, then ", ", the
     * floor label, colon, two spaces and 5, then a newline and ring. A comment alone gets no
     * leading newline.
     */
    public static String buildAddressDetails(Context context, String floor, String flat,
                                             String entrance, String intercom,
                                             String comment) {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(entrance)) {
            if (builder.length() != 0)
                builder.append(", ");

            builder.append(context.getString(R.string.entrance_number));
            builder.append(":  ");
            builder.append(entrance);
        }

        if (!TextUtils.isEmpty(intercom)) {
            if (builder.length() != 0)
                builder.append(", ");

            builder.append(context.getString(R.string.intercom_code));
            builder.append(":  ");
            builder.append(intercom);

        }
        if (!TextUtils.isEmpty(floor)) {
            if (builder.length() != 0)
                builder.append(", ");

            builder.append(context.getString(R.string.floor_number));
            builder.append(":  ");
            builder.append(floor);
        }
        if (!TextUtils.isEmpty(flat)) {
            if (builder.length() != 0) builder.append(", ");

            builder.append(context.getString(R.string.apartment_number));
            // For Brazil the flat label is followed by two spaces without a colon; every other
            // country gets the colon.
            if (PreferenceCountryProvider.requireInstance().getCurrentCountry() == Country.BR)
                builder.append("  ");
            else builder.append(":  ");

            builder.append(flat);
        }

        if (!TextUtils.isEmpty(comment)) {
            if (builder.length() != 0) builder.append("\n");

            builder.append(comment);
        }

        return builder.toString();
    }

    public static SpannableString getTakingAmountText(Context context, String amount) {
        return TextUtils.isEmpty(amount)
                ? null
                : joinWithBoldLabel(context.getString(R.string.taking_amount), amount);
    }

    /**
     * Uses the address taking amount when it is above zero. Otherwise it falls back to the order's
     * detail amount from the client, but only when the order's taking is zero, payment is made at
     * this address and the detail amount is above zero; anything else yields null text. Example:
     * address 0, order taking 0, payment here and detail 150 give the formatted 150.
     */
    public static SpannableString getFormattedTakingAmount(Context context, Order order, Address address, CurrencyFormatUtils utils) {
        BigDecimal amount = address.getTakingAmount();
        BigDecimal detailsAmount = order.getDetailCurrencyFromClient();
        if (!BigDecimalUtilsKt.isGreaterThanZero(amount)) {
            if (BigDecimalUtilsKt.isZero(order.getTaking())
                    && address.isOrderPaymentHere() && BigDecimalUtilsKt.isGreaterThanZero(detailsAmount)) {
                amount = detailsAmount;
            } else amount = null;
        }

        return amount == null || !BigDecimalUtilsKt.isPositive(amount)
                ? null
                : getTakingAmountText(context, utils.format(amount));
    }
}
