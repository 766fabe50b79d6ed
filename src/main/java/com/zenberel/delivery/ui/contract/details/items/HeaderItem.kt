package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Хедер
 */
class HeaderItem(val title: String) : BaseListAdapter()
