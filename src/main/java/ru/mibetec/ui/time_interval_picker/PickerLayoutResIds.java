/*
 * Exposes the two picker item layout resource ids, read from R when the class is initialized.
 */
package ru.mibetec.ui.time_interval_picker;

public final class PickerLayoutResIds {

    public static final int firstLayoutId;
    public static final int secondLayoutId;

    static {
        firstLayoutId = R.layout.time_picker_first_item;
        secondLayoutId = R.layout.time_picker_second_item;
    }
}
