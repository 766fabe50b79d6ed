/*
 * Holds a title for display and an Onboarding value kept private.
 */
package com.zenberel.delivery.ui.adapters.items.onboarding

import com.zenberel.delivery.model.onboarding.local.Onboarding
import ru.mibetec.base.ui.adapter.BaseListAdapter

class OnboardingItem(
	val title: CharSequence,
	private val onboarding: Onboarding
) : BaseListAdapter()
