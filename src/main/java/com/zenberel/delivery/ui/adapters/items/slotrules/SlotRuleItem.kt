package com.zenberel.delivery.ui.adapters.items.slotrules

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Slot rules list item.
 */
class SlotRuleItem constructor(
    val title: CharSequence,
    val url: String,
) : BaseListAdapter()
