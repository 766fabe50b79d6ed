// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Hears camera errors, on the main thread.
package io.fotoapparat.error;

import io.fotoapparat.hardware.CameraException;

public interface CameraErrorCallback {
    void onError(CameraException e);
}
