/*
 * Maps a Country to its flag drawable resource, which the root screen draws inline in the country
 * button text.
 */
package com.zenberel.delivery.ui.country.root

import br.delivery.R
import ru.mibetec.base.model.country.Country

fun getFlagResId(country: Country): Int {
    return when (country) {
        // RU has no flag drawable here, so asking for it throws IllegalStateException.
        Country.RU -> throw IllegalStateException()
        Country.KR -> R.drawable.ic_flag_kr
        Country.BR -> R.drawable.ic_flag_br
        Country.IN -> R.drawable.ic_flag_in
        Country.ID -> R.drawable.ic_flag_id
        Country.MX -> R.drawable.ic_flag_mx
        Country.PH -> R.drawable.ic_flag_ph
        Country.TR -> R.drawable.ic_flag_tr
        Country.MY -> R.drawable.ic_flag_my
        Country.VN -> R.drawable.ic_flag_vn
    }
}
