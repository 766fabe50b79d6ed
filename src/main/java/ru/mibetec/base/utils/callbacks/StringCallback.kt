/*
 * A single-method functional interface that receives one string value.
 */
package ru.mibetec.base.utils.callbacks

fun interface StringCallback {
    fun accept(text: String)
}
