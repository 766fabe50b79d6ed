/*
 * Writes each requisite type to a Parcel, reads it back through its CREATOR and compares the
 * fields. roundTrip also writes a string after the requisite and reads it back after the restore,
 * so a createFromParcel that reads too many or too few values fails. The last test checks
 * equality: two requisites of the same class and key are equal whatever their other fields hold.
 */
package com.zenberel.delivery.model.user.requisites.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenberel.delivery.ui.camera.CameraType;

import java.util.Arrays;

import org.joda.time.Period;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Profile fields and waiting-page blocks keep their requisites across process death through
 * Parcel, and the waiting page matches requisites by key.
 */
@RunWith(RobolectricTestRunner.class)
public class RequisiteParcelTest {

    /**
     * Parcel.obtain takes a parcel from a pool, and the finally block recycles it even when an
     * assertion throws.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // A second value after the requisite must still be readable, as the profile fields
            // write their tag after it.
            parcel.writeString("tag");
            // Rewinds to the start so that reading begins at the requisite just written.
            parcel.setDataPosition(0);
            T result = creator.createFromParcel(parcel);
            // Reading "tag" back proves that createFromParcel stopped exactly where writeToParcel
            // ended.
            assertEquals("tag", parcel.readString());
            return result;
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void textRequisiteKeepsMaskAndDigits() {
        // The arguments are key, hint, input type, mask and digits, matching the getters that read
        // them back below.
        TextRequisite requisite = new TextRequisite("bank_pay_acc", 11, 3, "000-00", "0123456789-");
        TextRequisite restored = roundTrip(requisite, TextRequisite.CREATOR);
        assertEquals("bank_pay_acc", restored.getKey());
        assertEquals(11, restored.getHint());
        assertEquals(3, restored.getInputType());
        assertEquals("000-00", restored.getMask());
        assertEquals("0123456789-", restored.getDigits());
        assertEquals(RequisiteType.TEXT, restored.getType());
    }

    @Test
    public void textRequisiteWithoutMask() {
        // Null mask and digits must come back as null, not as empty strings.
        TextRequisite restored = roundTrip(new TextRequisite("user_middlename", 5, 1, null, null), TextRequisite.CREATOR);
        assertNull(restored.getMask());
        assertNull(restored.getDigits());
    }

    @Test
    public void photoRequisiteKeepsCameraSettings() {
        // Each number is distinct, so two fields swapped on restore would fail the matching
        // assert.
        PhotoRequisite requisite = new PhotoRequisite("passport_first_page", 1, 2, 3, true, 4, 5, 6, 7,
            CameraType.SELFIE, true);
        PhotoRequisite restored = roundTrip(requisite, PhotoRequisite.CREATOR);
        assertEquals("passport_first_page", restored.getKey());
        assertEquals(1, restored.getTitle());
        assertEquals(2, restored.getDescription());
        assertEquals(3, restored.getConfirmationHint());
        assertTrue(restored.isOptional());
        assertEquals(4, restored.getMaskBackground());
        assertEquals(5, restored.getMaskForeground());
        assertEquals(6, restored.getWidthRatio());
        assertEquals(7, restored.getHeightRatio());
        assertEquals(CameraType.SELFIE, restored.getPreferredCamera());
        assertTrue(restored.isGalleryAllowed());
        assertTrue(restored.isMaskEnabled());
    }

    @Test
    public void photoRequisiteWithoutMaskHasNoMask() {
        PhotoRequisite requisite = new PhotoRequisite("inn_photo", 1, 0, 0, false, 0, 0, 0, 0,
            CameraType.BACK, false);
        // With every mask value at zero, isMaskEnabled is already false before any round trip.
        assertFalse(requisite.isMaskEnabled());
        assertFalse(roundTrip(requisite, PhotoRequisite.CREATOR).isGalleryAllowed());
    }

    @Test
    public void fileRequisiteKeepsMimeTypes() {
        // No size limit is passed to the constructor, yet 10 × 1024 × 1024 = 10485760 bytes is
        // expected after the restore.
        FileRequisite requisite = new FileRequisite("tax_plate_record_pdf", 1, 0, 2,
            Arrays.asList("application/pdf", "image/jpeg"));
        FileRequisite restored = roundTrip(requisite, FileRequisite.CREATOR);
        assertEquals(Arrays.asList("application/pdf", "image/jpeg"), restored.getSupportedMimeTypes());
        assertEquals(0, restored.getDescription());
        assertEquals(2, restored.getHelp());
        assertEquals(10L * 1024 * 1024, restored.getMaxSizeBytes());
    }

    @Test
    public void dateRequisiteKeepsPeriodAndDirection() {
        // A negative five-year offset must come back as an equal Period; with false passed, the
        // restored requisite allows past dates but not future ones.
        DateRequisite requisite = new DateRequisite("passport_issue_date", false, Period.years(-5), 9);
        DateRequisite restored = roundTrip(requisite, DateRequisite.CREATOR);
        assertEquals(Period.years(-5), restored.getInitialOffset());
        assertTrue(restored.isPastAllowed());
        assertFalse(restored.isFutureAllowed());
        assertEquals(9, restored.getHint());
    }

    @Test
    public void booleanAndOptionsListRequisitesRoundTrip() {
        BooleanRequisite bool = roundTrip(new BooleanRequisite("has_bicycle", 4, true), BooleanRequisite.CREATOR);
        assertEquals("has_bicycle", bool.getKey());
        assertEquals(4, bool.getTitle());
        assertTrue(bool.getDefault());
        OptionsListRequisite options = roundTrip(new OptionsListRequisite("bank_id", 8), OptionsListRequisite.CREATOR);
        assertEquals("bank_id", options.getKey());
        assertEquals(8, options.getHintStringId());
    }

    @Test
    public void requisitesAreEqualByClassAndKey() {
        TextRequisite a = new TextRequisite("inn", 1, 2, null, null);
        TextRequisite b = new TextRequisite("inn", 3, 4, "000", null);
        // a and b share class and key but differ in hint, input type and mask, and must still be
        // equal with equal hash codes; an OptionsListRequisite with the same key is not equal
        // because its class differs.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new TextRequisite("snils", 1, 2, null, null));
        assertNotEquals(a, new OptionsListRequisite("inn", 1));
    }
}
