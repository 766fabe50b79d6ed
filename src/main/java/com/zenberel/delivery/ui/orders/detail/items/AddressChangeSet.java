/*
 * Compares two versions of an address and records whether it differs, with one boolean per aspect.
 * All work happens in the constructor; the getters and the two summary methods only read the
 * flags. If either address is null, every flag is true, so a missing side counts as fully changed.
 */
package com.zenberel.delivery.ui.orders.detail.items;

import android.text.TextUtils;

import java.util.Objects;

import ru.mibetec.model.order.local.Address;

public class AddressChangeSet {
    private final boolean courierTimeChanged;
    private final boolean nameChanged;
    private final boolean weightChanged;
    private final boolean recipientChanged;
    private final boolean noteChanged;
    private final boolean payingChanged;
    private final boolean takingAmountChanged;
    private final boolean clientChanged;
    private final boolean subwayChanged;
    private final boolean meetingTypeChanged;
    private final boolean amountChanged;
    private final boolean buyoutAmountChanged;
    private final boolean contactlessChanged;

    public AddressChangeSet(Address a1, Address a2) {

        // Each comparison below starts with isMissing ||, which both forces true and stops
        // evaluation before any getter is called on a null address.
        boolean isMissing = (a1 == null || a2 == null);

        // True unless both times are null, or both are non-null and equal. For example, a1 null
        // and a2 set fails the second clause, so it counts as changed; a1 set and a2 null fails
        // the equals call.
        boolean startTimeChanged = isMissing || !((a1.getCourierStartDateTime() == null || a1.getCourierStartDateTime().equals(a2.getCourierStartDateTime())) && (a1.getCourierStartDateTime() != null || a2.getCourierStartDateTime() == null));
        boolean finishTimeChanged = isMissing || !((a1.getCourierFinishDateTime() == null || a1.getCourierFinishDateTime().equals(a2.getCourierFinishDateTime())) && (a1.getCourierFinishDateTime() != null || a2.getCourierFinishDateTime() == null));
        courierTimeChanged = startTimeChanged || finishTimeChanged || isMissing;

        // TextUtils.equals treats two null strings as equal.
        nameChanged = isMissing || !TextUtils.equals(a1.getName(), a2.getName());

        weightChanged = isMissing || !(a1.getWeight() == a2.getWeight());

        // Recipient covers both the person's name and the phone.
        recipientChanged = isMissing || !TextUtils.equals(a1.getPerson(), a2.getPerson()) || !Objects.equals(a1.getPhone(), a2.getPhone());

        noteChanged = isMissing || !TextUtils.equals(a1.getNote(), a2.getNote());

        payingChanged = isMissing || (a1.isOrderPaymentHere() != a2.isOrderPaymentHere());

        takingAmountChanged = isMissing || !a1.getTakingAmount().equals(a2.getTakingAmount());

        clientChanged = isMissing || a1.isClient() != a2.isClient();

        // Also set when only the address name differs, so a rename sets both nameChanged and
        // subwayChanged.
        subwayChanged = isMissing || a1.hasSubwayInformation() != a2.hasSubwayInformation() || !TextUtils.equals(a1.getSubwayStationName(), a2.getSubwayStationName()) || !TextUtils.equals(a1.getName(), a2.getName()) || a1.getSubwayWalkDistance() != a2.getSubwayWalkDistance();

        meetingTypeChanged = isMissing || a1.getMeetingType() != a2.getMeetingType();
        // Reads the same getTakingAmount values as takingAmountChanged, through Objects.equals.
        amountChanged =  isMissing || !Objects.equals(a1.getTakingAmount(), a2.getTakingAmount());
        buyoutAmountChanged = isMissing || !Objects.equals(a1.getBuyoutAmount(), a2.getBuyoutAmount());
        contactlessChanged = isMissing || !Objects.equals(a1.isContactlessDelivery(), a2.isContactlessDelivery());
    }

    public boolean isWeightOrNoteChanged() {
        return weightChanged || noteChanged;
    }

    /**
     * Excludes the amount, buyout amount and contactless flags; callers needing those must query
     * their own getters.
     */
    public boolean hasAnyChanges() {
        return courierTimeChanged
                || nameChanged
                || weightChanged
                || recipientChanged
                || noteChanged
                || payingChanged
                || takingAmountChanged
                || clientChanged
                || subwayChanged
                || meetingTypeChanged;
    }

    public boolean isNameChanged() {
        return nameChanged;
    }

    public boolean isBuyoutAmountChanged() {
        return buyoutAmountChanged;
    }

    public boolean isRecipientChanged() {
        return recipientChanged;
    }

    public boolean isContactlessChanged() {
        return contactlessChanged;
    }

    public boolean isCourierTimeChanged() {
        return courierTimeChanged;
    }

    public boolean isSubwayChanged() {
        return subwayChanged;
    }

    public boolean isMeetingTypeChanged() {
        return meetingTypeChanged;
    }

    public boolean isAmountChanged() {
        return amountChanged;
    }
}
