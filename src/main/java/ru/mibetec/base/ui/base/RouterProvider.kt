package ru.mibetec.base.ui.base

import e.a.b.a.e_2
import e.a.b.a.m

/**
 * BaseMoxyFlowFragment keeps one instance per uniqueId.
 */
interface RouterProvider {
    val cicerone: e_2<m>
}
