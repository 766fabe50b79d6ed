/*
 * Carries the state of one help section row, its id, name and expanded flag, built directly or
 * from a HelpSection plus a flag. Equality and hashing cover all three fields, so the same section
 * with its flag toggled counts as a different item.
 */
package com.zenberel.delivery.ui.help.menu.section

import br.delivery.R
import com.zenberel.delivery.model.help.local.HelpSection
import ru.mibetec.base.ui.adapter.BaseListAdapter

class HelpSectionViewItem(
    val id: Long,
    val name: String,
    val isExpanded: Boolean
) : BaseListAdapter() {

    constructor(section: HelpSection, isExpanded: Boolean) : this(
        section.id, section.name, isExpanded
    )

    override fun getItemCount(): Int { return R.id.help_section_vh }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpSectionViewItem) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isExpanded != other.isExpanded) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual 31 multiplier; the expanded flag adds 1 when true and 0
        // when false after the id and name hashes.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isExpanded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "HelpSectionViewItem(id=$id, name=$name, isExpanded=$isExpanded)"
    }

}
