package ru.mibetec.ui.address_selection;

/**
 * Resource ids of the address selection module.
 */
public final class AddressSelectionResIds {
    /**
     * Compile-time constants: referencing code inlines these values, so it must be rebuilt if they
     * change.
     */
    public static final int idFirst = 2131165679;
    public static final int idSecond = 2131165680;
    public static final int idThird = 2131165681;
    public static final int idFourth = 2131165682;
}
