/*
 * Exposes one fixed int constant, OSM_MAP_LAYOUT_ID, as public static field.
 */
package ru.mibetec.map.osm;

public final class OsmMapLayoutIds {
    public static final int OSM_MAP_LAYOUT_ID = 2131493280;
}
