/*
 * Shows a mixed list of help sections, instructions and extra entries in a RecyclerView, building
 * the row's view holder from a view-type id that each item returns through getItemCount(). The
 * constructor's click callbacks are handed to the matching view holder, which reports the id of
 * the row that was tapped. setItems replaces the whole list and lets DiffUtil work out and send
 * the change notifications. DiffCallback treats two rows as the same item when their class and id
 * match, and as unchanged when they are equal.
 */
package com.zenberel.delivery.ui.help.menu.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.help.menu.list.extra.ExtraViewHolder
import com.zenberel.delivery.ui.help.menu.list.extra.HelpExtraViewItem
import com.zenberel.delivery.ui.help.menu.list.instruction.HelpInstructionViewItem
import com.zenberel.delivery.ui.help.menu.list.instruction.InstructionViewHolder
import com.zenberel.delivery.ui.help.menu.section.HelpSectionViewHolder
import com.zenberel.delivery.ui.help.menu.section.HelpSectionViewItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class HelpMenuAdapter(
    private val onSectionClicked: (sectionId: Long) -> Unit,
    private val onInstructionClicked: (instructionId: Long) -> Unit,
    private val onExtraClicked: (id: String) -> Unit,
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {
    /**
     * Starts empty and is only ever replaced as a whole by setItems, never changed in place, so
     * DiffCallback can keep the old list reference as a stable snapshot.
     */
    private var items = listOf<BaseListAdapter>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        // The item's getItemCount() value is used as the view type, so it must be one of the ids
        // handled in onCreateViewHolder. For example, HelpExtraViewItem returns
        // R.id.help_extra_vh, which creates an ExtraViewHolder.
        return items[position].getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.id.help_section_vh -> {
                val view = layoutInflater.inflate(R.layout.help_section_item, parent, false)
                // The cast lets one adapter hold holders of different item types. It relies on
                // each item's view type matching its class, so that bind receives the item type
                // the holder expects.
                HelpSectionViewHolder(view, onSectionClicked) as BaseViewHolder<BaseListAdapter>
            }
            R.id.help_instruction_vh -> {
                // Instruction and extra rows use the same help_list_item layout but are bound by
                // different holders.
                val view = layoutInflater.inflate(R.layout.help_list_item, parent, false)
                InstructionViewHolder(view, onInstructionClicked) as BaseViewHolder<BaseListAdapter>
            }
            R.id.help_extra_vh -> {
                val view = layoutInflater.inflate(R.layout.help_list_item, parent, false)
                ExtraViewHolder(view, onExtraClicked) as BaseViewHolder<BaseListAdapter>
            }
            else -> {
                // An item whose view-type id is not listed above throws IllegalStateException when
                // its row is created.
                error("Unknown view type")
            }
        }
    }

    fun setItems(value: List<BaseListAdapter>) {
        // The old reference is kept so the diff can compare the two lists. items is replaced
        // before dispatch because the notifications make RecyclerView read sizes and bind rows
        // from the new list.
        val oldItems = this.items
        this.items = value
        // The diff is computed on the calling thread before any notification is sent.
        DiffUtil.calculateDiff(DiffCallback(oldItems, value)).dispatchUpdatesTo(this@HelpMenuAdapter)
    }

    class DiffCallback(
        private val oldItems: List<BaseListAdapter>,
        private val newItems: List<BaseListAdapter>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Relies on data-class equality. For example, a row whose id stays 5 but whose name
         * changes counts as the same item with changed contents, so it is rebound in place rather
         * than removed and inserted.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean = oldItems[oldItemPosition] == newItems[newItemPosition]

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            // Rows of different classes never match, so a section and an instruction that share a
            // numeric id are kept apart.
            if (oldItem.javaClass != newItem.javaClass) {
                return false
            }

            if (oldItem is HelpExtraViewItem && newItem is HelpExtraViewItem) {
                return oldItem.id == newItem.id
            }
            if (oldItem is HelpInstructionViewItem && newItem is HelpInstructionViewItem) {
                return oldItem.id == newItem.id
            }
            if (oldItem is HelpSectionViewItem && newItem is HelpSectionViewItem) {
                return oldItem.id == newItem.id
            }

            // Items without a known id are matched by their content
            return areContentsTheSame(oldItemPosition, newItemPosition)
        }
    }
}
