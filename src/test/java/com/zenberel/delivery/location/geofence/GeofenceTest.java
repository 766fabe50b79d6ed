package com.zenberel.delivery.location.geofence;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Geofences around order addresses: Play Services' geofence broadcast for an address of the courier's active order 5002,
 * handed to GeofenceBroadcastReceiver as the host sends it; an entry sends the triggering location
 * through set-courier-activity, an exit or a mock location sends nothing.
 */
public class GeofenceTest extends AppTest {

    /** The intent GeofencingEvent.fromIntent reads: transition, serialized geofences, location. */
    private Intent geofenceIntent(int transition, boolean mock, String addressId) {
        Geofence geofence = new AddressGeofence(addressId, AddressGeofence.Zone.CHECKIN, -23.56, -46.65).toGeofence();
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        parcel.recycle();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-23.5601);
        location.setLongitude(-46.6502);
        location.setAccuracy(15);
        location.setTime(System.currentTimeMillis());
        location.setMock(mock);
        return new Intent(app(), GeofenceBroadcastReceiver.class)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
            .putExtra("com.google.android.location.intent.extra.triggering_location", location);
    }

    /** The locations of every courier activity that the stand-in got (the queue's first send may carry none). */
    private List<JsonObject> sentLocations() {
        List<JsonObject> locations = new ArrayList<>();
        synchronized (backend().state()) {
            for (Object activity : backend().state().list("courier_activities")) {
                ((JsonObject) activity).getAsJsonArray("locations").forEach(l -> locations.add(l.getAsJsonObject()));
            }
        }
        return locations;
    }

    @Test
    public void anEntryIntoAnAddressAreaSendsTheLocation() {
        logIn();
        new GeofenceBroadcastReceiver().onReceive(app(), geofenceIntent(Geofence.GEOFENCE_TRANSITION_ENTER, false, "9003"));
        waitUntil(() -> sentLocations().size() == 1);
        JsonObject sent = sentLocations().get(0);
        assertEquals(-23.5601, sent.get("latitude").getAsDouble(), 0);
        assertEquals(15, sent.get("accuracy").getAsDouble(), 0);
    }

    @Test
    public void exitsMockLocationsAndRepeatsSendNothing() {
        logIn();
        GeofenceBroadcastReceiver receiver = new GeofenceBroadcastReceiver();
        receiver.onReceive(app(), geofenceIntent(Geofence.GEOFENCE_TRANSITION_EXIT, false, "9003"));
        receiver.onReceive(app(), geofenceIntent(Geofence.GEOFENCE_TRANSITION_ENTER, true, "9004"));
        receiver.onReceive(app(), geofenceIntent(Geofence.GEOFENCE_TRANSITION_ENTER, false, "9007"));
        // within five minutes of the first, the same geofence is throttled
        receiver.onReceive(app(), geofenceIntent(Geofence.GEOFENCE_TRANSITION_ENTER, false, "9007"));
        waitUntil(() -> sentLocations().size() == 1);
        idle();
        assertEquals(1, sentLocations().size());
    }
}
