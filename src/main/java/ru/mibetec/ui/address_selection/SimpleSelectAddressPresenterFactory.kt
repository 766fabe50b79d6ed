package ru.mibetec.ui.address_selection

import app.ui.FragmentRouting
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract

class SimpleSelectAddressPresenterFactory :
  FragmentRouting<SimpleSelectAddressFlowFragment>() {

  fun createPresenter(
    fragment: SimpleSelectAddressFlowFragment,
    screenFactory: SelectAddressScreenFactoryContract
  ): SimpleSelectAddressFlowPresenter {
    // Arguments are positional. Title, hint and initial address are all Strings, so a swap still
    // compiles. The cast throws if b() returns anything but m.
    return SimpleSelectAddressFlowPresenter(
      fragment.cicerone.router as Router,
      screenFactory,
      fragment.parameters.title,
      fragment.parameters.emptyQueryHint,
      fragment.parameters.initialSelectionMode,
      fragment.parameters.initialAddress,
      fragment.retainedValue!!
    )
  }
}
