/*
 * Reports a failed delivery attempt to the server and fetches the check-in issues allowed for a
 * delivery point. melneRen turns its arguments into a MelneRenRequest, posts it and stores the
 * order that comes back. It then rewrites any error into a MelneRenException whose MelneRenError
 * gives the reason. Check-in issues are fetched by address id and each item is wrapped in a
 * CheckinIssue.
 */
package app.melneren

import android.location.Location
import app.data.room.provider.Clock
import app.melneren.network.CheckinIssuesResponse
import app.melneren.network.MelneRenApi
import app.melneren.network.MelneRenRequest
import app.melneren.network.MelneRenResponse
import app.orders.di.OrderVersionHistory
import app.orders.state.OrdersRepository
import app.time.formatIsoDateTime
import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal
import org.json.JSONObject
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.model.fail_delivery.local.MelneRenError
import ru.mibetec.model.fail_delivery.local.MelneRenException
import ru.mibetec.model.fail_delivery.local.ReturnAddress
import ru.mibetec.model.fail_delivery.local.ReturnAddressAllowedField
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

class MelneRenRepositoryImpl(
    private val orderProvider: OrdersRepository,
    private val orderVersionHistoryProvider: OrderVersionHistory,
    private val api: MelneRenApi,
    private val clock: Clock,
) : MelneRenRepository {

    /**
     * The request, including its checkin timestamp from clock, is built when this method is
     * called, not when the Completable is subscribed. Return times are ISO-formatted only if
     * present, and collectionAmount uses toPlainString, so 1E+3 is sent as "1000". The returned
     * order is saved before completion. Errors from the call or from saving both go through
     * mapMelneRenError.
     */
    override fun melneRen(
        orderId: String,
        addressId: String,
        checkinIssue: CheckinIssue,
        location: Location?,
        returnAddress: ReturnAddress?,
        collectionAmount: BigDecimal?,
    ): Completable =
        api
            .melneRen(
                MelneRenRequest(
                    orderId = orderId,
                    pointId = addressId,
                    checkInIssueId = checkinIssue.id,
                    lat = location?.latitude,
                    lon = location?.longitude,
                    paidWaitingCompensationMinutes = null,
                    timestamp = clock.now().formatIsoDateTime(),
                    returnAddress = returnAddress?.address,
                    returnStartDateTime = returnAddress?.startTime?.let { it.formatIsoDateTime() },
                    returnFinishDateTime = returnAddress?.endTime?.let { it.formatIsoDateTime() },
                    collectionAmount = collectionAmount?.toPlainString()
                )
            )
            .doOnSuccess { saveOrderFromResponse(it) }
            .ignoreElement()
            .onErrorResumeNext { mapMelneRenError(it) }

    /**
     * Sends the address id as point_id; a response without checkin_issues gives an empty list.
     */
    override fun queryCheckinIssues(address: Address): Single<List<CheckinIssue>> =
        api.queryCheckinIssues(address.id).map { mapCheckinIssues(it) }

    // region SaveOrder
    private fun saveOrderFromResponse(response: MelneRenResponse) {
        // The Gson JsonObject is written to text and parsed again because Order takes an org.json
        // JSONObject.
        saveOrder(Order(Order.Type.ACTIVE, JSONObject(response.order.toString())))
    }

    private fun saveOrder(order: Order) {
        // History for this order id is purged before the new copy is stored, and both steps block
        // until done.
        orderVersionHistoryProvider.purgeHistory(order.id).blockingAwait()
        orderProvider.saveOrder(order).blockingAwait()
    }

    // endregion SaveOrder

    private val Throwable.errorCodes: Set<ApiErrorCode>?
        get() = (this as? ApiException)?.error?.codes

    /**
     * Checks run in order, so a response carrying both FAR_AWAY_FROM_POINT and UNABLE_TO_PERFORM
     * becomes Rejected. Anything that is not an ApiException has no codes and becomes Unavailable.
     */
    private fun mapMelneRenError(throwable: Throwable): Completable = Completable.error(
        MelneRenException(
            error = when {
                throwable.errorCodes?.contains(ApiErrorCode.FAR_AWAY_FROM_POINT) == true ->
                    MelneRenError.Rejected
                throwable.errorCodes?.contains(ApiErrorCode.UNABLE_TO_PERFORM) == true ->
                    MelneRenError.Expired
                throwable.errorCodes?.contains(ApiErrorCode.INVALID_PARAMETERS) == true
                -> {
                    val errors = throwable.mapInvalidFields()
                    // INVALID_PARAMETERS with missing parameter codes or no recognised field
                    // errors falls back to Unavailable.
                    if (!errors.isNullOrEmpty()) {
                        MelneRenError.InvalidFields(errors)
                    } else {
                        MelneRenError.Unavailable
                    }
                }
                else -> MelneRenError.Unavailable
            }
        )
    )

    private fun Throwable.mapInvalidFields():
            Map<ReturnAddressAllowedField, List<ApiParameterErrorCode>>? {
        // Returns null when the error is not an ApiException or carries no parameter codes.
        val parameterCodes = (this as? ApiException)?.error?.parameterCodes?.asJsonObject
            ?: return null
        return parameterCodes.keySet()?.mapNotNull {
            // Keys that ReturnAddressAllowedField.find does not recognise, or whose value is null,
            // are dropped; if two keys resolve to the same field, toMap keeps the later one.
            val field =
                ReturnAddressAllowedField.find(it)
            val codes = parameterCodes.get(it)?.asJsonArray
                ?.map { element ->
                    val string = element.asString
                    // Codes match enum names ignoring case, so "abc" matches a constant named ABC;
                    // a string matching no constant becomes UNKNOWN.
                    ApiParameterErrorCode.values().firstOrNull { errorCode ->
                        errorCode.name.equals(string, ignoreCase = true)
                    } ?: ApiParameterErrorCode.UNKNOWN
                }
            if (field != null && codes != null) {
                field to codes
            } else {
                null
            }
        }?.toMap()
    }

    // region Mappers
    private fun mapCheckinIssues(response: CheckinIssuesResponse): List<CheckinIssue> =
        response.checkinIssues?.map { CheckinIssue(it) } ?: emptyList()

    // endregion Mappers
}
