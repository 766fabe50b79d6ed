package com.zenberel.delivery.ui.timeslots.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;
import com.zenberel.delivery.model.timeslots.local.FilterGroup;
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails;

import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;

import app.data.room.provider.Clock;
import app.ui.di.VehicleProviderContract;
import io.reactivex.observers.TestObserver;

/**
 * A timeslot's details, one level below the screen (its OSM map animates without end under
 * Robolectric). The mapper is made as TimeslotDetailsPresenterFactory makes it for the details
 * screen, from the component's timeslots and contract repositories, and loads the seed's slot 701
 * (stubs/backend/seed.json) through time-slot at the stand-in.
 */
public class TimeslotDetailsTest extends AppTest {

    private TimeslotDetailsMapper mapper;

    @Before
    public void logInAndMakeTheMapper() {
        logIn();
        mapper = new TimeslotDetailsMapper(get(Clock.class), get(ContractRepository.class),
                get(TimeslotsRepository.class), get(VehicleProviderContract.class));
    }

    @Test
    public void anAvailableSlotShowsItsTimesFeesAndPayment() {
        TestObserver<ShiftDetails> observer =
                mapper.load(new TimeslotDetailsArg.TimeslotArg(701L, null)).test();
        waitUntil(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors();
        ShiftDetails details = observer.values().get(0);

        assertTrue(details.getStatus() instanceof TimeslotDetails.Status.Available);
        JsonObject slot = backend().state().find("timeslots", "time_slot_id", "701");
        assertEquals(new DateTime(slot.get("start_datetime").getAsString()).getMillis(), details.getStartDateTime().getMillis());
        assertEquals(new DateTime(slot.get("finish_datetime").getAsString()).getMillis(), details.getFinishDateTime().getMillis());
        assertEquals(new TimeslotDetails.Payment.FixWithPerMinute(new BigDecimal("80.00"), null), details.getPayment());
        assertEquals(new BigDecimal("10.00"), details.getContractAbandonFee());
        assertEquals(new BigDecimal("20.00"), details.getContractLateAbandonFee());
        assertEquals(FilterGroup.SHARED, details.getGroup());
        assertTrue(details.getBookable());
    }

    /**
     * A slot of another region is not found at the stand-in: the load fails, and the presenter
     * shows its retry item.
     */
    @Test
    public void aSlotOfAnotherRegionFailsToLoad() {
        backend().state().find("timeslots", "time_slot_id", "701").addProperty("region_id", 2);

        TestObserver<ShiftDetails> observer =
                mapper.load(new TimeslotDetailsArg.TimeslotArg(701L, null)).test();
        waitUntil(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoValues();
        assertEquals(1, observer.errorCount());
    }
}
