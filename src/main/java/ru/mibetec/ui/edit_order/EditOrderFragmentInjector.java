package ru.mibetec.ui.edit_order;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;

/**
 * Injects the phone formatter into {@link EditOrderFragment}.
 */
public final class EditOrderFragmentInjector {

    /**
     * Assigns the field directly, replacing any formatter set there earlier.
     */
    public static void injectPhoneFormatter(EditOrderFragment fragment, PhoneFormatBase phoneFormatUtils) {
        fragment.phoneFormatUtils = phoneFormatUtils;
    }
}
