/*
 * Parses a server onboarding popup with Gson into OnboardingDto and wraps it in Onboarding for the
 * CourierApproved display location. The tests check how each screen's kind, button and action
 * follow from the JSON, what a popup with no screens gives, and whether the screens survive a
 * Parcel round trip.
 */
package com.zenberel.delivery.model.onboarding.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import com.google.gson.Gson;
import com.zenberel.delivery.model.onboarding.OnboardingDto;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An onboarding popup as the server sends it, read into the screens the dialog pages through. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFromServerTest {

    /**
     * Three screens: a plain one with a single button, a fullscreen one with an image, and one
     * with both a video and the fullscreen flag.
     */
    private static final String POPUP = "{\"onboarding_popup_id\": 7, \"screens\": ["
            + "{\"onboarding_popup_screen_id\": 1, \"title\": \"Hello\", \"text\": \"First\","
            + " \"buttons\": [{\"title\": \"Read more\", \"link\": \"https://example.org/a\"}]},"
            + "{\"onboarding_popup_screen_id\": 2, \"is_fullscreen\": true, \"image_url\": \"https://example.org/i.png\"},"
            + "{\"onboarding_popup_screen_id\": 3, \"video_url\": \"https://example.org/v.mp4\", \"is_fullscreen\": true}"
            + "]}";

    /**
     * Every test uses CourierApproved; its value "courier_approved" is what the parcel test
     * expects back.
     */
    private Onboarding read(String json) {
        OnboardingDto dto = new Gson().fromJson(json, OnboardingDto.class);
        return new Onboarding(dto, OnboardingDisplayLocation.CourierApproved.INSTANCE);
    }

    @Test
    public void screensTakeTheirKindAndButtonFromTheServer() {
        Onboarding onboarding = read(POPUP);

        assertEquals(7, onboarding.getPopupId());
        assertEquals(3, onboarding.getScreens().size());
        OnboardingScreen regular = onboarding.getScreens().get(0);
        assertEquals(OnboardingScreenType.REGULAR, regular.getType());
        assertEquals("Read more", regular.getContent().getButtonTitle());
        // OpenLinkAction is compared by equality and carries the button's link.
        assertEquals(new OnboardingAction.OpenLinkAction("https://example.org/a"), regular.getContent().getAction());
        OnboardingScreen image = onboarding.getScreens().get(1);
        assertEquals(OnboardingScreenType.FULLSCREEN_IMAGE, image.getType());
        // A screen without buttons has null content.
        assertNull(image.getContent());
        // A video wins over the fullscreen flag.
        assertEquals(OnboardingScreenType.VIDEO, onboarding.getScreens().get(2).getType());
    }

    @Test
    public void aPopupWithoutScreensHasNone() {
        // A missing "screens" key gives an empty list, not null.
        assertTrue(read("{\"onboarding_popup_id\": 8}").getScreens().isEmpty());
    }

    @Test
    public void screensComeBackFromAParcelEqualToThePresentersOwn() {
        Onboarding onboarding = read(POPUP);
        Parcel parcel = Parcel.obtain();
        onboarding.writeToParcel(parcel, 0);
        // The parcel is rewound before reading; otherwise createFromParcel would start reading at
        // the end of the written data.
        parcel.setDataPosition(0);

        Onboarding restored = Onboarding.CREATOR.createFromParcel(parcel);

        assertEquals(onboarding.getScreens(), restored.getScreens());
        assertEquals("courier_approved", restored.getType().getValue());
        // The parcel is recycled only after the assertions have used the restored copy.
        parcel.recycle();
    }
}
