/*
 * Exposes the Cicerone instance whose router and navigator holder a screen uses.
 */
package ru.mibetec.base.ui.base

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router

interface RouterProvider {
    val cicerone: Cicerone<Router>
}
