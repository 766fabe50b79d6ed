// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Selects a flash mode.
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.Flash;

public final class FlashSelectors {
    private FlashSelectors() {}

    public static SelectorFunction<Collection<Flash>, Flash> off() {
        return Selectors.value(Flash.OFF);
    }

    public static SelectorFunction<Collection<Flash>, Flash> on() {
        return Selectors.value(Flash.ON);
    }

    public static SelectorFunction<Collection<Flash>, Flash> autoFlash() {
        return Selectors.value(Flash.AUTO);
    }

    public static SelectorFunction<Collection<Flash>, Flash> torch() {
        return Selectors.value(Flash.TORCH);
    }
}
