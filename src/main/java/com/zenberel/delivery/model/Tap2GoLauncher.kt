package com.zenberel.delivery.model

import android.app.Activity
import android.content.Intent
import ru.mibetec.base.utils.AppInstallable
import ru.mibetec.model.order.local.TapToGoSpec

/**
 * The Tap2Go SoftPOS app, which takes card payments on the phone (its payment action and result
 * broadcast are in CardCheckInFragment). Registration hands the order's iBox account credentials
 * to the app; its result comes back to the caller's onActivityResult with requestCode.
 */
object Tap2GoLauncher : AppInstallable {

    private const val REGISTRATION_ACTION = "com.tap2go.softpos.registration"

    override fun getPackageName(): String = "com.tap2go.softpos"

    fun startRegistration(activity: Activity, spec: TapToGoSpec, requestCode: Int) {
        val intent = Intent(REGISTRATION_ACTION)
            .setPackage(getPackageName())
            .putExtra("Login", spec.login)
            .putExtra("SecretKey", spec.key)
        spec.code?.let { intent.putExtra("AccessCode", it) }
        activity.startActivityForResult(intent, requestCode)
    }
}
