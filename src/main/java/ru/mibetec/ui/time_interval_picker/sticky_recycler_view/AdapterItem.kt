/*
 * Pairs a value of any type with the text label shown for it.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

public data class AdapterItem<T>(
    val value: T,
    val label: CharSequence
)
