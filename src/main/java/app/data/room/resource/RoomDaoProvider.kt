/*
 * Resolves DAO instances from a Room database by reflection and caches them by requested class.
 * Transaction calls go straight to the database.
 */
package app.data.room.resource

import androidx.room.RoomDatabase

open class RoomDaoProvider(
    private val roomDatabase: RoomDatabase
) : DaoProvider {
    /**
     * Keyed by the requested class. Only successful lookups are stored, so a failed lookup is
     * retried on every call.
     */
    private val daoCache = HashMap<Class<*>, Any>()

    override fun <T> getDao(daoClass: Class<T>): T {
        daoCache[daoClass]?.let {
            return it as T
        }
        return try {
            // Looks up the database method whose return type fits the requested DAO and caches its result
            roomDatabase::class.java.declaredMethods.forEach { method ->
                if (daoClass.isAssignableFrom(method.returnType)) {
                    return (method.invoke(roomDatabase) as Any).also {
                        daoCache[daoClass] = it
                    } as T
                }
            }
            throw Exception("No method with assignable return type")
        } catch (t: Throwable) {
            // Any failure, including finding no method, is rethrown with the DAO and database
            // names and the original cause.
            throw RuntimeException(
                "Cannot find dao ${daoClass.simpleName} in database ${roomDatabase::class.java.simpleName}",
                t
            )
        }
    }

    override fun runInTransaction(runnable: () -> Unit) {
        // Room commits the work if the block finishes and rolls it back if it throws.
        roomDatabase.runInTransaction(Runnable { runnable.invoke() })
    }
}
