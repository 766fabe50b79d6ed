// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Which way a camera faces.
package io.fotoapparat.parameter;

public enum LensPosition {
    FRONT,
    BACK
}
