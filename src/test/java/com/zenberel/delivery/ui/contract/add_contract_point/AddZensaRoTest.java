package com.zenberel.delivery.ui.contract.add_contract_point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.contract.RouteActivity;
import com.zenberel.delivery.ui.contract.RouteTest;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.utils.SelectImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

import br.delivery.R;
import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.model.add_contract_point.local.InvalidAddressException;
import ru.mibetec.ui.address_selection.SelectAddressFragment;
import app.zensaro.ZensaRoRepository;

/**
 * Adding a contract point, on a route where the courier adds the points: from the route's "add
 * address", a typed address that the stand-in doesn't know is refused as not found; a known one
 * picked from the suggestions is confirmed and its photo (the camera permission granted in the
 * system's request) adds the point to the route; a picked suggestion's own point is the one
 * validated. A far address is refused by ZensaRoRepository as AddZensaRoPresenter calls it, with
 * the courier at the contract's start point (Consolação).
 */
public class AddZensaRoTest extends AppTest {

    private static final GeoLocation COURIER = new GeoLocation(-23.5577, -46.6609);
    /** Copacabana, Rio de Janeiro: far from the contract's start. */
    private static final GeoLocation FAR = new GeoLocation(-22.9068, -43.1729);

    @Test
    public void courierAddsAPointWithItsPhoto() throws Exception {
        backend().state().find("timeslots", "time_slot_id", "701").addProperty("time_slot_mode", "adding_points_by_courier");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        locate();
        logIn();
        JsonObject contract = RouteTest.activeContract(backend());
        launch(OrdersActivity.class);
        ActivityController<RouteActivity> route = Robolectric.buildActivity(RouteActivity.class, waitForStarted(RouteActivity.class)).setup();
        View list = route.get().findViewById(R.id.detailsRecyclerView);
        waitUntil(() -> RouteTest.texts(list).contains(route.get().getString(R.string.contract_add_address)));
        list.findViewById(R.id.addPointContainer).performClick();
        AddZensaRoActivity screen = launch(AddZensaRoActivity.class, waitForStarted(AddZensaRoActivity.class));
        route.pause().stop();

        View picker = find(screen.getSupportFragmentManager(), SelectAddressFragment.class).requireView();
        ((EditText) picker.findViewById(R.id.searchInput)).setText("Rua Desconhecida, 77");
        picker.findViewById(R.id.continueTextView).performClick();
        waitUntil(() -> find(screen.getSupportFragmentManager(), AddZensaRoFragment.class) != null);
        View confirm = find(screen.getSupportFragmentManager(), AddZensaRoFragment.class).requireView();
        waitUntil(() -> ((TextView) confirm.findViewById(R.id.errorMessageView)).getText().toString()
            .equals(screen.getString(R.string.contract_add_address_address_not_found)));
        confirm.findViewById(R.id.closeButton).performClick();
        idle();

        View picker2 = find(screen.getSupportFragmentManager(), SelectAddressFragment.class).requireView();
        pickAddress(picker2, "Avenida Paulista, 9", "Avenida Paulista, 900");
        waitUntil(() -> confirmationShown(screen));
        find(screen.getSupportFragmentManager(), AddZensaRoFragment.class).requireView().findViewById(R.id.confirmButton).performClick();

        // the system's request, answered as a person grants it
        DexterActivity request = launch(DexterActivity.class, waitForStarted(DexterActivity.class));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        request.onRequestPermissionsResult(shadowOf(request).getLastRequestedPermission().requestCode,
            new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent camera = waitForStarted(CameraActivity.class);
        try (FileOutputStream out = new FileOutputStream(SelectImageUtils.getTempFile(screen))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());

        waitUntil(() -> contract.has("added_points"));
        JsonObject point = contract.getAsJsonArray("added_points").get(0).getAsJsonObject();
        assertEquals("Avenida Paulista, 900, São Paulo", point.get("address").getAsString());
        assertTrue(point.get("photo_length").getAsInt() > 0);
        route.restart().resume();
        waitUntil(() -> RouteTest.texts(list).contains("Avenida Paulista, 900, São Paulo"));
    }

    /**
     * The suggestion's point is validated, not the address geocoded again: the stand-in's geocoder
     * moves the address far away between the suggestion showing and its tap, so pickAddress's steps
     * are written out here.
     */
    @Test
    public void pickedSuggestionKeepsItsPoint() {
        backend().state().find("timeslots", "time_slot_id", "701").addProperty("time_slot_mode", "adding_points_by_courier");
        locate();
        logIn();
        RouteTest.activeContract(backend());
        AddZensaRoActivity screen = launch(AddZensaRoActivity.class);
        View picker = find(screen.getSupportFragmentManager(), SelectAddressFragment.class).requireView();
        ((EditText) picker.findViewById(R.id.searchInput)).setText("Avenida Paulista, 9");
        RecyclerView suggestions = picker.findViewById(R.id.suggestionsRecyclerView);
        waitUntil(() -> suggestions.findViewHolderForAdapterPosition(0) != null
            && hasText(suggestions.findViewHolderForAdapterPosition(0).itemView, "Avenida Paulista, 900"));
        JsonObject address = backend().state().find("geo_addresses", "formatted_address", "Avenida Paulista, 900, São Paulo");
        address.addProperty("latitude", FAR.getLatitude());
        address.addProperty("longitude", FAR.getLongitude());
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.continueTextView).performClick();

        waitUntil(() -> confirmationShown(screen));
    }

    /** An address far from the contract's start is refused with the stand-in's code, which the presenter maps to its message. */
    @Test
    public void aFarAddressIsRefused() {
        logIn();
        RouteTest.activeContract(backend());
        try {
            get(ZensaRoRepository.class).validate(COURIER, FAR, "Copacabana").blockingAwait();
            throw new AssertionError("validated");
        } catch (InvalidAddressException e) {
            assertEquals("point_is_far_away_from_base_point", e.getRawCodes().get(0));
        }
    }

    /** Whether the add-point screen shows its confirmation, i.e. the address was validated. */
    private static boolean confirmationShown(AddZensaRoActivity screen) {
        AddZensaRoFragment confirm = find(screen.getSupportFragmentManager(), AddZensaRoFragment.class);
        return confirm != null && confirm.requireView().findViewById(R.id.confirmationLayout).getVisibility() == View.VISIBLE;
    }

    /** The last fragment of the type shown under manager (a screen opened again comes after the closed one). */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        T found = null;
        for (Fragment fragment : manager.getFragments()) {
            T inner = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            found = inner != null && inner.isAdded() ? inner : found;
        }
        return found;
    }
}
