/*
 * Builds the presenter for TrivialBottomPanelFlowFragment from the fragment's own router, the
 * screen its initialScreenFactory returns, and its root screen object.
 */
package ru.mibetec.base.ui.trivial

import app.ui.FragmentRouting

/**
 * Фабрика презентера для [TrivialBottomPanelFlowFragment]
 */
internal class TrivialBottomPanelFlowPresenterFactory : FragmentRouting<TrivialBottomPanelFlowFragment>() {

	fun createPresenter(fragment: TrivialBottomPanelFlowFragment): TrivialBottomPanelFlowPresenter {
		return TrivialBottomPanelFlowPresenter(
			fragment.cicerone.router,
			fragment.initialScreenFactory.invoke(),
			fragment.createRootScreenObject()
		)
	}
}
