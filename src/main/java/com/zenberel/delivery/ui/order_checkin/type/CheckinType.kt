/*
 * Models the check-in choices shown in a list, each with a string title and a drawable icon. The
 * sealed hierarchy allows exactly two kinds: one holds a list of check-in methods and the other
 * holds a CodPaymentType.
 */
package com.zenberel.delivery.ui.order_checkin.type

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.CodPaymentType

sealed class CheckinType(@StringRes val titleResId: Int, @DrawableRes val iconResId: Int) : BaseListAdapter() {

    class CheckinMethodsType(@StringRes titleRes: Int,
                             @DrawableRes iconRes: Int,
                             val methods: List<Address.CheckInMethod>) : CheckinType(titleRes, iconRes) {

        /**
         * Each variant returns its own R.id constant here, so the two kinds answer getItemCount
         * with different values.
         */
        override fun getItemCount(): Int {
            return R.id.defaultCheckInTypeViewItem
        }
    }

    class CodCheckinType(@StringRes titleResId: Int,
                         @DrawableRes iconResId: Int,
                         val codPaymentType: CodPaymentType) : CheckinType(titleResId, iconResId) {

        override fun getItemCount(): Int {
            return R.id.delayedCheckInTypeViewItem
        }

    }

}
