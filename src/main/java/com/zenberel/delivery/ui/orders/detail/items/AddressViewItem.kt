/*
 * Holds everything one address row of the order details list shows, as immutable constructor
 * properties with hand-written value equality. equals compares all 25 properties one by one, and
 * hashCode folds the same 25 in the same order with a multiplier of 31, so two items built from
 * identical values are equal and hash alike; toString prints them all. The nested AddressHeader is
 * a data class, so it joins this comparison by its own fields.
 */
package com.zenberel.delivery.ui.orders.detail.items

import android.text.Spannable
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Package

/**
 * Nested items in addressDetails and the packages list are compared through their own equals, so a
 * change deep inside them makes the whole address item unequal.
 */
class AddressViewItem(
    val pointId: String,
    val orderId: String,
    val recipientIssueId: String?,
    val printIndex: String,
    val header: AddressHeader,
    val name: String?,
    val note: String?,
    val clientOrderId: String?,
    val loyaltyCardNumber: String?,
    val loyaltyCardImageUrl: String?,
    val isCurrentActiveAddress: Boolean,
    val isRecipientDocumentRequired: Boolean,
    val isWorksheetRequired: Boolean,
    val isFinished: Boolean,
    val isPackIdVerificationRequired: Boolean,
    val isCodCashVoucherRequired: Boolean,
    val lat: Double,
    val lon: Double,
    val packages: List<Package>?,
    val goodsPaymentHeader: Spannable?,
    val paymentForGoods: Spannable?,
    val addressState: AddressState?,
    val addressDiff: AddressChangeSet?,
    val orderType: Order.Type?,
    val addressDetails: List<BaseListAdapter>
) : BaseListAdapter() {
    override fun equals(other: Any?): Boolean {
        // The identity check returns early; the is-check also accepts subclass instances.
        if (this === other) return true
        if (other !is AddressViewItem) return false

        if (pointId != other.pointId) return false
        if (orderId != other.orderId) return false
        if (recipientIssueId != other.recipientIssueId) return false
        if (printIndex != other.printIndex) return false
        // AddressHeader is a data class. Two items holding separately built headers with
        // identical contents therefore compare equal.
        if (header != other.header) return false
        if (name != other.name) return false
        if (note != other.note) return false
        if (clientOrderId != other.clientOrderId) return false
        if (loyaltyCardNumber != other.loyaltyCardNumber) return false
        if (loyaltyCardImageUrl != other.loyaltyCardImageUrl) return false
        if (isCurrentActiveAddress != other.isCurrentActiveAddress) return false
        if (isRecipientDocumentRequired != other.isRecipientDocumentRequired) return false
        if (isWorksheetRequired != other.isWorksheetRequired) return false
        if (isFinished != other.isFinished) return false
        if (isPackIdVerificationRequired != other.isPackIdVerificationRequired) return false
        if (isCodCashVoucherRequired != other.isCodCashVoucherRequired) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        // List equality is element by element in order, so the same packages in another order make
        // the items unequal; two null lists are equal.
        if (packages != other.packages) return false
        // The Spannable fields compare by the equals of their runtime class.
        if (goodsPaymentHeader != other.goodsPaymentHeader) return false
        if (paymentForGoods != other.paymentForGoods) return false
        if (addressState != other.addressState) return false
        if (addressDiff != other.addressDiff) return false
        if (orderType != other.orderType) return false
        if (addressDetails != other.addressDetails) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from pointId's hash and, for each later property, multiplies by 31 and adds that
        // property's hash, wrapping on Int overflow; for example, if pointId hashed to 1 and
        // orderId to 2, result would be 33 after the next line.
        var result = pointId.hashCode()
        result = 31 * result + orderId.hashCode()
        // Null properties add 0, so a null value and one whose hash is 0 add the same amount;
        // equals still tells them apart.
        result = 31 * result + (recipientIssueId?.hashCode() ?: 0)
        result = 31 * result + printIndex.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (clientOrderId?.hashCode() ?: 0)
        result = 31 * result + (loyaltyCardNumber?.hashCode() ?: 0)
        result = 31 * result + (loyaltyCardImageUrl?.hashCode() ?: 0)
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (if (isCurrentActiveAddress) 1 else 0)
        result = 31 * result + (if (isRecipientDocumentRequired) 1 else 0)
        result = 31 * result + (if (isWorksheetRequired) 1 else 0)
        result = 31 * result + (if (isFinished) 1 else 0)
        result = 31 * result + (if (isPackIdVerificationRequired) 1 else 0)
        result = 31 * result + (if (isCodCashVoucherRequired) 1 else 0)
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + (packages?.hashCode() ?: 0)
        result = 31 * result + (goodsPaymentHeader?.hashCode() ?: 0)
        result = 31 * result + (paymentForGoods?.hashCode() ?: 0)
        result = 31 * result + (addressState?.hashCode() ?: 0)
        result = 31 * result + (addressDiff?.hashCode() ?: 0)
        result = 31 * result + (orderType?.hashCode() ?: 0)
        // addressDetails hashes through each element's hashCode, so elements must keep hashCode
        // consistent with their equals for this item to stay consistent too.
        result = 31 * result + addressDetails.hashCode()
        return result
    }

    override fun toString(): String {
        // Every property is interpolated through its own toString, and null values print as the
        // word null.
        return "AddressViewItem(pointId=$pointId, orderId=$orderId, recipientIssueId=$recipientIssueId, " +
            "printIndex=$printIndex, header=$header, name=$name, note=$note, clientOrderId=$clientOrderId, " +
            "loyaltyCardNumber=$loyaltyCardNumber, loyaltyCardImageUrl=$loyaltyCardImageUrl, " +
            "isCurrentActiveAddress=$isCurrentActiveAddress, isRecipientDocumentRequired=$isRecipientDocumentRequired, " +
            "isWorksheetRequired=$isWorksheetRequired, isFinished=$isFinished, " +
            "isPackIdVerificationRequired=$isPackIdVerificationRequired, " +
            "isCodCashVoucherRequired=$isCodCashVoucherRequired, lat=$lat, lon=$lon, packages=$packages, " +
            "goodsPaymentHeader=$goodsPaymentHeader, paymentForGoods=$paymentForGoods, " +
            "addressState=$addressState, addressDiff=$addressDiff, orderType=$orderType, " +
            "addressDetails=$addressDetails)"
    }

    /**
     * As a data class, a header compares and hashes by its constructor fields.
     */
    data class AddressHeader(
        val name: String,
        val distance: CharSequence?,
        val color: Int,
        val highlighted: Boolean,
        val iconResId: Int,
        val hasSubwayInformation: Boolean
    )
}
