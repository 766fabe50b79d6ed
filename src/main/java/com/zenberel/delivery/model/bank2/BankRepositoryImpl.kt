/*
 * Bank repository that creates a BankApi client through the ApiProvider and wraps it, together
 * with the database, in a BankListNetworkResource served as banks. Each constructed instance also
 * stores itself in a static slot read by requireInstance.
 */
package com.zenberel.delivery.model.bank2

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.banks.local.BankInfo2
import com.zenberel.delivery.model.banks.local.BankListNetworkResource
import com.zenberel.delivery.model.bank.remote.BankApi
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class BankRepositoryImpl(
    apiBuilder: ApiProvider,
    database: DaoProvider,
) : BankRepository {

    companion object Provider {
        private var instance: BankRepository? = null

        @JvmStatic
        fun requireInstance(): BankRepository {
            // Throws IllegalStateException until some BankRepositoryImpl has been constructed.
            return instance ?: throw IllegalStateException("Inject ${Provider::class.java.simpleName} at Application.onCreate()")
        }
    }

    private val api = apiBuilder.createApi(BankApi::class.java, ApiType.NEW_2_x, tag = "BankApi")

    private val banksResource: NetworkResource<List<BankInfo2>> = BankListNetworkResource(api, database)

    override val banks: NetworkResource<List<BankInfo2>>
        get() = banksResource

    init {
        // Runs after api and banksResource are built, so if either throws, no half-built
        // repository is registered; a later construction replaces this one.
        BankRepositoryImpl.instance = this
    }
}
