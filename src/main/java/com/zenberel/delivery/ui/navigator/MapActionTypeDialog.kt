/*
 * Shows an untitled dialog with two map options and a cancel button. Option taps are forwarded to
 * whatever MapActionListener is in the listener field, and cancel dismisses the dialog.
 */
package com.zenberel.delivery.ui.navigator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import br.delivery.R
import br.delivery.R.id as ViewIds

class MapActionTypeDialog: AppCompatDialogFragment() {

    companion object {
        fun newInstance(): MapActionTypeDialog {
            val dialog = MapActionTypeDialog()

            val args = Bundle()
            dialog.arguments = args

            return dialog
        }
    }


    /**
     * This callback receives the user's choice. Which layout calls which method is fixed by the
     * click handlers below.
     */
    interface MapActionListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    var listener: MapActionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.map_action_type_fragment, container)
        // Clears the window's default background and title bar so that only the inflated layout is
        // visible.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RelativeLayout>(ViewIds.firstOptionLayout).setOnClickListener { onFirstOptionClicked(it) }
        view.findViewById<RelativeLayout>(ViewIds.secondOptionLayout).setOnClickListener { onSecondOptionClicked(it) }
        view.findViewById<TextView>(ViewIds.cancelButton).setOnClickListener { onCancelClicked(it) }
    }

    /**
     * The first option layout reports the secondary action and the second reports the primary one.
     * With no listener set, a tap does nothing and the dialog stays open.
     */
    private fun onFirstOptionClicked(view: View) {
        listener?.onSecondaryAction()
    }

    private fun onSecondOptionClicked(view: View) {
        listener?.onPrimaryAction()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }
}
