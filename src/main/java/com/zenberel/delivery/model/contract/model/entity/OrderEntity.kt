/*
 * Room table for orders, one row per order_id, each row linked to its contract by parent_id and
 * optionally to another order it intercepts. Rows are built from network OrderDto objects by the
 * Factory, which leaves parent_id null. The caller must set the contract id before inserting, or
 * the contract relation in ContractSnapshot will not find the order.
 */
package com.zenberel.delivery.model.contract.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.zenberel.delivery.model.contract.dto.OrderDto

/**
 * Both foreign keys use Room's default NO_ACTION, so a referenced contract or intercepted order
 * must already exist when the reference is not null. A referenced row cannot be deleted while rows
 * still point to it. The two indexes cover the foreign key columns.
 */
@Entity(
    primaryKeys = ["order_id"],
    foreignKeys = [
        ForeignKey(entity = ContractEntity::class, parentColumns = ["time_slot_contract_id"], childColumns = ["parent_id"]),
        ForeignKey(entity = OrderEntity::class, parentColumns = ["order_id"], childColumns = ["intercepted_order_id"]),
    ],
    indices = [
        Index(value = ["parent_id"]),
        Index(value = ["intercepted_order_id"]),
    ],
)
/**
 * Every column except the Boolean flags is nullable. intercepted_order_id points back into this
 * same table, so the intercepted order has to be inserted before the order that refers to it.
 */
data class OrderEntity(
    @ColumnInfo(name = "order_id")
    var orderId: Int?,
    @ColumnInfo(name = "intercepted_order_id")
    val interceptedOrderId: Int?,
    var matter: String?,
    var status: String?,
    @ColumnInfo(name = "backpayment_amount")
    var backpaymentAmount: String?,
    @ColumnInfo(name = "when_start")
    var whenStart: String?,
    @ColumnInfo(name = "order_name")
    var orderName: String?,
    @ColumnInfo(name = "dispatcher_phone")
    var dispatcherPhone: String?,
    @ColumnInfo(name = "contact_person")
    var contactPerson: String?,
    @ColumnInfo(name = "contact_phone")
    var contactPhone: String?,
    @ColumnInfo(name = "contact_phone_alt")
    var contactPhoneAlt: String?,
    @ColumnInfo(name = "is_require_loading")
    var requireLoading: Boolean,
    var note: String?,
    @ColumnInfo(name = "note_for_courier")
    var noteForCourier: String?,
    @ColumnInfo(name = "note_for_order")
    var noteForOrder: String?,
    @ColumnInfo(name = "total_weight_kg")
    var totalWeightKg: Int?,
    @ColumnInfo(name = "total_weight_label")
    var totalWeightLabel: String?,
    @ColumnInfo(name = "detail_currency_from_client")
    var detailCurrencyFromClient: String?,
    @ColumnInfo(name = "payment_method")
    var paymentMethod: String?,
    @ColumnInfo(name = "backpayment_details")
    var backpaymentDetails: String?,
    @ColumnInfo(name = "is_backpayment_complete")
    var backpaymentComplete: Boolean,
    @ColumnInfo(name = "is_backpayment_photo_required")
    var isBackpaymentPhotoRequired: Boolean,
    @ColumnInfo(name = "is_motobox_required")
    var isMotoboxRequired: Boolean,
    @ColumnInfo(name = "parent_id")
    var parentId: Int? = null, // ссылка на контракт
) {
    // Named companion, so the builder is reached as OrderEntity.create(dto) or
    // OrderEntity.Factory.create(dto).
    companion object Factory {
        /**
         * Throws NullPointerException when the DTO has no orderId, because the primary key column
         * cannot hold null here. orderName is always set to null, and parentId keeps its default
         * null.
         */
        fun create(orderDto: OrderDto): OrderEntity {
            // Only the intercepted order's id is stored, not the nested order itself. A missing
            // interceptedOrder, or one without an id, leaves the column null.
            return OrderEntity(
                orderId = orderDto.orderId!!,
                interceptedOrderId = orderDto.interceptedOrder?.orderId,
                matter = orderDto.matter,
                status = orderDto.status,
                backpaymentAmount = orderDto.backpaymentAmount,
                whenStart = orderDto.whenStart,
                orderName = null,
                dispatcherPhone = orderDto.dispatcherPhone,
                contactPerson = orderDto.contactPerson,
                contactPhone = orderDto.contactPhone,
                contactPhoneAlt = orderDto.contactPhoneAlt,
                requireLoading = orderDto.requireLoading,
                note = orderDto.note,
                noteForCourier = orderDto.noteForCourier,
                noteForOrder = orderDto.noteForOrder,
                totalWeightKg = orderDto.totalWeightKg,
                totalWeightLabel = orderDto.totalWeightLabel,
                detailCurrencyFromClient = orderDto.detailCurrencyFromClient,
                paymentMethod = orderDto.paymentMethod,
                backpaymentDetails = orderDto.backpaymentDetails,
                backpaymentComplete = orderDto.backpaymentComplete,
                isBackpaymentPhotoRequired = orderDto.isBackpaymentPhotoRequired,
                isMotoboxRequired = orderDto.isMotoboxRequired,
            )
        }
    }
}
