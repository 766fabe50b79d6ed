// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Selects a lens position.
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.LensPosition;

public final class LensPositionSelectors {
    private LensPositionSelectors() {}

    public static SelectorFunction<Collection<LensPosition>, LensPosition> lensPosition(LensPosition position) {
        return Selectors.value(position);
    }
}
