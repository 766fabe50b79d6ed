package com.zenberel.delivery.ui.country.list.adapter

import androidx.recyclerview.widget.f_2
import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import com.zenberel.delivery.ui.country.list.items.country.countryDelegate
import e.c.a.e_2
import ru.mibetec.base.ui.adapter.BaseListAdapter

class CountryListAdapter(
    private val onCountryClicked: (CountryItem) -> Unit
) : e_2<List<BaseListAdapter>>(
    countryDelegate(onCountryClicked)
) {
    fun updateItems(items: List<BaseListAdapter>) {
        // Read before d(items) runs, so the diff starts from the earlier list; null counts as
        // empty.
        val oldList = c() ?: emptyList<BaseListAdapter>()
        super.d(items)
        f_2.b(DiffCallback(oldList, items)).c(this)
    }

    class DiffCallback(
        private val oldItems: List<BaseListAdapter>,
        private val newItems: List<BaseListAdapter>
    ) : f_2.b_2() {
        // Same contents when the items are equal
        override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        // Same item when both show the same country
        override fun b(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val c1 = oldItems[oldItemPosition]
            val c2 = newItems[newItemPosition]
            return if (c1 is CountryItem && c2 is CountryItem) {
                c1.country == c2.country
            } else {
                // Items that are not countries never match, so the diff treats them as removed and
                // inserted.
                false
            }
        }

        override fun d(): Int {
            return newItems.size
        }

        override fun e(): Int {
            return oldItems.size
        }
    }
}
