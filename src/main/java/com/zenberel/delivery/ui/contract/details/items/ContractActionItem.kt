package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.shared.contracts.ContractId

/**
 * The constructor is private, so instances can only be created inside this class.
 */
class ContractActionItem private constructor(val text: String, val action: ContractId) :
    BaseListAdapter()
