// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. How the preview fills its view.
package io.fotoapparat.parameter;

public enum ScaleType {
    CENTER_CROP,
    CENTER_INSIDE
}
