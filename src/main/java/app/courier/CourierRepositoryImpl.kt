/*
 * Keeps the current courier profile in a BehaviorSubject that starts empty and exposes it as a
 * read-only stream. The subject is fed from the local DAO, the server or profiles passed in by
 * callers. Profiles from the server also update analytics user properties. fetchCourier makes a
 * blocking network call and turns HTTP errors and exceptions into FetchResult values instead of
 * throwing them.
 */
package app.courier

import app.core.RxSchedulers
import app.courier.bind.CourierBinder
import app.core.base.logging.CrashReporter
import app.core.base.logging.Logger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.OptionalValue as Optional
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.properties.CompletedOrdersNumberProperty
import ru.mibetec.model.analytics.properties.CompletedShiftsNumberProperty
import ru.mibetec.model.analytics.properties.IsOnlineProperty
import ru.mibetec.model.analytics.properties.RegisteredDateProperty
import ru.mibetec.model.analytics.properties.VehicleTypeIdProperty
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.remote.CourierApi
import ru.mibetec.model.courier.remote.IsWorkingRequest

class CourierRepositoryImpl(
    private val deviceIdProvider: DeviceIdProvider2,
    private val api: CourierApi,
    private val dao: CourierBinder
) : CourierRepository {

    private companion object {
        fun persistCourier(self: CourierRepositoryImpl, courier: CourierWithRelations) {
            self.dao.bindCourier(courier)
            self.emitRelations(courier)
        }

        fun onRelationsChanged(self: CourierRepositoryImpl, relations: CourierWithRelations) {
            self.updateUserProperties(relations)
        }
    }

    /**
     * Starts with Optional(null), so new subscribers get an empty value at once and
     * getCurrentCourier returns null until something is emitted.
     */
    private val subject = BehaviorSubject.createDefault<Optional<CourierWithRelations>>(Optional(null))

    private fun emitRelations(relations: CourierWithRelations?) {
        subject.onNext(Optional(relations))
    }

    /**
     * The vehicle type property is skipped when transportType is null.
     */
    private fun updateUserProperties(relations: CourierWithRelations) {
        Analytics.setUserProperty(IsOnlineProperty(relations.isWorking))
        Analytics.setUserProperty(CompletedOrdersNumberProperty(relations.statistics.totalOrdersCount))
        Analytics.setUserProperty(CompletedShiftsNumberProperty(relations.completedContractsCount))
        Analytics.setUserProperty(RegisteredDateProperty(relations.registeredDate))
        relations.transportType?.let {
            Analytics.setUserProperty(VehicleTypeIdProperty(it.code))
        }
    }

    /**
     * Throws if the DAO returns null or an empty list. It emits the cached courier to observers
     * but leaves analytics unchanged.
     */
    override fun getCachedCourier(): CourierWithRelations {
        val courier = dao.getCouriers()!!.first()
        emitRelations(courier)

        return courier
    }

    /**
     * A success updates analytics and emits to observers. A non-2xx response becomes Unknown with
     * its HTTP code and emits nothing.
     */
    override fun fetchCourier(): CourierRepository.FetchResult {
        var result =
            try {
                val response = api.load(deviceIdProvider.getDeviceId()).execute()

                if (response.isSuccessful) {
                    val courier = response.body()!!

                    updateUserProperties(courier)

                    emitRelations(courier)
                    CourierRepository.FetchResult.Success(courier)
                } else {
                    CourierRepository.FetchResult.Unknown(response.code())
                }
            } catch (exception: Exception) {
                // Errors other than API errors are reported as parsing failures
                if (exception !is ApiException) {
                    Logger.error("Failed to parse user profile", exception)
                    CrashReporter.report(Exception("Failed to parse user profile", exception))
                }

                // ApiException and every other exception alike become IoIssue, and the subject
                // keeps its previous value.
                CourierRepository.FetchResult.IoIssue(exception)
            }

        return result
    }

    /**
     * Returns null before the first emission and after remove.
     */
    override fun getCurrentCourier(): CourierWithRelations? {
        return subject.value?.value
    }

    /**
     * The write runs on the io scheduler without waiting. bindCourier finishes before the emit, so
     * observers see the profile only after it is stored.
     */
    override fun updateCourier(courier: CourierWithRelations) {
        Completable.fromAction { persistCourier(this, courier) }
            .subscribeOn(RxSchedulers.ioScheduler)
            .subscribe()
    }

    /**
     * A success updates analytics only. It neither emits nor writes to the DAO, so observers see
     * the change only if the result is passed to updateCourier.
     */
    override fun setIsWorking(isWorking: Boolean): Single<CourierWithRelations> {
        return api.changeIsWorking(IsWorkingRequest(isWorking))
            .doOnSuccess { onRelationsChanged(this, it) }
    }

    /**
     * hide stops callers from casting the stream back to the subject and pushing values into it.
     */
    override fun observeCourier(): Observable<Optional<CourierWithRelations>> {
        return subject.hide()
    }

    /**
     * Observers get an empty value before the DAO is called with the given id.
     */
    override fun remove(id: Int) {
        emitRelations(null)
        dao.setCourierId(id)
    }
}
