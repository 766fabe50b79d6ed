/*
 * Lets a screen consume a back press; true means handled.
 */
package ru.mibetec.base.ui.base

interface BackPressListener {
    fun onBackPressed(): Boolean
}
