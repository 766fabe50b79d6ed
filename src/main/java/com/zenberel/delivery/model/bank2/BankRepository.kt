/*
 * Read access to the bank list, loaded through a NetworkResource.
 */
package com.zenberel.delivery.model.bank2

import com.zenberel.delivery.model.banks.local.BankInfo2
import ru.mibetec.base.model.base.NetworkResource

interface BankRepository {

    val banks: NetworkResource<List<BankInfo2>>

}
