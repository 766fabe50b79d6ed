/*
 * Records which of six general order fields differ between two versions of an Order. The flags
 * come either from explicit values or from comparing the two orders field by field, and are then
 * folded into one summary flag.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.model.order.local.Order

data class GeneralDetailsDiff(
    val isMatterChanged: Boolean,
    val isMatterNoteChanged: Boolean,
    val isNoteChanged: Boolean,
    val isCardRequiredChanged: Boolean,
    val isLiftingRequiredChanged: Boolean,
    val isTotalWeightChanged: Boolean
) {
    /**
     * Computed once at construction. It is true when at least one flag is set, so a difference in
     * totalWeight alone still gives true.
     */
    val isAnyChanged: Boolean = isMatterChanged || isMatterNoteChanged || isNoteChanged
            || isCardRequiredChanged || isLiftingRequiredChanged || isTotalWeightChanged

    constructor(currentOrderVersion: Order, previousOrderVersion: Order) : this(
        currentOrderVersion.matter != previousOrderVersion.matter,
        currentOrderVersion.matterNote != previousOrderVersion.matterNote,
        currentOrderVersion.note != previousOrderVersion.note,
        currentOrderVersion.isCarRequared != previousOrderVersion.isCarRequared,
        currentOrderVersion.isLiftingRequared != previousOrderVersion.isLiftingRequared,
        currentOrderVersion.totalWeight != previousOrderVersion.totalWeight
    )

}
