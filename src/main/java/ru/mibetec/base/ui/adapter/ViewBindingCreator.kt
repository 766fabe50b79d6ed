package ru.mibetec.base.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

class ViewBindingCreator(private val binding: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> c.v.a) :
    (inflater: LayoutInflater, parent: ViewGroup) -> c.v.a {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): c.v.a {
        // Always false, because RecyclerView attaches item views itself when they are shown.
        return binding.invoke(inflater, parent, false)
    }
}
