/*
 * Builds a TrivialFlowPresenter from the fragment's router and the screenConfig of the ScreenState
 * passed into that fragment.
 */
package ru.mibetec.base.ui.trivial

import app.ui.FragmentRouting

internal class TrivialFlowPresenterFactory : FragmentRouting<TrivialFlowFragment>(){

    fun createPresenter(fragment: TrivialFlowFragment): TrivialFlowPresenter {
        return TrivialFlowPresenter(fragment.cicerone.router, fragment.initialScreenBuilder.screenConfig)
    }
}
