// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. A camera that could not be opened or used.
package io.fotoapparat.hardware;

public class CameraException extends RuntimeException {
    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
