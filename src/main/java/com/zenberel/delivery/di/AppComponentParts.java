/*
 * Supplies the parts that DaggerAppComponent's constructor walks, calling contribute on each in
 * list order with the one component being built. A get made while contribute runs can see only the
 * bindings of parts earlier in the list. Bindings used later, from providers or injectors, can
 * come from any part.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.di.parts.AuthorizationPart;
import com.zenberel.delivery.di.parts.ContractsPart;
import com.zenberel.delivery.di.parts.LocationPart;
import com.zenberel.delivery.di.parts.MessagesHelpPart;
import com.zenberel.delivery.di.parts.OrderExecutionPart;
import com.zenberel.delivery.di.parts.OrderExtrasPart;
import com.zenberel.delivery.di.parts.OrdersListsPart;
import com.zenberel.delivery.di.parts.ProfileMoneyPart;
import com.zenberel.delivery.di.parts.ProfilePart;
import com.zenberel.delivery.di.parts.PushPart;
import com.zenberel.delivery.di.parts.StartPart;
import com.zenberel.delivery.di.parts.StartScreensPart;
import com.zenberel.delivery.di.parts.TimeslotsPart;
import com.zenberel.delivery.di.parts.WaitingBalancePart;

import java.util.Arrays;
import java.util.List;

/**
 * The parts of the component, one class each, in com.zenberel.delivery.di.parts. StartPart comes
 * first: the others use its app-wide objects and its injectBaseActivity.
 */
final class AppComponentParts {

    /**
     * Not instantiable; load is the only entry point.
     */
    private AppComponentParts() {
    }

    /**
     * Each call returns a new fixed-size list of new part objects, so each component gets its own
     * parts.
     */
    static List<AppComponentPart> load() {
        // List order is contribution order. Moving an entry changes only what an eager get inside
        // some contribute call could find.
        return Arrays.asList(
            new StartPart(),
            new StartScreensPart(),
            new AuthorizationPart(),
            new OrdersListsPart(),
            new OrderExecutionPart(),
            new OrderExtrasPart(),
            new ContractsPart(),
            new TimeslotsPart(),
            new ProfilePart(),
            new ProfileMoneyPart(),
            new WaitingBalancePart(),
            new MessagesHelpPart(),
            new LocationPart(),
            new PushPart());
    }
}
