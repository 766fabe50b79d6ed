/*
 * Turns the tariff details given at construction into one flat list of header and dotted row
 * items, then sends it to the view when the view is attached.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import br.delivery.R
import app.di.locale.TranslationResolver
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.items.DottedItem
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.items.HeaderItem
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.prepend

class FullTariffDetailsPresenter(
    private val details: TariffDetails,
    private val formatter: TemplateFormatContract,
    private val resources: TranslationResolver
) : AttachablePresenter<FullTariffDetailsView>() {

    /**
     * Read again on each access. It is used only for sections whose title is null.
     */
    private val defaultTitle: String
        get() = resources.getString(R.string.timeslots_details_full_tariff_details_title)

    private fun TariffDetails.TariffRow.toDottedItem(): DottedItem {
        // Row templates use the full interval format. Section titles are formatted with the
        // formatter's default arguments.
        return DottedItem(
            sign = mark,
            text = formatter.format(template, intervalFormat = DateFormatter.IntervalFormat.FULL)
        )
    }

    override fun onViewAttached(view: FullTariffDetailsView) {
        details.sections.map { section ->
            val header = HeaderItem(
                title = section.title?.let { formatter.format(it) } ?: defaultTitle)
            val rows = section.rows.map { it.toDottedItem() }
            // Each section's header and rows go to prepend. The results are flattened in section
            // order and passed to showItems in a single call.
            prepend(header, rows)
        }.flatten().also(view::showItems)
    }
}
