/*
 * Builds an adapter delegate that takes OnboardingItem entries from a BaseListAdapter list,
 * inflates RouteOnboardingBinding for each row and forwards help button taps to the given
 * callback.
 */
package com.zenberel.delivery.ui.adapters.items.onboarding

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteOnboardingBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun onboardingAdapterDelegate(onOnboardingItemClicked: () -> Unit): AdapterDelegate<List<BaseListAdapter>> =
	adapterDelegateViewBinding<OnboardingItem, BaseListAdapter, RouteOnboardingBinding>(
		{ inflater, parent ->
			RouteOnboardingBinding.inflate(inflater, parent, false)
		},
		{ item, _, _ -> item is OnboardingItem },
		block = {
			binding.helpButton.setOnClickListener { onOnboardingItemClicked.invoke() }
			bind {
				// Only the title is refreshed on each bind; the click listener is set once per
				// view holder.
				binding.titleView.text = item.title
			}
		},
		layoutInflater = { parent -> LayoutInflater.from(parent.context) }
	)
