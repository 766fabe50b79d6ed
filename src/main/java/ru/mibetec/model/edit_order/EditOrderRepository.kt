/*
 * Contract for order editing: a seen-introduction flag, draft creation from an order, and server
 * validation and submission of drafts, both reporting per-address errors.
 */
package ru.mibetec.model.edit_order

import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.edit_order.local.EditOrderDraft
import ru.mibetec.model.edit_order.local.EditOrderValidation
import ru.mibetec.model.order.local.Order

interface EditOrderRepository {
    fun isIntroductionShown(): Single<Boolean>

    fun markIntroductionShown(): Completable

    fun createDraft(order: Order): EditOrderDraft

    fun validateDraft(draft: EditOrderDraft): Single<EditOrderValidation>

    fun submitDraft(draft: EditOrderDraft): Single<EditOrderValidation>
}
