/*
 * Gives fragment subclasses resources taken from the application context, not the fragment. It
 * also gives them the Cicerone router of the parent fragment. getRouter throws
 * IllegalStateException unless the parent fragment implements RouterProvider.
 */
package app.ui

import android.content.res.Resources
import androidx.fragment.app.Fragment
import app.core.BaseApplication
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.RouterProvider

abstract class FragmentRouting<F : Fragment> {

    val resources: Resources
        get() = BaseApplication.getContext().resources

    fun getRouter(fragment: F): Router {
        val parentRouterProvider = fragment.parentFragment as? RouterProvider
        checkNotNull(parentRouterProvider) { "Router is only available for fragments inside ChildNavigationHost" }
        return parentRouterProvider.cicerone.router
    }
}
