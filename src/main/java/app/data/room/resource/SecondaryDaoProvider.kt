/*
 * Marks a second kind of DAO provider, with nothing added to DaoProvider.
 */
package app.data.room.resource

interface SecondaryDaoProvider : DaoProvider
