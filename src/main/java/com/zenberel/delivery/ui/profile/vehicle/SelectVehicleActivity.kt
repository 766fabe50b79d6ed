/*
 * Hosts the vehicle selection flow in one activity and decides which fragment starts its stack.
 * launch can store a Vehicle in the intent, and the lazy vehicle property reads it back. onCreate
 * then picks the number screen, the type screen or the model screen from that vehicle and from the
 * client config, but only on a fresh start.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.appconfig.AppConfigRepository
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity
import javax.inject.Inject
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.courier.local.models.Vehicle

class SelectVehicleActivity : BaseActivity() {

    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No vehicle is passed here, so the flow opens on type or model selection.
            launch(context)
        }

        fun launch(context: Context, vehicle: Vehicle? = null) {
            val intent = Intent(context, SelectVehicleActivity::class.java)
            intent.putExtra("EXTRA_CURRENT_VEHICLE", vehicle)
            context.startActivity(intent)
        }
    }

    /**
     * The as? cast gives null when the extra is missing or is not a Vehicle, and onCreate then
     * skips the number screen.
     */
    val vehicle: Vehicle? by lazy { intent.getSerializableExtra("EXTRA_CURRENT_VEHICLE") as? Vehicle }

    override val containerId: Int = R.id.content
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_vehicle_activity)
        // When the activity is restored, the system restores the existing fragment stack, so
        // building a new root here would put a second one on top.
        if (savedInstanceState == null) { // The root fragment is shown without animation
            val rootFragment = when {
                vehicle != null -> VehicleNumberFragment.newInstance(null)
                appConfigProvider.clientConfig.isVehicleTypeSelectionEnabled() -> SelectVehicleTypeFragment.create(null)
                else -> SelectVehicleModelFragment.create(null, null)
            }
            replaceFragmentStack(rootFragment, ScreenAnimation.NONE)
        }
    }
}
