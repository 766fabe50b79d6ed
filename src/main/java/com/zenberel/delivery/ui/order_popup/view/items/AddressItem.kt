/*
 * Builds one address row for the order popup from an Order, an Address and the app config. The
 * secondary constructor picks each display field with the same test: if server-side address
 * components are enabled and the address has a point, the value comes from that point; otherwise
 * it comes from the address's own fields. getItemCount returns a fixed resource id.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import android.graphics.Color
import br.delivery.R
import app.di.locale.TranslationResolver
import com.zenberel.delivery.ui.orders.addressDistanceText
import com.zenberel.delivery.ui.orders.detail.getTrainStationIcon
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.formatter.templates.detailIconRes
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

/**
 * index is the position shown to the user. The secondary constructor stores the passed index plus
 * one, so an address passed as 0 shows as 1.
 */
data class AddressItem(
    val id: String,
    val index: Int,
    val addressName: String?,
    val hasSubwayInformation: Boolean,
    val isSubwayStationColorHighlightEnabled: Boolean,
    val subwayStationName: String?,
    val subwayStationColor: Int?,
    val subwayIcon: Int?,
    val distanceString: CharSequence?
) : BaseListAdapter() {

    // todo move to Adapter?
    constructor(
        index: Int,
        order: Order,
        address: Address,
        appConfig: AppConfig,
        resources: TranslationResolver,
        formatter: TemplateFormatContract
    ) : this(
        id = address.id,
        index = index + 1,
        addressName = when {
            // With server-side components on, the address name is ignored. The text is
            // point.address, or the unknown-address string if the point or its address is null.
            appConfig.isAddressesServerSideComponentsEnabled() -> address.point?.address
                ?: resources.getString(R.string.unknown_address)

            // A null, empty or whitespace-only name falls back to the unknown-address string.
            address.name.isNullOrBlank() -> resources.getString(R.string.unknown_address)

            else -> address.name
        },
        hasSubwayInformation = when {
            // This evaluates to true whenever server-side components are on and a point exists.
            // Otherwise the result is address.hasSubwayInformation().
            appConfig.isAddressesServerSideComponentsEnabled() && address.point != null -> address.point != null

            else -> address.hasSubwayInformation()
        } || appConfig.isAddressesServerSideComponentsEnabled() && address.point != null,
        isSubwayStationColorHighlightEnabled = when {
            // With a point, highlighting follows only whether the point carries a color. The
            // subway-type check and the config flag apply only without one.
            appConfig.isAddressesServerSideComponentsEnabled() && address.point != null -> address.point?.color != null

            else -> appConfig.isSubwayStationColorHighlightEnabled
                && address.trainStationType == Address.TrainStationType.SUBWAY
        },
        subwayStationName = when {
            // The !! cannot fail here, because the same condition has already checked that point
            // is non-null.
            appConfig.isAddressesServerSideComponentsEnabled() && address.point != null -> address.point!!.text

            else -> address.subwayStationName
        },
        subwayStationColor = when {
            // A point without a color gets a fixed dark color instead of null.
            appConfig.isAddressesServerSideComponentsEnabled() && address.point != null -> address.point?.color
                ?: Color.parseColor("#2D2928")

            else -> address.subwayStationColor
        },
        subwayIcon = when {
            // The icon is 0 when the point has no icon or when detailIconRes yields null.
            appConfig.isAddressesServerSideComponentsEnabled() && address.point != null ->
                address.point?.icon?.detailIconRes() ?: 0
            else -> address.trainStationType.getTrainStationIcon()
        },
        distanceString = when {
            // This is null when the point has no description; otherwise the description goes
            // through the template formatter.
            appConfig.isAddressesServerSideComponentsEnabled() && address.point != null ->
                address.point?.description?.let {
                    formatter.format(it)
                }

            else -> address.addressDistanceText(order.isAutoOrder)
        }
    )

    override fun getItemCount(): Int = R.id.address_view_item
}
