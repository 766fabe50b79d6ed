/*
 * Gives a lambda over a view-binding view holder a named type, and invokes the lambda directly.
 */
package ru.mibetec.base.ui.adapter

class AdapterDelegateBlock(
    private val block: (com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
) : (com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *>) -> Unit by block
