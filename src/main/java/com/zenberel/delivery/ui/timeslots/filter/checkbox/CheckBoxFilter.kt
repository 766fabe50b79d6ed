/*
 * Immutable state of one filter checkbox: its title, its group and whether it is checked.
 */
package com.zenberel.delivery.ui.timeslots.filter.checkbox

import com.zenberel.delivery.model.timeslots.local.FilterGroup

data class CheckBoxFilter(
        val title: String,
        val group: FilterGroup,
        val checked: Boolean
)
