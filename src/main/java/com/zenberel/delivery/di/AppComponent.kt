/*
 * Declares the application's dependency graph. It injects DApplication and
 * GeofenceBroadcastReceiver, and exposes repositories, providers and session storage through
 * getters.
 */
package com.zenberel.delivery.di

import android.app.Application
import app.attribution.AttributionTracker
import app.courier.CourierRepository
import app.ui.di.VehicleProviderContract
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.injection.QuarantineRepository
import com.zenberel.delivery.location.geofence.GeofenceBroadcastReceiver
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile.country.RequisitesProvider
import com.zenberel.delivery.model.waitingpage.WaitingPageManager
import dagger.android.AndroidInjector
import ru.mibetec.base.model.session.SessionStorage
import ru.mibetec.model.order_batch.OrderBatchRepository

interface AppComponent : AndroidInjector<DApplication> {

    /**
     * Supplies the Application and the AuthorizationManager to the graph before build creates the
     * component.
     */
    interface AppComponentBuilder {
        fun setApplication(application: Application): AppComponentBuilder
        fun setAuthorizationManager(authorizationManager: AuthorizationManager): AppComponentBuilder

        fun build(): AppComponent
    }

    /**
     * Gives whatever holds the built component access to it and to the AttributionTracker.
     */
    interface ComponentHolder {
        val component: AppComponent
        val attributionTracker: AttributionTracker
    }

    /**
     * Fills the receiver's injected members. Broadcast receivers are created by the system, so
     * they are injected through this call rather than by constructor.
     */
    fun inject(receiver: GeofenceBroadcastReceiver)

    fun getCourierRepository(): CourierRepository

    fun getRequisitesProviderContract(): RequisitesProvider

    fun getVehicleProviderContract(): VehicleProviderContract

    fun getQuarantineRepository(): QuarantineRepository

    fun getWaitingPageManager(): WaitingPageManager

    fun getOrderBatch(): OrderBatchRepository

    fun getSession(): SessionStorage
}
