/*
 * Builds each BookingException from an ApiException whose ApiError carries INVALID_PARAMETERS, the
 * given JSON as details and null as its third argument. Each test then checks the list that
 * getErrors returns.
 */
package com.zenberel.delivery.model.timeslots.local;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import org.junit.Test;
import ru.mibetec.base.model.network.error.ApiError;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;

/**
 * A refused book-time-slots answer becomes the BookingErrors the booking screens show: one list of
 * codes per requested slot, matched to the enum ignoring case.
 */
public class BookingExceptionTest {

    /**
     * parameterCodes is parsed as JSON and becomes the error's details, a map from parameter names
     * to lists of codes.
     */
    private static BookingException refusal(String parameterCodes) {
        return new BookingException(new ApiException(new ApiError(
                EnumSet.of(ApiErrorCode.INVALID_PARAMETERS),
                JsonParser.parseString(parameterCodes),
                null)));
    }

    @Test
    public void anOverlappingSlotIsReportedWithItsReason() {
        // The first slot has no codes and the second has two, so the result is the second slot's
        // two enums in order; an empty list adds nothing.
        BookingException e = refusal(
                "{\"time_slot_ids\": [[], [\"time_slot_intersect_with_contracts\", \"time_slot_overbooked\"]]}");

        assertEquals(Arrays.asList(BookingError.TIME_SLOT_INTERSECT_WITH_CONTRACTS, BookingError.TIME_SLOT_OVERBOOKED),
                e.getErrors());
    }

    @Test
    public void unknownCodesAndMissingDetailsFallBackToUnknownError() {
        // Three inputs fall back to UNKNOWN_ERROR: a code no enum matches, details without
        // time_slot_ids, and a null ApiException.
        assertEquals(Collections.singletonList(BookingError.UNKNOWN_ERROR),
                refusal("{\"time_slot_ids\": [[\"some_new_reason\"]]}").getErrors());
        assertEquals(Collections.singletonList(BookingError.UNKNOWN_ERROR),
                refusal("{\"phone\": [\"invalid_phone\"]}").getErrors());
        assertEquals(Collections.singletonList(BookingError.UNKNOWN_ERROR),
                new BookingException((ApiException) null).getErrors());
    }
}
