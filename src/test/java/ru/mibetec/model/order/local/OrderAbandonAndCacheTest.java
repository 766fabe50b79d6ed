/*
 * Two unrelated checks. OrderAbandonState.isAutoAbandon must be true only when its parsed method
 * list holds an auto method. Serializer must read back what it wrote, reject truncated bytes with
 * SerializationException, and give the same bytes for the same list each time.
 */
package ru.mibetec.model.order.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.Test;

import ru.mibetec.base.utils.Serializer;

/**
 * The abandon row of an order is offered only for the methods the server names, and the orders
 * cache drops what it cannot read back.
 */
public class OrderAbandonAndCacheTest {

    /**
     * Parses each string with OrderAbandonMethod.fromString into a NORMAL-status state; the other
     * optional fields are null.
     */
    private static OrderAbandonState stateWith(String... methods) {
        ArrayList<OrderAbandonMethod> parsed = new ArrayList<>();
        for (String method : methods) {
            parsed.add(OrderAbandonMethod.fromString(method));
        }
        return new OrderAbandonState(OrderAbandonStatus.NORMAL, new DateTime(), null, parsed, null, null);
    }

    @Test
    public void abandonIsOfferedForTheServersAutoMethodsOnly() {
        // "auto" and "auto_fee_free" count as automatic. A list with only other methods does not,
        // and neither does an empty list.
        assertTrue(stateWith("auto").isAutoAbandon());
        assertTrue(stateWith("auto_fee_free").isAutoAbandon());
        assertFalse(stateWith("manual", "").isAutoAbandon());
        assertFalse(new OrderAbandonState(OrderAbandonStatus.NORMAL, new DateTime(), null,
            Collections.emptyList(), null, null).isAutoAbandon());
    }

    @Test
    public void cachedValuesComeBackAndUnreadableBytesAreRefused() throws Exception {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("5001", "5002"));
        assertEquals(ids, Serializer.deserialize(Serializer.serialize(ids)));
        byte[] bytes = Serializer.serialize(ids);
        try {
            // Half of a valid blob must raise SerializationException rather than return a partial
            // list.
            Serializer.deserialize(Arrays.copyOf(bytes, bytes.length / 2));
            fail("a cut blob must be refused");
        } catch (Serializer.SerializationException expected) {
            // OrdersCacheManager clears the cache of that type then
        }
        // Serializing the same list again gives identical bytes.
        assertArrayEquals(bytes, Serializer.serialize(ids));
    }
}
