// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. A focus mode, by its android.hardware.Camera name.
package io.fotoapparat.parameter;

public enum FocusMode {
    AUTO("auto"),
    CONTINUOUS_FOCUS("continuous-picture"),
    FIXED("fixed"),
    INFINITY("infinity"),
    MACRO("macro"),
    EDOF("edof");

    public final String cameraValue;

    FocusMode(String cameraValue) {
        this.cameraValue = cameraValue;
    }
}
