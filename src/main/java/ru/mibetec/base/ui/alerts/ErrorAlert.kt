@file:JvmName("ErrorAlertKt")

package ru.mibetec.base.ui.alerts

import androidx.fragment.app.Fragment

/**
 * Shows an error alert with the given title and message and one dismissing button.
 */
fun Fragment.showErrorAlert(title: CharSequence, message: CharSequence) {
    AlertDialogView(
        requireContext(),
        AlertBuilder()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .build()
    ).show()
}
