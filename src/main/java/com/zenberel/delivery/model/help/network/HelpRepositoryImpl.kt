/*
 * Serves help instructions per help type by delegating to one HelpNetworkResource per type,
 * created on first request and then reused. Each public method reads that resource's snapshots and
 * returns only their data lists.
 */
package com.zenberel.delivery.model.help.network

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.help.local.HelpItem
import com.zenberel.delivery.model.help.local.HelpNetworkResource
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.model.help.network.dto.HelpInstructionsApi
import io.reactivex.Observable
import io.reactivex.Single
import java.util.EnumMap

class HelpRepositoryImpl(
    private val api: HelpInstructionsApi,
    private val database: DaoProvider
) : HelpRepository {
    /**
     * The EnumMap keeps at most one resource per HelpType.
     */
    private val resources = EnumMap<HelpType, HelpNetworkResource>(HelpType::class.java)

    private fun resourceFor(type: HelpType): HelpNetworkResource {
        // getOrPut builds a resource only when the type has no entry yet, so later calls share
        // that instance and its state.
        return resources.getOrPut(type, defaultValue = {
            HelpNetworkResource(
                api,
                database,
                type
            )
        })
    }

    override fun loadInstructionsIfNeeded(type: HelpType): Single<List<HelpItem>> {
        // The resource's updateIfNeeded decides whether a fetch happens; only the snapshot's data
        // is passed on.
        return resourceFor(type)
            .updateIfNeeded()
            .map { snapshot ->
                snapshot.data
            }
    }

    override fun reloadInstructions(type: HelpType): Single<List<HelpItem>> {
        // Unlike the method above, this calls update on the resource every time.
        return resourceFor(type)
            .update()
            .map { snapshot ->
                snapshot.data
            }
    }

    // Snapshots without any instructions are skipped
    override fun observeInstructions(type: HelpType): Observable<List<HelpItem>> {
        return resourceFor(type)
            .observable
            .filter { snapshot ->
                !snapshot.data.isNullOrEmpty()
            }
            .map { snapshot ->
                snapshot.data
            }
    }
}
