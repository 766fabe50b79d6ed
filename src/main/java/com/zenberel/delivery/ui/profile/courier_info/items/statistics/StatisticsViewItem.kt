/*
 * Row model for the statistics list, with value equality over type, title and value so the
 * adapter's diff can spot rows whose text changed.
 */
package com.zenberel.delivery.ui.profile.courier_info.items.statistics

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

class StatisticsViewItem(
    val type: StatisticsType,
    val title: String,
    val value: String
) : BaseListAdapter() {
    /**
     * Returns the layout id used as the adapter's view type, not a count.
     */
    override fun getItemCount(): Int =
        R.id.statistics_vh

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatisticsViewItem) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Combines the same three fields as equals, keeping equal items at equal hashes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatisticsViewItem(type=$type, title=$title, value=$value)"
    }
}
