/*
 * Holds one int constant set in a static block, read at run time rather than inlined.
 */
package ru.mibetec.ui.edit_order;

public final class EditOrderDrawables {
    public static final int id;

    static {
        id = 2131165448;
    }
}
