package com.zenberel.delivery.di;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the component, one class each, in com.zenberel.delivery.di.parts. A part is
 * looked up by name, so the component is whole without the parts whose sources are not built yet
 * (see out-list.txt); a part that is built but fails to load is an error.
 */
final class AppComponentParts {

    private static final String[] NAMES = {
        "com.zenberel.delivery.di.parts.StartPart",
    };

    private AppComponentParts() {
    }

    static List<AppComponentPart> load() {
        List<AppComponentPart> parts = new ArrayList<>();
        for (String name : NAMES) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException notBuilt) {
                continue;
            }
            try {
                parts.add((AppComponentPart) type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + name, e);
            }
        }
        return parts;
    }
}
