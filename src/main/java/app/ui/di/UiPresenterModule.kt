package app.ui.di

import app.core.model.vehicle.network.VehicleApi
import app.data.room.resource.CoreDaoProvider
import app.di.locale.TextReader
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

/**
 * Makes the app's one VehicleProviderContract: vehicle types from the v2 API, cached in the core
 * database, with the bundled list as the fallback.
 */
class UiPresenterModule {

    fun createPresenter(network: ApiProvider, repository: CoreDaoProvider, reader: TextReader): VehicleProviderContract {
        return VehicleProvider(network.createApi(VehicleApi::class.java, ApiType.NEW_2_x, tag = "VehicleApi"), repository, reader)
    }
}
