/*
 * Adapts a three-argument view-binding inflate function to the (inflater, parent) signature.
 */
package ru.mibetec.base.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

class ViewBindingCreator(private val binding: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> androidx.viewbinding.ViewBinding) :
    (LayoutInflater, ViewGroup) -> androidx.viewbinding.ViewBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): androidx.viewbinding.ViewBinding {
        // Always passes false for attachToParent, which leaves attaching the view to the caller.
        return binding.invoke(inflater, parent, false)
    }
}
