/*
 * Builds a CheckInIssuesPresenter for a CheckInIssuesFragment. It reads the order id, address id
 * and optional location from the fragment's parameters and passes the repositories, router, screen
 * factory and translation resolver through unchanged.
 */
package ru.mibetec.ui.checkin_issues

import app.di.locale.TranslationResolver
import app.melneren.MelneRenRepository
import app.orders.state.OrdersRepository
import app.ui.FragmentRouting
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.navigation.MelneRenScreenFactory
import ru.mibetec.model.order_batch.OrderBatchRepository

class CheckInIssuesPresenterProvider : FragmentRouting<CheckInIssuesFragment>() {

    /**
     * The presenter resolves its order and address inside its constructor. These parameters must
     * therefore name an order held by one of the repositories and one of its addresses, or this
     * call throws.
     */
    fun createPresenter(
        fragment: CheckInIssuesFragment,
        failedDeliveryProvider: MelneRenRepository,
        orderProvider: OrdersRepository,
        orderBatchProvider: OrderBatchRepository,
        router: Router,
        returnOptionsScreenFactory: MelneRenScreenFactory,
        resources: TranslationResolver
    ) = CheckInIssuesPresenter(
        fragment.parameters.orderId,
        fragment.parameters.addressId,
        fragment.parameters.location,
        failedDeliveryProvider,
        orderProvider,
        orderBatchProvider,
        router,
        returnOptionsScreenFactory,
        resources
    )
}
