package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Item which contains some message, that should be shown to the user.
 */
class MessageItem(val message: String) : BaseListAdapter()
