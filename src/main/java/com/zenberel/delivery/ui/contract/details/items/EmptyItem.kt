/*
 * A list item that carries no data; its type alone identifies it.
 */
package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

class EmptyItem : BaseListAdapter()
