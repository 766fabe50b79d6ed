/*
 * Wraps a SingleChoiceLayout in a BottomPanelDialog; a tapped row's index goes to onItemSelected,
 * and then hidePanel(true) runs, so each pick closes the panel.
 */
package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.setPaddings

class SingleChoiceBottomDialog(
    context: Context,
    title: String = "",
    items: List<SingleChoiceLayout.Item>,
    selectedIndex: Int?,
    private val onItemSelected: (Int) -> Unit
) : BottomPanelDialog<SingleChoiceLayout>(
    context,
    SingleChoiceLayout(
        context,
        title,
        items = items,
        selectedIndex = selectedIndex
    )
) {

    init {
        // Lets children draw into the extra bottom padding instead of being clipped at it.
        contentView.clipToPadding = false
        contentView.setPaddings(bottom = dpToPxInt(40))

        contentView.setOnItemSelectedListener {
            onItemSelected(it)

            hidePanel(true)
        }
    }

}
