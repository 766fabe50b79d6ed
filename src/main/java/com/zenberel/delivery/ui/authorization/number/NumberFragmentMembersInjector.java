/*
 * Assigns the phone formatter to the fragment's phoneFormatUtils field, which must be visible
 * within this package.
 */
package com.zenberel.delivery.ui.authorization.number;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;

public final class NumberFragmentMembersInjector {
    public static void injectFormatter(NumberFragment instance, PhoneFormatBase formatter) {
        instance.phoneFormatUtils = formatter;
    }
}
