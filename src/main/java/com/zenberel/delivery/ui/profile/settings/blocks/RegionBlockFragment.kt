/*
 * Shows the region picker inside a profile settings block by hosting RegionListFragment as a child
 * fragment in rootView. A custom FragmentFactory hands each RegionListFragment the callback, and
 * onCreate adds the list only when none is present yet.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import br.delivery.R
import com.zenberel.delivery.ui.region.RegionListFragment
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import com.zenberel.utils.setRootScreen
import javax.inject.Inject
import ru.mibetec.base.model.country.Country

/**
 * [ProfileSettingsBlockFragment], где можно выбрать какому региону принадлежит профиль.
 *
 * Содержимое реализовано переиспользованием [RegionListFragment].
 */
class RegionBlockFragment : ProfileSettingsBlockFragment<ProfileSettingsRegion>() {

	companion object {
		fun create(uniqueId: Int, field: ProfileSettingsRegion) = RegionBlockFragment()
			.apply {
				arguments = ArgumentsFactory.createArguments(uniqueId, field)
			}
	}

	@Inject
	lateinit var country: Country

	/**
	 * Given to every RegionListFragment that the child factory builds. A failed region change
	 * finishes the hosting activity.
	 */
	private val callback = object : RegionListFragment.Coordinator {
		override fun onRegionChangeResult(success: Boolean) {
			if (success) {
				throw IllegalStateException()
			}
			requireActivity().finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Set before super.onCreate because that call restores saved child fragments through the
		// factory. Without this, a restored RegionListFragment would be built without the
		// callback.
		childFragmentManager.fragmentFactory = object : FragmentFactory() {
			override fun instantiate(loader: ClassLoader, name: String): Fragment =
				when (loadFragmentClass(loader, name)) {
					RegionListFragment::class.java -> RegionListFragment(callback)
					else -> super.instantiate(loader, name)
				}
		}
		super.onCreate(savedInstanceState)
		// After recreation the restored child is already in rootView, so a new list is created
		// only on first start.
		if (childFragmentManager.findFragmentById(R.id.rootView) == null) {
			childFragmentManager.setRootScreen(R.id.rootView, RegionListFragment.newInstance(country))
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.profile_settings_region_fragment, container, false)
}
