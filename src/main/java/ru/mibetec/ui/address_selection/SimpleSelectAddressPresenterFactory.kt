package ru.mibetec.ui.address_selection

import app.ui.FragmentRouting
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract

class SimpleSelectAddressPresenterFactory :
  FragmentRouting<SimpleSelectAddressFlowFragment>() {

  fun createPresenter(
    fragment: SimpleSelectAddressFlowFragment,
    screenFactory: SelectAddressScreenFactoryContract
  ): SimpleSelectAddressFlowPresenter {
    // Arguments are positional. Title, hint and initial address are all Strings, so a swap still
    // compiles.
    return SimpleSelectAddressFlowPresenter(
      fragment.cicerone.router,
      screenFactory,
      fragment.parameters.title,
      fragment.parameters.emptyQueryHint,
      fragment.parameters.initialSelectionMode,
      fragment.parameters.initialAddress,
      fragment.retainedValue!!
    )
  }
}
