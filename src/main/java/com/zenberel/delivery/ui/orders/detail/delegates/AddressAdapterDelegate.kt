/*
 * Builds a RecyclerView adapter delegate that shows an AddressViewItem as one delivery point of an
 * order. Each point has a nested AddressAdapter list for its details and package rows built in
 * code. The setup block runs once per view holder and creates the nested adapter, divider
 * decoration and expansion listener. The bind block runs for every item and first resets the
 * highlight state, because holders are recycled. It then fills the views through bindAddress, sets
 * selection and expansion from the order type, and marks changes from the item's addressDiff and
 * addressState.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.AddressViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.PhoneSelectionCallback
import com.zenberel.delivery.ui.orders.detail.delegates.address.AddressAdapter
import com.zenberel.delivery.ui.orders.detail.items.AddressState
import com.zenberel.delivery.ui.orders.detail.items.AddressViewItem
import com.zenberel.delivery.ui.packageview.PackageView
import java.util.Locale
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.BaseListAdapter as BaseListItem
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.viewDpToPxInt
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Package

/**
 * Takes the currency formatter used for package prices and the callback the nested address list
 * calls for phone number taps; the type check accepts any AddressViewItem in the list.
 */
fun addressViewItemDelegate(
    currencyFormatUtils: CurrencyFormatUtils,
    phoneNumberClickListener: PhoneSelectionCallback
) = adapterDelegateViewBinding<AddressViewItem, BaseListItem, AddressViewHolderBinding>(
    { inflater: LayoutInflater, parent: ViewGroup ->
        AddressViewHolderBinding.inflate(inflater, parent, false)
    },
    { item, _, _ ->
        item is AddressViewItem
    },
    { parent -> LayoutInflater.from(parent.context) }) {

    // Views that a NEW_ADDRESS highlight activates and resetViews deactivates; the header is the
    // only one in it.
    val highlightableViews = arrayListOf(binding.header)
    val dividerDeco = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    val dividers =
        getDrawable(R.drawable.divider_order_details_address)!!
    dividerDeco.setDrawable(dividers)

    // Created once per view holder and reused for every item bound to it; bindAddress replaces its
    // items on each bind.
    val addressAdapter = AddressAdapter(phoneNumberClickListener)
    with(binding) {
        details.adapter = addressAdapter
        details.addItemDecoration(dividerDeco)

        // Attached once; the listener holds this holder's binding, so it always updates the
        // divider of the view it belongs to.
        expandableContainer.setExpansionListener(ExpandableDividerListener(binding))
    }

    bind {
        with(binding) {
            // Clears the background and activated state left by whatever item this recycled holder
            // showed before.
            resetViews(this, highlightableViews)
            deleteMark.visibility = View.GONE

            bindAddress(this, currencyFormatUtils, addressAdapter, item)

            if (item.orderType == Order.Type.ACTIVE) {
                setItemSelected(this, item.isCurrentActiveAddress)
            }

            // Expanded when this is the current active address or the order is AVAILABLE; for
            // example, a non-current address of an ACTIVE order gives false and collapses.
            val containerExpanded = !(!item.isCurrentActiveAddress && item.orderType != Order.Type.AVAILABLE)
            expandableContainer.isExpanded = containerExpanded
            setViewState(divider, containerExpanded)

            val addressDiff = item.addressDiff
            val addressState = item.addressState
            // Highlighting needs both a diff and a state; a MODIFIED_ADDRESS whose diff reports no
            // changes is handled as if nothing changed.
            if (addressDiff == null ||
                addressState == null ||
                (addressState == AddressState.MODIFIED_ADDRESS &&
                        !addressDiff.hasAnyChanges())
            ) {
                return@with        // no need to highlight
            }

            // rebind before highlighting
            bindAddress(this, currencyFormatUtils, addressAdapter, item)

            // A modified address lights only the header, and only when its subway changed; a
            // deleted one gets the tinted background and the delete mark.
            when (item.addressState) {
                AddressState.MODIFIED_ADDRESS ->
                    header.isActivated = addressDiff.isSubwayChanged

                AddressState.NEW_ADDRESS ->
                    activateViews(highlightableViews)

                AddressState.DELETED_ADDRESS -> {
                    highlightBackground(this)
                    deleteMark.visibility = View.VISIBLE
                }

                else -> Unit
            }
        }
    }
}

private fun bindAddress(
    binding: AddressViewHolderBinding,
    currencyFormatUtils: CurrencyFormatUtils,
    addressAdapter: AddressAdapter,
    item: AddressViewItem
) {
    with(binding) {
        // Finished points show the closed indicator with no index text.
        if (item.isFinished) {
            pointIndex.setBackgroundResource(R.drawable.bg_item_address_indicator_point_closed)
            pointIndex.text = null
        } else {
            pointIndex.setBackgroundResource(R.drawable.bg_item_address_indicator_point)
            pointIndex.text = item.printIndex.toUpperCase(Locale.ROOT)
        }

        with(metroTextView) {
            if (item.header.hasSubwayInformation) {
                visibility = View.VISIBLE
                bindMetro(
                    item.header.color,
                    item.header.highlighted,
                    item.header.name,
                    item.header.iconResId
                )
            } else {
                visibility = View.GONE
            }
        }

        metroDistanceView.setTextOrHide(item.header.distance)

        addressAdapter.setItems(item.addressDetails)
        with(packagesContainer) {
            // Cleared on every bind so that package rows from an earlier item don't pile up.
            removeAllViews()

            // Package rows appear only for ACTIVE orders that have packages and require a COD cash
            // voucher.
            if (item.orderType == Order.Type.ACTIVE
                && item.packages != null && item.packages.isNotEmpty()
                && item.isCodCashVoucherRequired
            ) {
                addPackageViews(this, item.packages, currencyFormatUtils)
            }
        }

        // The caption text is the localized label, a space, then the client order id.
        if (TextUtils.isEmpty(item.clientOrderId)) {
            clientOrderIdCaption.visibility = View.GONE
        } else {
            val format = root.context.getString(R.string.client_order_id_cation)
            clientOrderIdCaption.visibility = View.VISIBLE
            clientOrderIdCaption.text = java.lang.String.format("%s %s", format, item.clientOrderId)
        }
    }
}

/**
 * Fills the container with a title, one PackageView per package and a final total row.
 */
private fun addPackageViews(
    packageContainer: ViewGroup,
    packages: List<Package>,
    currencyFormatUtils: CurrencyFormatUtils
) {
    packageContainer.removeAllViews()

    val titleTextView = TextView(packageContainer.context)
    titleTextView.setText(R.string.goods_list)
    titleTextView.textSize = 18f
    packageContainer.addView(titleTextView)

    // The cast holds only when the container is a LinearLayout, whose addView gave the title
    // LinearLayout.LayoutParams; they are changed before the first layout pass.
    val params = titleTextView.layoutParams as LinearLayout.LayoutParams
    params.gravity = Gravity.CENTER_HORIZONTAL
    params.setMargins(0, packageContainer.viewDpToPxInt(8), 0, 0)

    // Sums itemsCount times itemPaymentAmount as a Double; for example, 2 at 150.0 and 1 at 50.0
    // give rows of 300.0 and 50.0 and a total of 350.0.
    var totalPrice = 0.0
    for (aPackage in packages) {
        val packageView = PackageView(packageContainer.context)
        val singleItemPrice = currencyFormatUtils.format(aPackage.itemPaymentAmount.toBigDecimal())
        val totalItemPrice =
            currencyFormatUtils.format((aPackage.itemsCount * aPackage.itemPaymentAmount).toBigDecimal())
        totalPrice += aPackage.itemsCount * aPackage.itemPaymentAmount
        val format = packageContainer.context.getString(R.string.package_count_and_price_format)
        val details = java.lang.String.format(
            format, aPackage.itemsCount.toString(), singleItemPrice, totalItemPrice
        )
        packageView.setDetails(aPackage.wareCode, aPackage.description, details)
        packageContainer.addView(packageView)
    }

    // The total row passes null as the ware code.
    val totalPriceView = PackageView(packageContainer.context)
    totalPriceView.setDetails(
        null,
        packageContainer.context.getString(R.string.total_price),
        currencyFormatUtils.format(totalPrice.toBigDecimal())
    )
    packageContainer.addView(totalPriceView)
}

private fun activateViews(views: List<View>) {
    views.forEach {
        it.isActivated = true
    }
}

/**
 * An ARGB colour with partial alpha; resetViews sets it back to transparent on the next bind.
 */
private fun highlightBackground(binding: AddressViewHolderBinding) {
    binding.expandableContainer.setBackgroundColor(0x60FF0000)
}

private fun setViewState(
    view: View,
    isVisible: Boolean
) {
    view.setVisible(isVisible)
}

/**
 * Called from bind only for ACTIVE orders; it sets the selected state on the root and the divider
 * together.
 */
private fun setItemSelected(
    binding: AddressViewHolderBinding,
    isSelected: Boolean
) {
    with(binding) {
        root.isSelected = isSelected
        divider.isSelected = isSelected
    }
}

private fun resetViews(
    binding: AddressViewHolderBinding,
    views: List<View>
) {
    binding.expandableContainer.setBackgroundColor(Color.TRANSPARENT)
    views.forEach {
        it.isActivated = false
    }
}
