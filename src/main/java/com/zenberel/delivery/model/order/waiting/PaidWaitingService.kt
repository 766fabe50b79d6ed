package com.zenberel.delivery.model.order.waiting

import com.zenberel.delivery.notifications.push_services.local.PushNotification
import io.reactivex.Flowable
import ru.mibetec.model.location.LocatorListener

/**
 * Service responsible for monitoring paid waiting interruptions if courier moves away sufficiently far from the address during a paid waiting period.
 */
interface PaidWaitingService : LocatorListener {
    /**
     * Gets paid waiting interruption for given order and address or null
     */
    fun getInterruption(orderId: String, addressId: String): PaidWaitingInterruption?

    /**
     * Called when location is disabled
     */
    fun onLocationDisabled()

    /**
     * Stream of paid waiting notifications not handled by the global push handler.
     */
    val notifications: Flowable<PushNotification>
}
