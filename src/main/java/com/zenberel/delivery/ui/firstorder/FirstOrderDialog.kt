/*
 * Shows a fixed first-order dialog from a layout with one dismiss button. onCreateDialog clears
 * the window background, onCreateView inflates the content, onStart sizes the window after the
 * dialog is shown, and onViewCreated wires the button to dismiss.
 */
package com.zenberel.delivery.ui.firstorder

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.utils.ButtonPlus
import dagger.android.support.DaggerAppCompatDialogFragment
import ru.mibetec.base.utils.fragmentDpToPxInt

class FirstOrderDialog : DaggerAppCompatDialogFragment() {

    companion object {
        fun newInstance(): FirstOrderDialog {
            return FirstOrderDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background means only the layout's own background and shape are
        // visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.first_order_dialog_fragment, container)
    }

    override fun onStart() {
        super.onStart()

        // Full screen width minus a 64dp margin
        dialog!!.window!!.setLayout(resources.displayMetrics.widthPixels - fragmentDpToPxInt(64), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ButtonPlus>(ViewIds.firstOrderDismissButton).setOnClickListener { dismissDialog() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dismissDialog() {
        dismiss()
    }
}
