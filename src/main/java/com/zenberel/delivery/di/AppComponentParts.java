package com.zenberel.delivery.di;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the component, one class each, in com.zenberel.delivery.di.parts (the parts of
 * the app in shared/notes/parts.md). A part is looked up by name, so the component is whole
 * without the parts whose sources are not written or not built yet (see out-list.txt); a part
 * that is built but fails to load is an error. StartPart comes first: the others use its
 * app-wide objects and its injectBaseActivity.
 */
final class AppComponentParts {

    private static final String[] NAMES = {
        "com.zenberel.delivery.di.parts.StartPart",
        "com.zenberel.delivery.di.parts.StartScreensPart",
        "com.zenberel.delivery.di.parts.AuthorizationPart",
        "com.zenberel.delivery.di.parts.OrdersListsPart",
        "com.zenberel.delivery.di.parts.OrderExecutionPart",
        "com.zenberel.delivery.di.parts.OrderExtrasPart",
        "com.zenberel.delivery.di.parts.BatchesTimeslotsContractsPart",
        "com.zenberel.delivery.di.parts.ContractsPart",
        "com.zenberel.delivery.di.parts.TimeslotsPart",
        "com.zenberel.delivery.di.parts.ProfilePart",
        "com.zenberel.delivery.di.parts.ProfileMoneyPart",
        "com.zenberel.delivery.di.parts.WaitingBalancePart",
        "com.zenberel.delivery.di.parts.MessagesHelpPart",
        "com.zenberel.delivery.di.parts.LocationPart",
        "com.zenberel.delivery.di.parts.PushPart",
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
