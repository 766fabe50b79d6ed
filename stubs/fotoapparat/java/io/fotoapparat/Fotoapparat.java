// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. One camera (android.hardware.Camera) set up by
// the builder's selectors: start() opens it and starts the preview into the CameraView, and a
// photo is made from the preview frames the camera delivers. Errors reach the error callback.
package io.fotoapparat;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Size;
import io.fotoapparat.result.PhotoResult;

/**
 * Opens one android.hardware.Camera on the caller's thread, applies the builder's selected preview
 * size, flash and focus, and previews into the CameraView; unlike the library, which runs camera
 * work on its own thread and takes photos with a real capture, this stub fills each pending photo
 * from the next preview frame at preview size.
 */
public class Fotoapparat {
    private final FotoapparatBuilder settings;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Camera camera;
    private Size previewSize;
    private int rotationDegrees;
    private final List<PhotoResult> pendingPhotos = new ArrayList<>();

    Fotoapparat(FotoapparatBuilder settings) {
        this.settings = settings;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    /** Whether the device has a camera at the selected lens position. */
    public boolean isAvailable() {
        return cameraId() >= 0;
    }

    public void start() {
        int id = cameraId();
        if (id < 0) {
            fail("No camera at the selected lens position", null);
            return;
        }
        try {
            camera = Camera.open(id);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            rotationDegrees = info.orientation;
            Camera.Parameters parameters = camera.getParameters();
            List<Size> sizes = new ArrayList<>();
            for (Camera.Size s : parameters.getSupportedPreviewSizes()) sizes.add(new Size(s.width, s.height));
            previewSize = settings.previewSize.select(sizes);
            if (previewSize != null) parameters.setPreviewSize(previewSize.width, previewSize.height);
            Flash flash = settings.flash.select(flashModes(parameters.getSupportedFlashModes()));
            if (flash != null) parameters.setFlashMode(flash.cameraValue);
            FocusMode focus = settings.focusMode.select(focusModes(parameters.getSupportedFocusModes()));
            if (focus != null) parameters.setFocusMode(focus.cameraValue);
            camera.setParameters(parameters);
            Camera.Size used = camera.getParameters().getPreviewSize();
            previewSize = new Size(used.width, used.height);
            settings.logger.log("Camera " + id + ": preview " + previewSize + ", flash " + flash + ", focus " + focus);
            camera.setPreviewDisplay(settings.view.getPreviewHolder());
            camera.setPreviewCallback((data, cam) -> onFrame(data));
            camera.startPreview();
        } catch (Exception e) {
            fail("Cannot start the camera", e);
        }
    }

    public void stop() {
        if (camera == null) return;
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } finally {
            camera.release();
            camera = null;
        }
    }

    public Fotoapparat autoFocus() {
        if (camera != null) {
            camera.autoFocus((success, cam) -> settings.logger.log("Autofocus " + (success ? "done" : "failed")));
        }
        return this;
    }

    /** A photo made from the next preview frame. */
    public PhotoResult takePicture() {
        PhotoResult result = new PhotoResult();
        synchronized (pendingPhotos) {
            pendingPhotos.add(result);
        }
        return result;
    }

    private void onFrame(byte[] data) {
        List<PhotoResult> waiting;
        synchronized (pendingPhotos) {
            // Pending photos wait for a frame, and after stop() none arrives, so they stay
            // unfilled.
            if (pendingPhotos.isEmpty() || data == null || previewSize == null) return;
            waiting = new ArrayList<>(pendingPhotos);
            pendingPhotos.clear();
        }
        for (PhotoResult photo : waiting) {
            photo.onFrame(data, previewSize.width, previewSize.height, rotationDegrees);
        }
    }

    private int cameraId() {
        List<LensPosition> positions = new ArrayList<>();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) positions.add(lensPosition(i));
        LensPosition wanted = settings.lensPosition.select(positions);
        return wanted == null ? -1 : positions.indexOf(wanted);
    }

    private static LensPosition lensPosition(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? LensPosition.FRONT : LensPosition.BACK;
    }

    private static Collection<Flash> flashModes(List<String> modes) {
        List<Flash> result = new ArrayList<>();
        if (modes == null) return result;
        for (Flash f : Flash.values()) if (modes.contains(f.cameraValue)) result.add(f);
        return result;
    }

    private static Collection<FocusMode> focusModes(List<String> modes) {
        List<FocusMode> result = new ArrayList<>();
        if (modes == null) return result;
        for (FocusMode f : FocusMode.values()) if (modes.contains(f.cameraValue)) result.add(f);
        return result;
    }

    private void fail(String message, Throwable cause) {
        settings.logger.log(message + (cause != null ? ": " + cause : ""));
        final CameraException error = new CameraException(message, cause);
        main.post(() -> settings.errorCallback.onError(error));
    }
}
