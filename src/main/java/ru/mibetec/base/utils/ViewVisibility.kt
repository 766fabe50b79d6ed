package ru.mibetec.base.utils

import android.view.View

/**
 * Visibility shorthands. All of them go through setVisible / setInvisible in ViewUtils.kt: "visible"
 * false means GONE; "invisible" is the INVISIBLE flavour of visible: true shows the view, false hides it
 * and the view keeps its layout space.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)

fun View.visible(visible: Boolean) = setVisible(visible)

var View.visibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)

fun View.visibleIf(condition: Boolean) = setVisible(condition)

infix fun View.changeVisibility(visible: Boolean) = setVisible(visible)

var View.invisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setInvisible(value)

fun View.updatePaddings(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPaddings(left, top, right, bottom)
