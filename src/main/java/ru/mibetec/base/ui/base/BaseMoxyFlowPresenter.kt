/*
 * Moxy presenter base that also carries the flow's inner Cicerone Router.
 */
package ru.mibetec.base.ui.base

import com.github.terrakok.cicerone.Router
import moxy.MvpView

abstract class BaseMoxyFlowPresenter<V : MvpView>(
    val innerRouter: Router
) : BaseMoxyPresenter<V>()
