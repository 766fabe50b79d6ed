/*
 * Feeds a RecyclerView from a list of BaseListAdapter items. getItemViewType passes each item's
 * itemCount through as its view type, and onCreateViewHolder turns that type into a holder: for
 * R.id.apiUrlViewItem it inflates api_url_view_holder and builds an ApiUrlViewHolder that is given
 * the click callback.
 */
package com.zenberel.delivery.ui.test_utils.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.test_utils.list.viewholder.ApiUrlViewHolder
import com.zenberel.delivery.ui.test_utils.list.viewitem.ApiUrlViewItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class TestUtilsListAdapter(
    private val onApiUrlClicked: (ApiUrlViewItem) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    var items: List<BaseListAdapter> = emptyList()
        set(value) {
            field = value
            // Assigning items triggers a full refresh with no diffing, so every visible row
            // rebinds on each assignment.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.id.apiUrlViewItem -> ApiUrlViewHolder(
                layoutInflater.inflate(
                    R.layout.api_url_view_holder,
                    parent, false
                ), onApiUrlClicked
            )
            else -> {
                // Any view type other than R.id.apiUrlViewItem ends here, so every item's
                // itemCount must equal that id or creating its holder throws.
                throw IllegalStateException("Unknown view type")
            }

        } as BaseViewHolder<BaseListAdapter>
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].itemCount
}
