/*
 * Fragment helpers: a transaction builder that commits either asynchronously or immediately, a
 * guard that fills a container only when it is empty, a toast shortcut, and chainable setters that
 * add entries to a fragment's arguments bundle.
 */
package ru.mibetec.base.utils

import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.io.Serializable

fun FragmentManager.commit(
  commitNow: Boolean = false,
  transform: FragmentTransaction.() -> Unit
) {
  val transaction = this.beginTransaction()
  transaction.transform()

  if (commitNow) {
    transaction.commitNow()
  } else {
    transaction.commit()
  }
}

fun FragmentManager.replaceIfContainerEmpty(
  @IdRes id: Int, factory: () -> Fragment
) {
  val container = this.findFragmentById(id)
  if (container == null) {
    // The factory runs only when the container holds no fragment, so a fragment already there is
    // kept and no new instance is created.
    commit { replace(id, factory()) }
  }
}

fun Fragment.showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
  Toast.makeText(requireContext(), message, duration).show()
}

fun <T : Fragment> T.withParcelableArgument(key: String, parcelable: Parcelable): T {
  // Reusing the existing bundle keeps earlier arguments, and the same key replaces its old value.
  // Returning this lets calls chain.
  val args = this.arguments ?: Bundle()
  args.putParcelable(key, parcelable)
  arguments = args

  return this
}

fun <T : Fragment> T.withSerializableArgument(key: String, serializable: Serializable): T {
  val args = this.arguments ?: Bundle()
  args.putSerializable(key, serializable)
  arguments = args

  return this
}
