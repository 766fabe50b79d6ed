package app.melneren

import android.location.Location
import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.model.fail_delivery.local.ReturnAddress
import ru.mibetec.model.order.local.Address

/**
 * Location, return address and collection amount are optional for a failed delivery. Check-in
 * issues are requested per address (point), not per order.
 */
interface MelneRenRepository {

    /**
     * Отправить информацию о неудачной попытке доставки.
     * Ожидаемые ошибки: [MelneRenError]
     */
    fun melneRen(
        orderId: String,
        addressId: String,
        checkinIssue: CheckinIssue,
        location: Location?,
        returnAddress: ReturnAddress?,
        collectionAmount: BigDecimal?,
    ): Completable

    /**
     * Узнать список возможных проблем на момента регистрации отказа.
     */
    fun queryCheckinIssues(address: Address): Single<List<CheckinIssue>>
}
