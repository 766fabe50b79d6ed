package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.shared.contracts.ContractId

/**
 * The cancel-route row: its text and the contract it cancels.
 */
class ContractActionItem(val text: String, val action: ContractId) :
    BaseListAdapter()
