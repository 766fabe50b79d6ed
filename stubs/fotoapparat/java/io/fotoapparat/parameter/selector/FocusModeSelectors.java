// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Selects a focus mode.
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.FocusMode;

/**
 * Each selector gives its one mode if the camera lists it, else null, leaving focus unchanged.
 */
public final class FocusModeSelectors {
    private FocusModeSelectors() {}

    public static SelectorFunction<Collection<FocusMode>, FocusMode> autoFocus() {
        return Selectors.value(FocusMode.AUTO);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> continuousFocus() {
        return Selectors.value(FocusMode.CONTINUOUS_FOCUS);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> fixed() {
        return Selectors.value(FocusMode.FIXED);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> infinity() {
        return Selectors.value(FocusMode.INFINITY);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> macro() {
        return Selectors.value(FocusMode.MACRO);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> edof() {
        return Selectors.value(FocusMode.EDOF);
    }
}
