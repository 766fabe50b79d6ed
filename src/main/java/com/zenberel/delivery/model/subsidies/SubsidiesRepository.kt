/*
 * Keeps government subsidies in step across the server, the local DAO and a network resource, and
 * stores a selected flag in SharedPreferences. Submitting sends the active ids to the server.
 * Local rows are rewritten and the resource refreshed only after the request succeeds.
 */
package com.zenberel.delivery.model.subsidies

import android.content.SharedPreferences
import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.subsidies2.GovernmentSubsidyApi
import com.zenberel.delivery.model.subsidies2.ToggleGovernmentSubsidiesRequest
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyDao
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyListNetworkResource
import io.reactivex.Completable
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class SubsidiesRepository(apiBuilder: ApiProvider, database: DaoProvider, private val preferences: SharedPreferences) : SubsidiesStore {

    companion object {
        private const val SUBSIDIES_SELECTED_KEY = "subsidies_selected"
    }

    /**
     * Reads false when never set, and apply() writes in the background, so the setter does not
     * block.
     */
    override var isSelected: Boolean
        get() = preferences.getBoolean(SUBSIDIES_SELECTED_KEY, false)
        set(value) = preferences.edit().putBoolean(SUBSIDIES_SELECTED_KEY, value).apply()

    private val api = apiBuilder.createApi(GovernmentSubsidyApi::class.java, ApiType.NEW_2_x)

    private val subsidiesDao = database.getDao(GovernmentSubsidyDao::class.java)

    override val networkResource = GovernmentSubsidyListNetworkResource(api, database)

    override fun submitActiveSubsidies(activeSubsidies: List<GovernmentSubsidy>): Completable {
        val activeIds = activeSubsidies.map { it.id }

        return api.submitGovernmentSubsidies(
            ToggleGovernmentSubsidiesRequest(activeIds)
        ).ignoreElement().doOnComplete {
            // Stores the new active flags and refreshes the resource.
            val subsidies = subsidiesDao.getAll().map { it.copy(isActive = activeIds.contains(it.id)) }
            // Every stored subsidy is kept, and isActive is true only for submitted ids: stored 1,
            // 2, 3 with active [2] leaves only 2 active.
            subsidiesDao.replaceAll(subsidies)
            // Refresh errors are swallowed, so they cannot fail a submission that has already
            // completed.
            networkResource.update().subscribe({}, {})
        }
    }
}
