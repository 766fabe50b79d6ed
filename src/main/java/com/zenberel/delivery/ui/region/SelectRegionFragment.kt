/*
 * Hosts RegionListFragment in a child container for the country given in its arguments and sets a
 * title on the activity bar in that country's locale. A child FragmentFactory builds
 * RegionListFragment with this fragment's coordinator, which is required because that class has no
 * no-argument constructor. A root flag in the arguments hides the back button.
 */
package com.zenberel.delivery.ui.region

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.utils.setRootScreen
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.base.utils.getLocalizedResources
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class SelectRegionFragment : BaseRoutingFragment() {

    companion object {
        private const val COUNTRY_KEY = "args.country"
        private const val ROOT_KEY = "args.root"
    }

    override val screen: Screen = OtherScreen

    /**
     * One instance per host, handed to every RegionListFragment the child factory creates,
     * including ones rebuilt from saved state.
     */
    private val coordinator = SelectRegionCoordinator()

    private val selectedCountryArg: Country by lazy {
        requireArguments().getSerializable(COUNTRY_KEY) as Country
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because that call can restore child fragments from saved
        // state, and they must be built through this factory.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(loader: ClassLoader, name: String): Fragment {
                return when (loadFragmentClass(loader, name)) {
                    RegionListFragment::class.java -> RegionListFragment(coordinator = coordinator)
                    else -> super.instantiate(loader, name)
                }
            }
        }

        super.onCreate(savedInstanceState)

        // The list is added only when the container is empty, so a child restored on recreation is
        // not added a second time.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.setRootScreen(
                R.id.container,
                RegionListFragment.newInstance(selectedCountryArg)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.select_region_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key reads as false, and the back button then stays visible.
        if (requireArguments().getBoolean(ROOT_KEY)) {
            view.findViewById<ActivityBar>(ViewIds.activity_bar).hideBackButton()
        }
        // The title is looked up with the country's systemLocale, not the app's current locale.
        view.findViewById<ActivityBar>(ViewIds.activity_bar)
            .setTitle(
                requireContext()
                    .getLocalizedResources(selectedCountryArg.systemLocale)
                    .getString(R.string.select_region_title)
            )
    }
}
