package com.zenberel.delivery.ui.contract.add_contract_point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.contract.RouteTest;

import org.junit.Test;

import app.zensaro.ZensaRoRepository;
import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.model.add_contract_point.local.InvalidAddressException;

/**
 * Adding a contract point. The address picker runs on the map engine, so the test starts
 * below it: ZensaRoRepository as AddZensaRoPresenter calls it, with the courier's place (at the
 * contract's start point, Consolação) and the chosen address; the photo adds the point.
 */
public class AddZensaRoTest extends AppTest {

    private static final GeoLocation COURIER = new GeoLocation(-23.5577, -46.6609);

    @Test
    public void courierAddsAPointWithItsPhoto() {
        logIn();
        JsonObject contract = RouteTest.activeContract(backend());
        ZensaRoRepository points = get(ZensaRoRepository.class);
        GeoLocation address = new GeoLocation(-23.5630, -46.6543);

        points.validate(COURIER, address, "Av. Paulista, 1500").blockingAwait();
        assertFalse(contract.has("added_points"));
        points.addZensaRo(COURIER, address, "Av. Paulista, 1500", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).blockingGet();

        JsonObject point = contract.getAsJsonArray("added_points").get(0).getAsJsonObject();
        assertEquals("Av. Paulista, 1500", point.get("address").getAsString());
        assertTrue(point.get("photo_length").getAsInt() > 0);
    }

    /** An address far from the contract's start is refused with the stand-in's code, which the presenter maps to its message. */
    @Test
    public void aFarAddressIsRefused() {
        logIn();
        RouteTest.activeContract(backend());
        try {
            get(ZensaRoRepository.class).validate(COURIER, new GeoLocation(-22.9068, -43.1729), "Copacabana").blockingAwait();
            throw new AssertionError("validated");
        } catch (InvalidAddressException e) {
            assertEquals("point_is_far_away_from_base_point", e.getRawCodes().get(0));
        }
    }
}
