/*
 * Holds two color resource ids as constants, assigned in the static initializer.
 */
package ru.mibetec.ui.time_interval_picker;

public final class PickerColorResIds {
    public static final int primaryId;
    public static final int secondaryId;

    static {
        primaryId = 2131100258;
        secondaryId = 2131100259;
    }
}
