// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. A flash mode, by its android.hardware.Camera name.
package io.fotoapparat.parameter;

public enum Flash {
    OFF("off"),
    ON("on"),
    AUTO("auto"),
    AUTO_RED_EYE("red-eye"),
    TORCH("torch");

    public final String cameraValue;

    Flash(String cameraValue) {
        this.cameraValue = cameraValue;
    }
}
