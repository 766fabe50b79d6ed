/*
 * A list item that holds a single title string.
 */
package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

class TitleItem(val title: String) : BaseListAdapter()
