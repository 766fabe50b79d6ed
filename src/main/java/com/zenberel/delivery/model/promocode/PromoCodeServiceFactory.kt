/*
 * Builds the promo code service by creating a Retrofit PromoCodeApi through ApiProvider with
 * ApiType.NEW_2_x. It then wraps that API in PromoCodeServiceImpl together with the given context.
 */
package com.zenberel.delivery.model.promocode

import android.content.Context
import com.zenberel.delivery.model.promocode.api.PromoCodeApi
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class PromoCodeServiceFactory {

    /**
     * Creates default implementation of a promo code service.
     */
    fun create(apiBuilder: ApiProvider, context: Context): PromoCodeService {
        val api = apiBuilder.createApi(PromoCodeApi::class.java, ApiType.NEW_2_x)
        return PromoCodeServiceImpl(api, context)
    }
}
