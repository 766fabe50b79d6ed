/*
 * Flow presenter that hosts the address selection screen on an inner router and turns listener
 * events into a plain callback. When the first view attaches, it sets the selection screen as the
 * inner root and passes itself as that screen's coordinator. The hosted screen then calls onCancel
 * or onAddressSelected, and both exit the inner router.
 */
package ru.mibetec.ui.address_selection

import com.github.terrakok.cicerone.Router
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionListener
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionMode
import ru.mibetec.base.utils.GeoLocation

class SimpleSelectAddressFlowPresenter(
  innerRouter: Router,
  private val screenFactory: SelectAddressScreenFactoryContract,
  private val title: String,
  private val emptyQueryHint: String,
  private val initialSelectionMode: AddressSelectionMode,
  private val initialAddress: String,
  private val onAddressSelectedCallback: (String, GeoLocation?) -> Unit
) : BaseMoxyFlowPresenter<MvpView>(innerRouter),
  AddressSelectionListener {

  /**
   * Cancelling never calls the callback, so the caller receives no result in that case.
   */
  override fun onCancel() {
    innerRouter.exit()
  }

  override fun onAddressSelected(address: String, location: GeoLocation?) {
    // The callback runs before innerRouter.exit(), so the caller gets the address first. Cancel and
    // selection end with the same router call.
    onAddressSelectedCallback(address, location)
    innerRouter.exit()
  }

  /**
   * Moxy calls this only once per presenter, and newRootScreen replaces the inner stack. The
   * selection screen is therefore set up a single time, even if the view is recreated.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    innerRouter.newRootScreen(
      screenFactory.createWithPresenter(
        title = title,
        emptyQueryHint = emptyQueryHint,
        initialSelectionMode = initialSelectionMode,
        initialAddress = initialAddress,
        coordinator = this
      )
    )
  }
}
