/*
 * Lets subclasses read the Resources of a fragment of the bound type.
 */
package app.ui

import android.content.res.Resources
import androidx.fragment.app.Fragment

abstract class FragmentResourcesProvider<F : Fragment> {
    fun fragmentResources(fragment: F): Resources {
        return fragment.resources
    }
}
