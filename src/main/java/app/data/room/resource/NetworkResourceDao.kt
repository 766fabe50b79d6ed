/*
 * Creates a network resource entity from a URL and type, and saves such entities.
 */
package app.data.room.resource

import ru.mibetec.base.model.base.RoomNetworkResource

interface NetworkResourceDao {
    fun createResource(url: String, type: String): RoomNetworkResource.Entity?

    fun saveResource(item: RoomNetworkResource.Entity)
}
