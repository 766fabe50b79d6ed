/*
 * List-row model carrying note text, an activated flag and a string tag.
 */
package com.zenberel.delivery.ui.orders.detail.items.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class NoteItem(
    val note: CharSequence,
    val activated: Boolean,
    val tag: String
) : BaseListAdapter()
