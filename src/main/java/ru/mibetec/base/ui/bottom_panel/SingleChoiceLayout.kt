/*
 * Builds a vertical list of tappable rows from items, with a centered title above them when one is
 * given. The rows are inflated once, in init, and the tick marks the row at selectedIndex. A tap
 * is turned into a position and passed to onItemSelected, which setOnItemSelectedListener can
 * replace after construction.
 */
package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.res.ids.R
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.setTextAppearanceCompat
import ru.mibetec.base.utils.setVisible

/**
 * A layout to be displayed in the bottom dialog.
 * Contains an optional title and a list of selectable items.
 */
class SingleChoiceLayout(
    context: Context,
    title: String = "",
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val items: List<Item> = mutableListOf(),
    private val selectedIndex: Int? = null,
    private var onItemSelected: (Int) -> Unit = { }
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // An iconResId of 0 hides the row's icon, and bgResId is applied as the icon's background.
    class Item(@DrawableRes val iconResId: Int = 0,
               @DrawableRes val bgResId: Int = 0,
               val text: StringValue,
               @ColorRes val textColorRes: Int = R.color.textPrimary)

    // Holds only item rows, so a row's child index equals its position in items even when the
    // title is shown.
    private val itemContainer = LinearLayout(context).apply { orientation = VERTICAL }
    // One instance is shared by itemContainer and every row, giving full width and wrapped height.
    private val itemLayoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)

    init {
        orientation = VERTICAL
        // A blank title adds no view, so the list starts at the top.
        if (title.isNotBlank()) {
            val titleView = TextView(context).apply {
                setPaddings(
                        this@SingleChoiceLayout.dpToPxInt(16),
                        this@SingleChoiceLayout.dpToPxInt(24),
                        this@SingleChoiceLayout.dpToPxInt(16),
                        this@SingleChoiceLayout.dpToPxInt(24)
                )
                setTextAppearanceCompat(R.style.SingleChoiceTitle)
                gravity = Gravity.CENTER
                text = title
            }
            addView(titleView)
        }

        addView(itemContainer, itemLayoutParams)

        populateItems()
    }

    private fun populateItems() {
        itemContainer.removeAllViews()

        items.forEachIndexed { index, item ->
            val inflatedItemLayout = inflate(context, R.layout.item_single_choice, null).also {
                it.setOnClickListener(this)
                it.findViewById<TextView>(R.id.text)!!.setText(item.text.create(this.resources))
                it.findViewById<TextView>(R.id.text)!!.setTextColor(context.getColorCompat(item.textColorRes))
                // setVisible gets true only on the row whose index equals selectedIndex, so a null
                // or out-of-range selectedIndex marks no row.
                it.findViewById<ImageView>(R.id.tick)!!.setVisible(index == selectedIndex)
                it.findViewById<ImageView>(R.id.icon)!!.apply {
                    setImageResource(item.iconResId)
                    setVisible(item.iconResId != 0)
                    this.setBackgroundResource(item.bgResId)
                }
            }

            itemContainer.addView(inflatedItemLayout, itemLayoutParams)
        }
    }

    override fun onClick(v: View) {
        // For example, with three items, tapping the second row passes 1 whether or not a title is
        // shown.
        onItemSelected(itemContainer.indexOfChild(v))
    }

    fun setOnItemSelectedListener(onItemSelected: (Int) -> Unit) {
        this.onItemSelected = onItemSelected
    }
}
