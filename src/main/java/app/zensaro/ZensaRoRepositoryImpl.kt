/*
 * Turns coordinates, an address and a photo into one request type and sends it to a validation
 * call or a submission call. Validation success means no blocking warnings came back. Warnings are
 * turned into thrown exceptions inside the stream, so they reach subscribers as errors. Submission
 * maps server rejections of the address field to InvalidAddressException and reduces the response
 * to an early-check-in flag.
 */
package app.zensaro

import android.graphics.Bitmap
import android.util.Base64
import app.data.room.provider.Clock
import app.time.formatIsoDateTime
import app.zensaro.api.AddZensaRoRequest
import app.zensaro.api.AddZensaRoResponse
import app.zensaro.api.ZensaRoApi
import app.zensaro.api.ValidateZensaRoResponse
import io.reactivex.Completable
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.add_contract_point.local.AddZensaRoStatus
import ru.mibetec.model.add_contract_point.local.InvalidAddressException

class ZensaRoRepositoryImpl(
    private val api: ZensaRoApi,
    private val clock: Clock
) : ZensaRoRepository {

    override fun validate(
        courierLocation: GeoLocation,
        addressLocation: GeoLocation,
        address: String
    ): Completable {
        val request = AddZensaRoRequest(
            courierLatitude = courierLocation.latitude,
            courierLongitude = courierLocation.longitude,
            addressLatitude = addressLocation.latitude,
            addressLongitude = addressLocation.longitude,
            address = address
        )
        // throwValidationErrors returns Unit or throws. ignoreElement then gives a Completable
        // that completes or fails with the thrown exception.
        return api.validateAddZensaRo(request)
            .map { throwValidationErrors(it) }
            .ignoreElement()
    }

    override fun addZensaRo(
        courierLocation: GeoLocation,
        addressLocation: GeoLocation,
        address: String,
        photo: Bitmap
    ): Single<AddZensaRoStatus> {
        // Taken when this method is called, not when the Single is subscribed, so a delayed
        // subscription still sends the earlier time.
        val checkinTime = clock.now().formatIsoDateTime()

        val stream = ByteArrayOutputStream()
        // The JPEG encoding at quality 80 runs on the calling thread before any request exists.
        photo.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        // NO_WRAP keeps the Base64 text on a single line inside the JSON field.
        val photoBase64 = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)

        val request = AddZensaRoRequest(
            courierLatitude = courierLocation.latitude,
            courierLongitude = courierLocation.longitude,
            addressLatitude = addressLocation.latitude,
            addressLongitude = addressLocation.longitude,
            checkinDatetime = checkinTime,
            photo = photoBase64,
            address = address
        )
        // Errors are mapped before map, so a failed call never reaches toAddResult.
        return api.addZensaRo(request)
            .onErrorResumeNext { error -> mapAddressError(error) }
            .map { toAddResult(it) }
    }

    private fun mapAddressError(error: Throwable): Single<AddZensaRoResponse> {
        // Only an ApiException with a non-empty "address" entry becomes InvalidAddressException.
        // Any other error is passed on unchanged.
        val invalidAddressError = (error as? ApiException)?.error?.parameterErrors?.get("address")
        return if (invalidAddressError.isNullOrEmpty()) {
            Single.error(error)
        } else {
            Single.error(InvalidAddressException(invalidAddressError))
        }
    }

    private fun toAddResult(response: AddZensaRoResponse): AddZensaRoStatus {
        // A missing flag counts as not too early.
        return AddZensaRoStatus(response.isTooEarlyCheckin ?: false)
    }

    private fun throwValidationErrors(response: ValidateZensaRoResponse) {
        val warnings = response.warnings
        // With no warnings the method returns normally and validation succeeds.
        if (warnings.isNullOrEmpty()) return

        val apiError = ApiError(
            warnings.mapNotNull { warning ->
                ApiErrorCode.values().find { v -> v.name.equals(warning, ignoreCase = true) }
            }.toSet(),
            response.parameterWarnings
        )

        // Example: warnings ["foo"] match no constant, so codes is empty. That makes this false
        // and leads to an ApiException with no codes.
        val isOnlyInvalidParameters =
            apiError.codes.contains(ApiErrorCode.INVALID_PARAMETERS) && apiError.codes.size == 1

        if (isOnlyInvalidParameters) {
            // With INVALID_PARAMETERS as the sole code, only address warnings are raised
            val errors = apiError.parameterErrors["address"]
            // If INVALID_PARAMETERS is the only code but there are no address errors, nothing is
            // thrown and validation succeeds.
            if (!errors.isNullOrEmpty()) {
                throw InvalidAddressException(errors)
            }
        } else {
            throw ApiException(apiError)
        }
    }
}
