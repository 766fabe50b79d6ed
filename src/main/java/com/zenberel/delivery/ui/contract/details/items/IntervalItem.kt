package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Интервал времени
 */
class IntervalItem(val interval: CharSequence, val duration: CharSequence) : BaseListAdapter()
