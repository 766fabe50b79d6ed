package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Количество заказов
 */
class CountItem(val count: Int) : BaseListAdapter()
