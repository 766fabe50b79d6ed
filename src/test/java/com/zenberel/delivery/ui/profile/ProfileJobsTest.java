package com.zenberel.delivery.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenberel.delivery.AppTest;

import org.junit.Test;

import br.delivery.R;

/**
 * The profile (jobs.md 50, 57): a logged-in courier opens ProfileActivity and its tabs show the
 * courier that the stand-in gives.
 */
public class ProfileJobsTest extends AppTest {

    @Test
    public void profileShowsTheCourierOfTheStandIn() {
        logIn();

        ProfileActivity activity = launch(ProfileActivity.class);

        waitUntil(() -> activity.findViewById(R.id.courierName) != null);
        TextView name = activity.findViewById(R.id.courierName);
        assertEquals(PHONE, name.getText().toString());
    }
}
