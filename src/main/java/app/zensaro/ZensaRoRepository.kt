/*
 * Contract for a two-step flow: check a proposed point's address against the courier's position,
 * then submit it with a photo. Validation yields only success or an error, while submission
 * returns a status.
 */
package app.zensaro

import android.graphics.Bitmap
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.add_contract_point.local.AddZensaRoStatus

interface ZensaRoRepository {
    fun validate(
        courierLocation: GeoLocation,
        addressLocation: GeoLocation,
        address: String
    ): Completable

    fun addZensaRo(
        courierLocation: GeoLocation,
        addressLocation: GeoLocation,
        address: String,
        photo: Bitmap
    ): Single<AddZensaRoStatus>
}
