package ru.mibetec.base.ui.base

import e.a.b.a.m
import moxy.MvpView

/**
 * Holds the m instance passed in by the caller. This class never reads it itself.
 */
abstract class BaseMoxyFlowPresenter<V : MvpView>(
    val innerRouter: m
) : BaseMoxyPresenter<V>()
