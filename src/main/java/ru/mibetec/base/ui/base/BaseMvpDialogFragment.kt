/*
 * Full-screen Dagger dialog fragment whose presenter has the dialog as its view while it is
 * started. onStart stretches the window to match the parent, sends the back key to onBackPressed,
 * and then attaches the view; onStop detaches it. The fragment itself must implement V, because
 * the cast to V is unchecked.
 */
package ru.mibetec.base.ui.base

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.StyleRes
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject
import ru.mibetec.base.R

abstract class BaseMvpDialogFragment<V, P : AttachablePresenter<V>> : DaggerAppCompatDialogFragment(), BackPressListener {

  @Inject
  lateinit var presenter: P

  val viewCache = mutableMapOf<Int, View>()

  @StyleRes
  override fun getTheme() = R.style.dialogTheme

  private fun onKeyBack(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
    return when (keyCode) {
      // Only the key-up of back is passed on; the key-down and all other keys return false, so the
      // dialog keeps its default handling of them.
      KeyEvent.KEYCODE_BACK -> when (event.action) {
        KeyEvent.ACTION_UP -> onBackPressed()
        else -> false
      }
      else -> false
    }
  }

  override fun onStart() {
    super.onStart()
    val dialog = dialog!!
    with(dialog.window!!) {
      setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    dialog.setOnKeyListener { di, keyCode, event -> onKeyBack(di, keyCode, event) }
    @Suppress("UNCHECKED_CAST")
    presenter.attachView(this as V)
  }

  override fun onStop() {
    super.onStop()
    presenter.detachView()
  }

  open fun clearViewCache() {
    viewCache.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }
}
