/*
 * Exposes the raw resource id for vehicle types as a constant.
 */
package app.ui.di;

public final class ScreenResources {

  public static final int vehicleTypesRawId = br.delivery.R.raw.vehicle_types;
}
