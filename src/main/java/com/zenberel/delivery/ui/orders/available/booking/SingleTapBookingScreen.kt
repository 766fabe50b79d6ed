/*
 * Routing target that opens SingleTapBookingFragment through the FragmentRouting base.
 */
package com.zenberel.delivery.ui.orders.available.booking

import app.ui.FragmentRouting

class SingleTapBookingScreen : FragmentRouting<SingleTapBookingFragment>()
