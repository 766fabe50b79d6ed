package ru.mibetec.base.ui.base

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Базовый класс для навигации, основанной на Cicerone
 * В свойстве [containerId] необходимо вернуть id контейнера,
 * в который будут устанавливаться фрагменты
 */
abstract class BaseMoxyFlowFragment<P : BaseMoxyFlowPresenter<*>> : BaseMoxyFragment<P>(),
    BackPressListener, RouterProvider {

  /**
   * Process-wide cache keyed by uniqueId, so a recreated flow fragment with the same arguments
   * gets the same instance back. An entry lives until onFinish removes it.
   */
  private companion object CiceroneCache {
    val routers: HashMap<String, Cicerone<Router>> = HashMap()
  }

  @get:IdRes
  protected abstract val containerId: Int

  /**
   * The first screen put into an empty container appears without animation. Override this to
   * choose an animation per transition.
   */
  open fun animationFor(
    currentFragment: Fragment?,
    nextFragment: Fragment
  ) = if (currentFragment == null) ScreenAnimation.NONE else ScreenAnimation.SLIDE

  /**
   * Assigned in onAttach, so it must not be read before the fragment is attached.
   */
  private lateinit var navigator: FlowNavigator

  /**
   * Lazy so uniqueId is read on first use, after arguments are set. getOrPut creates an entry only
   * when none is stored for this id.
   */
  override val cicerone: Cicerone<Router> by lazy {
    routers.getOrPut(uniqueId) { Cicerone.create(Router()) }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Rebuilt on every attach because it holds the current activity and child fragment manager.
    navigator = FlowNavigator(requireActivity(), containerId, childFragmentManager)
  }

  override fun onBackPressed(): Boolean {
    val currentFragment = childFragmentManager.findFragmentById(containerId)
    val listener = currentFragment as? BackPressListener

    val isBackPressHandled = listener?.onBackPressed() ?: false
    if (!isBackPressHandled) {
      cicerone.router.exit()
    }
    // Always reports the press as handled, so it never goes past this flow fragment.
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Saved child state is restored only when the cached entry for this id still exists.
    if (routers.containsKey(uniqueId) || savedInstanceState == null) {
      super.onCreate(savedInstanceState)
    } else {
      //do not restore when the router is creating from scratch
      super.onCreate(null)
    }
  }

  // the navigator is attached to the holder only while the fragment is resumed
  override fun onPause() {
    cicerone.getNavigatorHolder().removeNavigator()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    cicerone.getNavigatorHolder().setNavigator(navigator)
  }

  override fun onFinish() {
    super.onFinish()
    // The entry is dropped, so a later lookup with the same id would create a new instance.
    routers.remove(uniqueId)
  }

  override fun clearViewCache() {
    viewCache.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  protected inner class FlowNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager
  ) : AppNavigator(activity, containerId, fragmentManager) {

    // pops the local stack, otherwise leaves this flow through the parent flow or the activity
    override fun back() {
      // Each pop removes one entry from localStackCopy, keeping it in step. The parent is asked
      // only when it is empty.
      if (localStackCopy.isNotEmpty()) {
        fragmentManager.popBackStack()
        localStackCopy.removeAt(localStackCopy.lastIndex)
      } else {
        when (val parentFragment = parentFragment) {
          is BaseMoxyFlowFragment<*> -> parentFragment.cicerone.router.exit()
          else -> activityBack()
        }
      }
    }

    override fun forward(command: Forward) {
      val screen = command.screen
      // Dialog screens are shown on top and do not go through the transaction in super.forward.
      if (screen is DialogScreen) {
        showDialog(screen)
      } else {
        super.forward(command)
      }
    }

    override fun replace(command: Replace) {
      if (command.screen is DialogScreen) {
        // Only forward() accepts a DialogScreen. Replacing with one is rejected with
        // IllegalArgumentException.
        throw IllegalArgumentException("Cannot replace with ${DialogScreen::class.simpleName}")
      } else {
        super.replace(command)
      }
    }

    override fun setupFragmentTransaction(
      screen: FragmentScreen,
      fragmentTransaction: FragmentTransaction,
      currentFragment: Fragment?,
      nextFragment: Fragment
    ) {
      super.setupFragmentTransaction(
        screen,
        fragmentTransaction,
        currentFragment,
        nextFragment
      )
      // Set after super.setupFragmentTransaction so these animations are the ones applied. A null
      // currentFragment gets NONE by default.
      val animation = animationFor(currentFragment, nextFragment)
      fragmentTransaction.setCustomAnimations(
        animation.enter,
        animation.exit,
        animation.popEnter,
        animation.popExit
      )
    }

    fun showDialog(dialogScreen: DialogScreen) {
      // Every dialog is shown with the same tag, "dialog".
      dialogScreen.createFragment(this.fragmentFactory)
          .show(this.fragmentManager, "dialog")
    }
  }
}
