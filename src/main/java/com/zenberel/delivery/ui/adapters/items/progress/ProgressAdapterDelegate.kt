/*
 * Creates an AdapterDelegates view-binding delegate that draws ProgressItem rows with the common
 * progress layout. Its block is empty, so it binds no data and sets no listeners.
 */
package com.zenberel.delivery.ui.adapters.items.progress

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.CommonViewHolderProgressBinding
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Each call returns a new delegate, and the row view is inflated without attaching it to the
 * parent.
 */
fun progressAdapterDelegate() =
    adapterDelegateViewBinding<ProgressItem, BaseListAdapter, CommonViewHolderProgressBinding>(
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
        viewBinding = { inflater, parent ->
            CommonViewHolderProgressBinding.inflate(
                inflater,
                parent,
                false
            )
        }
    ) {}
