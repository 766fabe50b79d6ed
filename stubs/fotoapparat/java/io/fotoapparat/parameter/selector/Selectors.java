// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Combines selectors.
package io.fotoapparat.parameter.selector;

public final class Selectors {
    private Selectors() {}

    /** The answer of the first selector that finds one. */
    @SafeVarargs
    public static <I, O> SelectorFunction<I, O> firstAvailable(final SelectorFunction<I, O>... selectors) {
        return input -> {
            for (SelectorFunction<I, O> selector : selectors) {
                O result = selector.select(input);
                if (result != null) return result;
            }
            return null;
        };
    }

    static <T> SelectorFunction<java.util.Collection<T>, T> value(final T value) {
        return input -> input.contains(value) ? value : null;
    }
}
