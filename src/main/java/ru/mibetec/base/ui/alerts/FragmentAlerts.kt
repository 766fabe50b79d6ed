package ru.mibetec.base.ui.alerts

import androidx.fragment.app.Fragment
import br.delivery.R
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.alert

/**
 * Shows an alert in the fragment's context. Without buttons given there is a single default
 * positive button. positiveButtonActionListener, when set, replaces the positive button's listener.
 * onDismiss runs after any button tap and after cancelling.
 */
fun Fragment.showAlert(
    title: CharSequence? = null,
    message: CharSequence? = null,
    positiveButton: AlertButton? = AlertButton(getString(R.string.defaultPositiveButton)),
    negativeButton: AlertButton? = null,
    cancelable: Boolean = true,
    positiveButtonActionListener: (() -> Unit)? = null,
    onDismiss: () -> Unit = {}
) {
    val positive = if (positiveButton != null && positiveButtonActionListener != null) {
        AlertButton(positiveButton.text, positiveButtonActionListener)
    } else {
        positiveButton
    }
    requireContext().alert(title, message, positive, negativeButton, cancelable, onDismiss)
}

fun Fragment.showAlertDialog(
    title: CharSequence? = null,
    message: CharSequence? = null,
    positiveButton: AlertButton? = AlertButton(getString(R.string.defaultPositiveButton)),
    negativeButton: AlertButton? = null
) {
    showAlert(title, message, positiveButton, negativeButton)
}

@JvmName("showAlertDialogIn")
fun showAlertDialog(
    fragment: Fragment,
    title: CharSequence? = null,
    message: CharSequence? = null,
    positiveButton: AlertButton? = AlertButton(fragment.getString(R.string.defaultPositiveButton)),
    negativeButton: AlertButton? = null
) {
    fragment.showAlertDialog(title, message, positiveButton, negativeButton)
}

fun Fragment.showErrorAlert(title: CharSequence?, message: CharSequence?) {
    showAlert(title, message)
}

fun Fragment.showFragmentAlert(title: CharSequence? = null, message: CharSequence? = null) {
    showAlert(title, message)
}

/**
 * A bottom panel with the items and no tick on any of them; onItemSelected gets the tapped index.
 */
fun Fragment.showContextMenu(
    title: String,
    items: List<SingleChoiceLayout.Item>,
    onItemSelected: (Int) -> Unit
) {
    SingleChoiceBottomDialog(requireContext(), title, items, null, onItemSelected).show()
}

/**
 * A bottom panel without a title; the item at selectedIndex is ticked (none when it is out of
 * range, e.g. -1).
 */
fun Fragment.showSingleChoiceDialog(
    items: List<SingleChoiceLayout.Item>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit
) {
    SingleChoiceBottomDialog(requireContext(), "", items, selectedIndex, onItemSelected).show()
}
