/*
 * Marks one kind of DAO provider, with nothing added to DaoProvider.
 */
package app.data.room.resource

interface CoreDaoProvider : DaoProvider
