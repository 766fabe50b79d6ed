/*
 * Lists the actions a button press can trigger. ButtonSpec and ActionButton.primaryAction hold one
 * of these.
 */
package com.zenberel.delivery.ui.order_bottom_button

import ru.mibetec.model.analytics.events.CardCheckInEvents

/**
 * Действие, которое происходит по нажатию на кнопку.
 * */
sealed class ButtonAction {
    object Arrive : ButtonAction()
    object Depart : ButtonAction()
    object Confirm : ButtonAction()
    object Call : ButtonAction()
    object Finish : ButtonAction()
    object Cancel : ButtonAction()
    object Start : ButtonAction()
    object Navigate : ButtonAction()
    object Skip : ButtonAction()
    object Report : ButtonAction()
    /**
     * Carries an analytics event name and a URL. Since it has no equals, two instances with equal
     * values still compare unequal.
     */
    class UrlAction(val eventName: CardCheckInEvents.Name, val url: String) : ButtonAction()
}
