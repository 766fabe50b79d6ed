// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Selects a size.
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.Size;

public final class SizeSelectors {
    private SizeSelectors() {}

    /** The size of most pixels. */
    public static SelectorFunction<Collection<Size>, Size> biggestSize() {
        return input -> {
            Size best = null;
            for (Size size : input) {
                if (best == null || (long) size.width * size.height > (long) best.width * best.height) best = size;
            }
            return best;
        };
    }
}
