/*
 * Exposes one fixed int constant, MAP_LAYOUT_ID, as public static field.
 */
package ru.mibetec.map.google;

public final class GoogleMapLayoutIds {
    public static final int MAP_LAYOUT_ID = 2131493007;
}
