/*
 * Holds two int constants set in a static block, read at run time rather than inlined.
 */
package ru.mibetec.ui.edit_order;

public final class EditOrderColors {
    public static final int firstId;

    public static final int secondId;

    static {
        firstId = 2131034272;
        secondId = 2131034564;
    }
}
