package ru.mibetec.ui.address_selection;

/**
 * Layout resource ids of the address selection module.
 */
public final class AddressSelectionLayoutIds {
    /**
     * Compile-time constants: referencing code inlines these values, so it must be rebuilt if they
     * change.
     */
    public static final int layoutFirst = 2131492911;

    public static final int layoutSecond = 2131493379;
}
