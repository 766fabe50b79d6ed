// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Collects a camera's settings.
package io.fotoapparat;

import android.content.Context;

import java.util.Collection;

import io.fotoapparat.error.CameraErrorCallback;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.Size;
import io.fotoapparat.parameter.selector.FlashSelectors;
import io.fotoapparat.parameter.selector.FocusModeSelectors;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.parameter.selector.SizeSelectors;
import io.fotoapparat.view.CameraView;

/**
 * Collects the settings Fotoapparat reads from its fields; build() needs into() and a lens
 * position selector.
 */
public class FotoapparatBuilder {
    final Context context;
    CameraView view;
    /**
     * Stored but never applied by this stub, unlike the library, which crops or fits the preview
     * by it.
     */
    ScaleType scaleType = ScaleType.CENTER_CROP;
    SelectorFunction<Collection<Size>, Size> previewSize = SizeSelectors.biggestSize();
    SelectorFunction<Collection<LensPosition>, LensPosition> lensPosition;
    SelectorFunction<Collection<Flash>, Flash> flash = FlashSelectors.off();
    SelectorFunction<Collection<FocusMode>, FocusMode> focusMode = FocusModeSelectors.autoFocus();
    Logger logger = message -> { };
    CameraErrorCallback errorCallback = e -> { };

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder into(CameraView view) {
        this.view = view;
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public FotoapparatBuilder previewSize(SelectorFunction<Collection<Size>, Size> selector) {
        previewSize = selector;
        return this;
    }

    public FotoapparatBuilder lensPosition(SelectorFunction<Collection<LensPosition>, LensPosition> selector) {
        lensPosition = selector;
        return this;
    }

    public FotoapparatBuilder flash(SelectorFunction<Collection<Flash>, Flash> selector) {
        flash = selector;
        return this;
    }

    public FotoapparatBuilder focusMode(SelectorFunction<Collection<FocusMode>, FocusMode> selector) {
        focusMode = selector;
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorCallback callback) {
        errorCallback = callback;
        return this;
    }

    public Fotoapparat build() {
        if (view == null) throw new IllegalStateException("CameraView is not set: call into()");
        if (lensPosition == null) throw new IllegalStateException("Lens position selector is not set");
        return new Fotoapparat(this);
    }
}
