package ru.mibetec.base.model.base

import app.data.room.resource.DaoProvider
import app.data.room.resource.NetworkResourceDao
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * A network resource kept in Room: the server's answer is saved to the database and the data is
 * read back from it, so the database is what the resource shows. The time of each successful
 * update is written to the RoomNetworkResource table under the resource's class and [ownerId]
 * (e.g. "single" for a resource with one instance).
 *
 * @param RemoteType the server's answer
 * @param LocalType the data as the app keeps it
 */
abstract class RoomNetworkResource<RemoteType : Any, LocalType : Any>(
    private val database: DaoProvider,
    private val ownerId: String
) : AbstractNetworkResource<LocalType>() {

    /**
     * A row of the RoomNetworkResource table: when the resource of that class and owner was last
     * updated.
     */
    class Entity(
        val ownerClassName: String,
        val ownerId: String,
        val lastSuccessfulUpdate: DateTime?
    )

    private val resourceDao: NetworkResourceDao = database.getDao(NetworkResourceDao::class.java)

    private var restored = false

    /**
     * What the database holds is shown before the first update, with the update time saved
     * beside it, so a fresh save isn't fetched again.
     */
    @Synchronized
    private fun restore() {
        if (restored) return
        restored = true
        loadFromDatabase()?.let { restoreData(it, resourceDao.createResource(javaClass.name, ownerId)?.lastSuccessfulUpdate) }
    }

    override val currentData: LocalType?
        get() = restore().let { super.currentData }

    override val observable: Observable<NetworkResource.Snapshot<LocalType>>
        get() = restore().let { super.observable }

    override fun observe(): Observable<NetworkResource.Snapshot<LocalType>> = restore().let { super.observe() }

    override fun updateIfNeeded(): Single<NetworkResource.Snapshot<LocalType>> = restore().let { super.updateIfNeeded() }

    /** The data as saved, read from the database; null when nothing is saved. */
    protected abstract fun loadFromDatabase(): LocalType?

    /** The request to the server. */
    protected abstract fun fetchRemote(): Single<RemoteType>

    /** Writes the server's answer to the database. */
    protected abstract fun saveData(response: RemoteType)

    /** How long the data stays fresh. */
    protected abstract fun getRefreshPeriod(): Period

    override val updatePeriod: Period
        get() = getRefreshPeriod()

    /**
     * The answer and the update time are saved in one transaction; the result is read back from
     * the database. Runs on the thread the request answers on.
     */
    override fun fetchData(): Single<LocalType> =
        fetchRemote().map { response -> saveAndLoad(response) }

    /**
     * Takes an answer the server gave to another request (e.g. the batch returned on taking it)
     * as this resource's update: saved and published like a fetched one.
     */
    fun putData(response: RemoteType): Single<NetworkResource.Snapshot<LocalType>> =
        Single.fromCallable { saveAndLoad(response) }.map { publishData(it) }

    private fun saveAndLoad(response: RemoteType): LocalType {
        database.runInTransaction {
            saveData(response)
            resourceDao.saveResource(Entity(javaClass.name, ownerId, DateTime.now()))
        }
        return loadFromDatabase() ?: throw IllegalStateException("Saved data of ${javaClass.name} not found")
    }
}
