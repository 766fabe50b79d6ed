package ru.mibetec.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Check-in distance limits rest on GeoUtils.distance being metres; the device id rests on
 * HashUtils.sha256 being the lowercase hex digest.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoAndHashUtilsTest {

    @Test
    public void distanceIsInMetres() {
        // One hundredth of a degree of latitude is about 1.1 km.
        double distance = GeoUtils.distance(55.75, 37.61, 55.76, 37.61);
        assertEquals(1113.0, distance, 5.0);
        assertEquals(0.0, GeoUtils.distance(55.75, 37.61, 55.75, 37.61), 0.001);
    }

    @Test
    public void distanceIsSymmetric() {
        assertEquals(GeoUtils.distance(-23.55, -46.63, -22.90, -43.17),
            GeoUtils.distance(-22.90, -43.17, -23.55, -46.63), 1.0);
    }

    @Test
    public void sha256IsLowercaseHex() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtils.sha256("abc"));
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", HashUtils.sha256(""));
    }
}
