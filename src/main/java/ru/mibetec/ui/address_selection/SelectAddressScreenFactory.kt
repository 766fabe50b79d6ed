/*
 * Maps the two ways of opening address selection onto Cicerone FragmentScreens.
 * createWithPresenter opens the bare SelectAddressFragment, whose presenter factory later finds
 * its coordinator among the parent fragments. createWithCallback opens
 * SimpleSelectAddressFlowFragment, whose flow presenter hosts the selection screen and passes the
 * result to a lambda.
 */
package ru.mibetec.ui.address_selection

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionListener
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionMode
import ru.mibetec.base.utils.GeoLocation

class SelectAddressScreenFactory : SelectAddressScreenFactoryContract {
  override fun <T> createWithPresenter(
    title: String,
    emptyQueryHint: String,
    initialSelectionMode: AddressSelectionMode,
    initialAddress: String,
    coordinator: T
  ): Screen
    where T : BaseMoxyFlowPresenter<*>, T : AddressSelectionListener {
    // FragmentScreen stores this lambda, so a new fragment is built each time the router opens the
    // screen rather than here.
    return FragmentScreen {
      SelectAddressFragment.newInstance(
        title = title,
        emptyQueryHint = emptyQueryHint,
        initialSelectionMode = initialSelectionMode,
        initialAddress = initialAddress
      )
    }
  }

  override fun createWithCallback(
    title: String,
    subtitle: String,
    mode: AddressSelectionMode,
    address: String,
    onAddressSelected: (String, GeoLocation?) -> Unit
  ): Screen {
    return FragmentScreen {
      SimpleSelectAddressFlowFragment.create(
        title = title,
        emptyQueryHint = subtitle,
        initialSelectionMode = mode,
        initialAddress = address,
        onAddressSelected = onAddressSelected
      )
    }
  }
}
