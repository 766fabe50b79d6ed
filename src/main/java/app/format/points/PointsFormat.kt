/*
 * Formats a Points amount as a whole number followed by the matching plural word for that count.
 */
package app.format.points

import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.localization.money.Points
import ru.mibetec.base.utils.PluralUtils
import kotlin.math.abs

fun Points.formatPoints(resources: TranslationResolver): String {
    return String.format(
        "%s %s",
        amount.toInt(),
        PluralUtils.getPluralStringFrom(
            resources,
            abs(amount.toInt()),
            R.string.one,
            R.string.few,
            R.string.many
        )
    )
}
