/*
 * Kotlin extensions for common View tasks, exposed to Java as the ViewUtils class: toggling
 * visibility, changing some paddings while keeping the rest, showing or hiding the soft keyboard,
 * and checking a group has at most one child.
 */
@file:JvmName("ViewUtils")

package ru.mibetec.base.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

fun View.setVisible(visible: Boolean) {
    // false maps to GONE, which frees the view's layout space; setInvisible uses INVISIBLE, which
    // keeps it.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setPaddings(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) {
    setPadding(left, top, right, bottom)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

fun ViewGroup.requireAtMostOneChild() {
    require(childCount <= 1) { "group allows only one child, which is added automatically" }
}
