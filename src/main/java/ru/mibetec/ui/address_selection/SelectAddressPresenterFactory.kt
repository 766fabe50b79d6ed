/*
 * Builds a SelectAddressPresenter for a SelectAddressFragment from the injected services, the
 * shared BaseLocator instance and the fragment's parameters. The coordinator is found by climbing
 * the fragment hierarchy, and the nearest ancestor whose presenter implements
 * AddressSelectionListener is used. If no ancestor qualifies, the call throws, so the fragment
 * must sit inside such a flow before its presenter is requested.
 */
package ru.mibetec.ui.address_selection

import app.ui.FragmentRouting
import app.di.locale.TranslationResolver
import app.feature.screen.GeocoderContract
import app.core.di.RegionProvider
import app.address.suggest.AddressSuggestionSource
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionListener
import ru.mibetec.model.location.BaseLocator

class SelectAddressPresenterFactory : FragmentRouting<SelectAddressFragment>() {

  fun providePresenter(
    selectAddressFragment: SelectAddressFragment,
    resources: TranslationResolver,
    addressSuggestionsProvider: AddressSuggestionSource,
    geocoderProvider: GeocoderContract,
    regionProvider: RegionProvider
  ): SelectAddressPresenter {
    val locator = BaseLocator.getInstance()
    val title = selectAddressFragment.parameters.title
    val emptyQueryHint = selectAddressFragment.parameters.emptyQueryHint
    val initialSelectionMode = selectAddressFragment.parameters.initialSelectionMode
    val initialAddress = selectAddressFragment.parameters.initialAddress

    // Walk up the parent fragments until one of them has a presenter acting as the coordinator.
    var parent = selectAddressFragment.parentFragment
    while (parent != null) {
      // Both base fragment kinds are tried in turn; a parent of any other type, or one without a
      // presenter, yields null and is skipped.
      val parentCoordinator = (parent as? BaseMoxyFragment<*>)?.presenter
        ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter

      // The nearest match wins. For example, in the chain fragment -> bottom panel (listener) ->
      // outer flow (listener), the bottom panel's presenter becomes the coordinator.
      if (parentCoordinator is AddressSelectionListener) {
        return SelectAddressPresenter(
          resources = resources,
          suggestionsProvider = addressSuggestionsProvider,
          geocoderProvider = geocoderProvider,
          regionProvider = regionProvider,
          locator = locator,
          title = title,
          emptyQueryHint = emptyQueryHint,
          initialSelectionMode = initialSelectionMode,
          initialAddress = initialAddress,
          coordinator = parentCoordinator
        )
      } else {
        parent = parent.parentFragment
      }
    }
    // Reached once parentFragment returns null at the top of the hierarchy with no listener found;
    // error() throws IllegalStateException.
    error("Fragment ${selectAddressFragment::class.java.simpleName} has no parent coordinator")
  }
}
