/*
 * Hands out DAO objects by class and runs a block of work inside one database transaction.
 */
package app.data.room.resource

interface DaoProvider {
    fun <T> getDao(daoClass: Class<T>): T

    fun runInTransaction(runnable: () -> Unit)
}
