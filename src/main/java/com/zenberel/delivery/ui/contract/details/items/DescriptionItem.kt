/*
 * A list item whose title, subtitle and description may each be null.
 */
package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

class DescriptionItem(
    val title: String?,
    val subtitle: String?,
    val description: String?
) : BaseListAdapter()
