/*
 * Exposes one fixed int constant, MAP_VIEW_ID, as public static field.
 */
package ru.mibetec.map.google;

public final class GoogleMapViewIds {

    public static final int MAP_VIEW_ID = 2131297225;
}
