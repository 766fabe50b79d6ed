/*
 * Creates the ContractApi network interface through the given ApiProvider, using the NEW_2_x API
 * type and the "ContractApi" tag.
 */
package com.zenberel.delivery.model.di.api

import com.zenberel.delivery.model.di.handlers.ContractApi
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class ContractApiFactory {
    fun createContractApi(builder: ApiProvider): ContractApi =
        builder.createApi(ContractApi::class.java, ApiType.NEW_2_x, tag = "ContractApi")
}
