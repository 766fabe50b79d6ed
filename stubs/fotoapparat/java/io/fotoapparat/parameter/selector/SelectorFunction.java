// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Picks one value out of what a camera offers
// (null when none fits).
package io.fotoapparat.parameter.selector;

public interface SelectorFunction<Input, Output> {
    Output select(Input input);
}
