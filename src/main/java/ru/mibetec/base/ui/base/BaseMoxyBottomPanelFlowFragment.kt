package ru.mibetec.base.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialog
import app.res.ids.R
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import moxy.MvpAppCompatDialogFragment

/**
 * A Cicerone flow shown as a full-screen dialog (a bottom panel over a scrim). Like
 * [BaseMoxyFlowFragment], the screens of the flow go into [containerId]; going back from the
 * flow's first screen dismisses the dialog.
 */
abstract class BaseMoxyBottomPanelFlowFragment<P : BaseMoxyFlowPresenter<*>> : MvpAppCompatDialogFragment(),
    HasAndroidInjector, BackPressListener, RouterProvider {

  /**
   * Keyed by [screenKey], so a recreated dialog gets its router and dismiss callback back. Entries
   * live until the flow finishes.
   */
  private companion object Store {
    val routers: HashMap<String, Cicerone<Router>> = HashMap()
    val dismissCallbacks: HashMap<String, () -> Unit> = HashMap()
    const val KEY_SCREEN_KEY = "BOTTOM_PANEL_SCREEN_KEY"
  }

  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  @Inject
  lateinit var presenterProvider: Provider<P>

  abstract val presenter: P

  @get:IdRes
  protected abstract val containerId: Int

  /**
   * Written into the arguments, so it survives recreation. May be read right after construction.
   */
  val screenKey: String by lazy {
    arguments?.getString(KEY_SCREEN_KEY) ?: UUID.randomUUID().toString().also { key ->
      arguments = (arguments ?: Bundle()).apply { putString(KEY_SCREEN_KEY, key) }
    }
  }

  override val cicerone: Cicerone<Router> by lazy {
    routers.getOrPut(screenKey) { Cicerone.create(Router()) }
  }

  private lateinit var navigator: AppNavigator

  /**
   * The callback runs when the flow's presenter reports the panel closed.
   */
  fun setOnDismissed(onDismissed: () -> Unit) {
    dismissCallbacks[screenKey] = onDismissed
  }

  /**
   * The callback given to [setOnDismissed], or one that does nothing.
   */
  fun createRootScreenObject(): () -> Unit = dismissCallbacks[screenKey] ?: {}

  /**
   * Drops what is stored for this flow. Subclasses that keep more per [screenKey] drop it here too.
   */
  open fun removeScreenFactory() {
    dismissCallbacks.remove(screenKey)
  }

  open fun onRetainedRelease() {
    removeScreenFactory()
  }

  override fun getTheme() = R.style.BottomPanelTheme

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The back key goes through the flow first, as in an activity.
    return object : AppCompatDialog(requireContext(), theme) {
      override fun onBackPressed() {
        this@BaseMoxyBottomPanelFlowFragment.onBackPressed()
      }
    }
  }

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    navigator = object : AppNavigator(requireActivity(), containerId, childFragmentManager) {
      // Pops the flow's own stack; on its first screen the whole dialog goes away.
      override fun back() {
        if (localStackCopy.isNotEmpty()) {
          fragmentManager.popBackStack()
          localStackCopy.removeAt(localStackCopy.lastIndex)
        } else {
          dismiss()
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // The panel and its scrim cover the whole screen.
    dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
  }

  override fun onResume() {
    super.onResume()
    cicerone.getNavigatorHolder().setNavigator(navigator)
  }

  override fun onPause() {
    cicerone.getNavigatorHolder().removeNavigator()
    super.onPause()
  }

  override fun onBackPressed(): Boolean {
    val listener = childFragmentManager.findFragmentById(containerId) as? BackPressListener
    if (listener?.onBackPressed() != true) {
      cicerone.router.exit()
    }
    return true
  }

  override fun onDestroy() {
    super.onDestroy()
    // Dismissed or finishing with the activity: the flow is over. Recreation keeps its state.
    if (isRemoving || requireActivity().isFinishing) {
      routers.remove(screenKey)
      onRetainedRelease()
    }
  }

  override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
