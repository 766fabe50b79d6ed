/*
 * Groups three fixed int constants named for view, overlay and marker.
 */
package ru.mibetec.map.osm;

public final class OsmMapIds {

    public static final int MAP_VIEW_ID = 2131296677;

    public static final int MAP_OVERLAY_ID = 2131297225;

    public static final int MAP_MARKER_ID = 2131297229;
}
