/*
 * Creates the VariantsApi client through ApiProvider on the NEW_2_x API type, under its own tag.
 */
package app.sync.di

import app.variants.network.VariantsApi
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class BookingApiFactory {
    fun createSingleTapBookingApi(builder: ApiProvider): VariantsApi {
        return builder.createApi(VariantsApi::class.java, ApiType.NEW_2_x, tag = "SingleTapBookingApi")
    }
}
