/*
 * Builds an EditOrderProvider backed by a private shared-preferences file named edit_order, which
 * holds the introduction flag; the other dependencies pass through unchanged.
 */
package ru.mibetec.model.edit_order

import android.content.Context
import app.orders.state.OrdersRepository
import app.orders.di.OrderVersionHistory
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.phone.PhoneFormatter

class EditOrderProviderFactory {
    fun create(
        context: Context,
        apiBuilder: ApiProvider,
        orderProvider: OrdersRepository,
        orderVersionHistoryProvider: OrderVersionHistory,
        phoneNumberConverter: PhoneFormatter
    ): EditOrderRepository {
        // MODE_PRIVATE limits the file to this app. Each call returns a new provider over the same
        // file, so all providers share the flag.
        val preferences = context.getSharedPreferences("edit_order", Context.MODE_PRIVATE)
        return EditOrderProvider(
            apiBuilder,
            orderProvider,
            orderVersionHistoryProvider,
            phoneNumberConverter,
            preferences
        )
    }
}
