package app.courier

import io.reactivex.Observable
import io.reactivex.Single
import ru.mibetec.base.utils.OptionalValue as Optional
import ru.mibetec.model.courier.local.models.CourierWithRelations

interface CourierRepository {
    /**
     * Retrieves data from the cache.
     */
    fun getCachedCourier(): CourierWithRelations

    /**
     * Fetch user profile from the server.
     *
     * Can block caller thread
     */
    fun fetchCourier(): FetchResult

    /**
     * @return current courier or null if it hasn't been fetched yet
     */
    fun getCurrentCourier(): CourierWithRelations?

    /**
     * Persist updated user profile
     */
    fun updateCourier(courier: CourierWithRelations)

    /**
     * Notify server about working status change
     */
    fun setIsWorking(isWorking: Boolean): Single<CourierWithRelations>

    /**
     * Provide real time updates on courier store
     */
    fun observeCourier(): Observable<Optional<CourierWithRelations>>

    /**
     * Remove courier from database
     */
    fun remove(id: Int)

    /**
     * Success carries the parsed courier; IoIssue any exception raised during the call, API errors
     * included; Unknown the status of a non-successful response.
     */
    sealed class FetchResult {
        data class Success(val courierWithRelations: CourierWithRelations) : FetchResult()
        data class IoIssue(val throwable: Throwable) : FetchResult()
        data class Unknown(val code: Int) : FetchResult()
    }
}
