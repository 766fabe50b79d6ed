/*
 * Implements order editing: keeps a seen-introduction flag in shared preferences, turns an order
 * into an editable draft, and sends drafts to the server for validation or submission. Both server
 * calls send the body from buildEditRequest, which holds only changed point fields. Both results
 * pass through computeOrderValidation, which matches per-point warnings to address drafts by list
 * position. After a successful submit, the order's version history is purged and the order is
 * reloaded and saved, so cached copies match the server.
 */
package ru.mibetec.model.edit_order

import android.content.SharedPreferences
import app.core.RxSchedulers
import app.data.room.provider.ServerClock
import app.time.formatDateTime
import app.orders.state.OrdersRepository
import app.orders.di.OrderVersionHistory
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.phone.PhoneFormatter
import ru.mibetec.model.edit_order.local.EditAddressDraft
import ru.mibetec.model.edit_order.local.EditAddressValidation
import ru.mibetec.model.edit_order.local.EditOrderChanges
import ru.mibetec.model.edit_order.local.EditOrderDraft
import ru.mibetec.model.edit_order.local.EditOrderValidation
import ru.mibetec.model.edit_order.network.EditOrderApi
import ru.mibetec.model.edit_order.network.EditOrderChangesDto
import ru.mibetec.model.edit_order.network.ParameterWarningsDto
import ru.mibetec.model.order.local.Order

class EditOrderProvider(
    apiBuilder: ApiProvider,
    private val orderProvider: OrdersRepository,
    private val orderVersionHistoryProvider: OrderVersionHistory,
    private val phoneNumberConverter: PhoneFormatter,
    private val preferences: SharedPreferences
) : EditOrderRepository {
    /**
     * Gson is built with serializeNulls, so null fields are written out rather than dropped.
     */
    private val api: EditOrderApi =
        apiBuilder.createApi(EditOrderApi::class.java, ApiType.NEW_2_x, GsonBuilder().serializeNulls(), "EditOrderApi")

    override fun isIntroductionShown(): Single<Boolean> {
        return Single.fromCallable {
            // Defaults to false when the key was never written, so a fresh install reports the
            // introduction as not shown.
            preferences.getBoolean(KEY_INTRODUCTION_DISPLAYED, false)
        }.subscribeOn(Schedulers.io())
    }

    override fun markIntroductionShown(): Completable {
        return Completable.fromAction {
            // apply() updates the in-memory value at once and writes to disk in the background. No
            // scheduler is set, so this runs on the subscribing thread.
            preferences.edit()
                .putBoolean(KEY_INTRODUCTION_DISPLAYED, true)
                .apply()
        }
    }

    /**
     * Each order address becomes its own draft in the same order; computeOrderValidation later
     * uses that index to match server warnings to addresses.
     */
    override fun createDraft(order: Order): EditOrderDraft {
        return EditOrderDraft(
            order = order,
            addressesDrafts = order.addresses.map { EditAddressDraft(it) }.toMutableList()
        )
    }

    override fun validateDraft(draft: EditOrderDraft): Single<EditOrderValidation> {
        return Single.defer {
            // defer runs this block once per subscription, so each validation waits 200 ms on the
            // background scheduler before the request.
            Thread.sleep(200)
            api.validateEditOrder(buildEditRequest(draft))
        }
            .subscribeOn(RxSchedulers.backgroundScheduler)
            .map {
                // Warning names become ApiErrorCode values. A null warnings list or order throws
                // NullPointerException. Any warning set other than empty or exactly
                // INVALID_PARAMETERS makes computeOrderValidation throw. Both failures reach
                // onErrorReturn.
                computeOrderValidation(
                    draft,
                    it.warnings?.map { code -> ApiErrorCode.fromName(code) }?.toSet()!!,
                    it.parameterWarnings,
                    it.order!!
                )
            }
            .onErrorReturn {
                // UNKNOWN_ERROR is neither empty nor INVALID_PARAMETERS, so this call throws
                // ApiException as well, and the Single still ends in an error rather than emitting
                // a result.
                computeOrderValidation(
                    draft,
                    setOf(ApiErrorCode.UNKNOWN_ERROR),
                    null,
                    null
                )
            }
    }

    override fun submitDraft(draft: EditOrderDraft): Single<EditOrderValidation> {
        return api.submitEdit(buildEditRequest(draft))
            // Clear cache when order is successfully modified
            .doOnSuccess {
                clearOrderCaches(draft.order)
            }
            .map {
                // A successful submit yields a validation with empty error lists for every address
                // and no changes.
                computeOrderValidation(draft, emptySet(), null, null)
            }
            .onErrorResumeNext {
                // Only an error whose code set is exactly INVALID_PARAMETERS becomes a result,
                // with its parameterCodes JSON parsed into per-point warnings. Any other failure
                // is passed on, including one that mixes INVALID_PARAMETERS with other codes.
                if (it is ApiException && it.error.codes == setOf(ApiErrorCode.INVALID_PARAMETERS)) {
                    val errors = GsonBuilder().create()
                        .fromJson(it.error.parameterCodes, ParameterWarningsDto::class.java)
                    Single.just(computeOrderValidation(draft, it.error.codes, errors, null))
                } else {
                    Single.error(it)
                }
            }
    }

    /**
     * Builds one EditAddressValidation per address draft, keyed by its addressDraftId. Warning
     * strings map to EditAddressValidation.Error by case-insensitive constant name, and a string
     * that matches no constant becomes UNKNOWN_ERROR.
     */
    private fun computeOrderValidation(
        draft: EditOrderDraft,
        errors: Set<ApiErrorCode>,
        parameterWarnings: ParameterWarningsDto?,
        changesDto: EditOrderChangesDto?
    ): EditOrderValidation {
        // Empty or exactly {INVALID_PARAMETERS} passes. For example, {INVALID_PARAMETERS,
        // UNKNOWN_ERROR} throws a new ApiException built from a default ApiError, so the original
        // codes are not carried.
        if (errors.isNotEmpty() && errors != setOf(ApiErrorCode.INVALID_PARAMETERS)) {
            throw ApiException(ApiError())
        }

        // Convert API error codes to address validation error codes
        val mapAddressErrorCode: (String) -> EditAddressValidation.Error = {
            EditAddressValidation.Error.values().firstOrNull { code ->
                code.name.equals(it, ignoreCase = true)
            } ?: EditAddressValidation.Error.UNKNOWN_ERROR
        }

        // Each draft looks up its warnings by its position in the draft list. With no warnings,
        // all four error lists are empty. Changes are attached only when an order payload was
        // passed in, which happens only on a successful validation.
        return EditOrderValidation(
            draft.order.id,
            draft.addressesDrafts
                .mapIndexed { index, address ->
                    val addressErrors = parameterWarnings?.points?.get(index)
                    EditAddressValidation(
                        address.addressDraftId,
                        addressErrors?.courierStartDatetimes?.map(
                            mapAddressErrorCode
                        ).orEmpty(),
                        addressErrors?.courierFinishDatetimes?.map(
                            mapAddressErrorCode
                        ).orEmpty(),
                        addressErrors?.addresses?.map(
                            mapAddressErrorCode
                        ).orEmpty(),
                        addressErrors?.contactPhones?.map(
                            mapAddressErrorCode
                        ).orEmpty()
                    )
                },
            changesDto?.let(::EditOrderChanges)
        )
    }

    /**
     * Produces {order_id, points:[...]} with one point per address draft, in draft order. A point
     * carries point_id when its address has an id, plus only the fields flagged as modified, so an
     * unchanged point holds just its id.
     */
    private fun buildEditRequest(draft: EditOrderDraft): JsonObject {
        val request = JsonObject()
        request.addProperty("order_id", draft.order.id.toLong())
        val points = JsonArray()
        draft.addressesDrafts.forEach { address ->
            val point = JsonObject()
            address.address?.id?.let { id ->
                point.addProperty("point_id", id.toLong())
            }
            if (address.isTimeModified) {
                // A missing start time falls back to the current server clock. The finish time
                // must be set whenever the time is flagged modified, or the !! throws
                // NullPointerException.
                val start = address.dateStart ?: ServerClock.now().toDate()
                val finish = address.dateEnd!!
                point.addProperty("courier_start_datetime", start.formatDateTime())
                point.addProperty("courier_finish_datetime", finish.formatDateTime())
            }
            if (address.isNameModified) {
                point.addProperty("address", address.name)
            }
            if (address.isContactPhoneModified) {
                point.addProperty("contact_phone", phoneNumberConverter.format(address.contactPhone))
            }
            points.add(point)
        }
        request.add("points", points)
        return request
    }

    /**
     * Runs inside doOnSuccess, before the mapped result reaches the subscriber. Both subscriptions
     * are started and not kept, so their work may finish after the submit result is delivered.
     */
    private fun clearOrderCaches(order: Order) {
        orderVersionHistoryProvider
            .purgeHistory(order.id)
            .subscribe()

        // Saves the edited order as the server now holds it, since the submit response body holds
        // no order. A failed load leaves the cache as it was.
        orderProvider.getOrderById(order.id)
            .flatMapCompletable(orderProvider::saveOrder)
            .onErrorComplete()
            .subscribe()
    }

    companion object {
        /**
         * Key in the edit_order preferences file that the factory opens.
         */
        private const val KEY_INTRODUCTION_DISPLAYED = "introduction_displayed"
    }
}
