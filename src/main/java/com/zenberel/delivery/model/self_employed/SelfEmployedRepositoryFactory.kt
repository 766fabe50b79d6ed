/*
 * Builds the repository implementation on top of a private SharedPreferences file named
 * "self_employed", taken from the application instance. Every repository created here therefore
 * reads and writes the same stored flags.
 */
package com.zenberel.delivery.model.self_employed

import android.content.Context
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.subsidies.SubsidiesStore
import ru.mibetec.base.model.network.ApiProvider

class SelfEmployedRepositoryFactory {
    fun create(
        apiBuilder: ApiProvider,
        governmentSubsidyProvider: SubsidiesStore,
        manager: AuthorizationManager,
    ): SelfEmployedRepository {
        val context = DApplication.getInstance()
        val preferences = context.getSharedPreferences("self_employed", Context.MODE_PRIVATE)
        return SelfEmployedRepositoryImpl(
            apiBuilder, manager,
            governmentSubsidyProvider, preferences
        )
    }
}
