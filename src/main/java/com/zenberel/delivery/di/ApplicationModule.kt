/*
 * Builds platform services and adapters for the dependency graph: courier JSON parsing, a
 * main-thread Handler, the telephony and Wi-Fi managers, and the current courier's action manager.
 */
package com.zenberel.delivery.di

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.ui.di.VehicleProviderContract
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile.country.RequisitesProvider
import org.json.JSONObject
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter

object ApplicationModule {

    fun provideCourierWithRelationsAdapter(
        requisitesProviderContract: RequisitesProvider,
        vehicleProviderContract: VehicleProviderContract
    ): CourierWithRelationsAdapter {
        // The adapter re-serializes its input with toString and parses the result again as a
        // JSONObject before passing it to CourierWrapper.fromJson.
        return CourierWithRelationsAdapter {
            CourierWrapper.fromJson(JSONObject(it.toString()), requisitesProviderContract, vehicleProviderContract)
        }
    }

    fun provideMainHandler(): Handler = Handler(Looper.getMainLooper())

    fun provideTelephonyManager(context: Context): TelephonyManager {
        val applicationContext = context.applicationContext
        // Uses the application context so the manager holds no activity. The !! throws if the
        // service is unavailable on the device.
        return ContextCompat.getSystemService(applicationContext, TelephonyManager::class.java)!!
    }

    fun provideWifiManager(context: Context): WifiManager {
        val applicationContext = context.applicationContext
        return ContextCompat.getSystemService(applicationContext, WifiManager::class.java)!!
    }

    /**
     * Returns null when the manager has no courier, or when the courier has no current action
     * manager.
     */
    fun getActionManager(manager: AuthorizationManager): ActionManager? {
        val wrapper: CourierWrapper? = manager.courier
        return wrapper?.currentActionManager
    }
}
