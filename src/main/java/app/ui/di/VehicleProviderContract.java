package app.ui.di;

import io.reactivex.Completable;

import java.util.List;

import ru.mibetec.base.model.base.NetworkResource;
import ru.mibetec.model.vehicle.local.CourierTransportType;
import ru.mibetec.model.vehicle.local.VehicleType;

/**
 * Vehicle types known to the app (cached from the server) and the courier's transport types, plus
 * removal of a courier's vehicle.
 */
public interface VehicleProviderContract {

    /**
     * Every transport type; courier profiles are parsed against this list.
     */
    List<CourierTransportType> getTransportTypes();

    /**
     * Transport types a courier can choose when registering.
     */
    List<CourierTransportType> getCourierTransportTypes();

    /**
     * Transport types a courier can switch to in the profile.
     */
    List<CourierTransportType> getSupportedCourierTransportTypes();

    /**
     * The vehicle types currently cached, roots with their children.
     */
    List<VehicleType> getVehicleTypes();

    /**
     * The vehicle type list as a resource that can be refreshed and observed.
     */
    NetworkResource<List<VehicleType>> vehicleTypes();

    Completable removeVehicle(String vehicleId);
}
