package com.zenberel.delivery.ui.contract.add_contract_point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.contract.RouteTest;
import com.zenberel.utils.SelectImageUtils;

import org.junit.Test;

import java.io.FileOutputStream;

import br.delivery.R;
import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.model.location.BaseLocator;

/**
 * Job 48: adding a contract point. On AddZensaRoActivity the courier picks an address (the map
 * screen hands it to the flow as its listener), the app validates it against the courier's place,
 * and the photo from the camera screen adds the point at the stand-in.
 */
public class AddZensaRoTest extends AppTest {

    @Test
    public void courierAddsAPointWithItsPhoto() throws Exception {
        logIn();
        JsonObject contract = RouteTest.activeContract(backend());
        // the courier's last fix, as the location tracking shares it
        Location here = new Location("gps");
        here.setLatitude(-23.5614);
        here.setLongitude(-46.6559);
        BaseLocator.getInstance().setLastLocation(here);

        AddZensaRoActivity activity = launch(AddZensaRoActivity.class);
        AddZensaRoFlowFragment flow = (AddZensaRoFlowFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        flow.getPresenter().onAddressSelected("Av. Paulista, 1500", new GeoLocation(-23.5630, -46.6543));
        waitUntil(() -> {
            Fragment screen = flow.getChildFragmentManager().findFragmentById(R.id.rootView);
            return screen instanceof AddZensaRoFragment && screen.getView() != null;
        });

        activity.findViewById(R.id.confirmButton).performClick();
        idle();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        try (FileOutputStream photo = new FileOutputStream(SelectImageUtils.getTempFile(activity))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        waitUntil(() -> contract.has("added_points"));
        JsonObject point = contract.getAsJsonArray("added_points").get(0).getAsJsonObject();
        assertEquals("Av. Paulista, 1500", point.get("address").getAsString());
        assertTrue(point.get("photo_length").getAsInt() > 0);
    }
}
