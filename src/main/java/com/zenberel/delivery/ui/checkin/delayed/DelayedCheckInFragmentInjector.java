/*
 * Writes a phone formatter straight into EditPhoneFragment.phoneFormatUtils, which therefore
 * cannot be private.
 */
package com.zenberel.delivery.ui.checkin.delayed;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;

public final class DelayedCheckInFragmentInjector {
    public static void injectPhoneFormatUtils(EditPhoneFragment instance,
            PhoneFormatBase phoneFormatUtils) {
        instance.phoneFormatUtils = phoneFormatUtils;
    }
}
