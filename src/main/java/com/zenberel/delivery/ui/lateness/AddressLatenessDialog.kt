/*
 * Shows a lateness notice. Its images depend on whether the address is late, and its title and
 * subtitle come from the fragment arguments. newInstance writes the three values under private
 * keys, and onCreateView reads them back while inflating and filling the layout, so they survive
 * recreation. The only button closes the dialog.
 */
package com.zenberel.delivery.ui.lateness

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.utils.ButtonPlus

class AddressLatenessDialog : AppCompatDialogFragment() {

    companion object {
        fun newInstance(isLate: Boolean, title: String, subtitle: String): AddressLatenessDialog {
            val addressLatenessDialog = AddressLatenessDialog()
            val bundle = Bundle()

            bundle.putBoolean(IS_LATE_EXTRA, isLate)
            bundle.putString(TITLE_EXTRA, title)
            bundle.putString(SUBTITLE_EXTRA, subtitle)

            addressLatenessDialog.arguments = bundle
            return addressLatenessDialog
        }

        private const val SUBTITLE_EXTRA = "SUBTITLE_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val IS_LATE_EXTRA = "IS_LATE_EXTRA"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.address_lateness_dialog, container)

        // The safe calls skip this block when no dialog exists. requestFeature has to run here,
        // before the dialog's content view is set, or Android throws.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }

        // Defaults to false, so a missing flag shows the in-time background and foreground images.
        val isLate = requireArguments().getBoolean(IS_LATE_EXTRA, false)

        val backgroundImageView = root.findViewById<ImageView>(ViewIds.latenessBackgroundImage)
        // The same flag picks both images, so background and foreground always come from the same
        // late or in-time pair.
        backgroundImageView.setImageResource(if (isLate) R.drawable.address_lateness_late_background else R.drawable.address_lateness_in_time_background)

        val foregroundImageView = root.findViewById<ImageView>(ViewIds.latenessForegroundImage)
        foregroundImageView.setImageResource(if (isLate) R.drawable.address_lateness_late_foreground else R.drawable.address_lateness_in_time_foreground)

        val titleTextView = root.findViewById<TextView>(ViewIds.latenessTitle)
        // A missing title or subtitle leaves the text view empty.
        titleTextView.text = arguments?.getString(TITLE_EXTRA)

        val subtitleTextView = root.findViewById<TextView>(ViewIds.latenessSubtitle)
        subtitleTextView.text = arguments?.getString(SUBTITLE_EXTRA)

        root.findViewById<ButtonPlus>(ViewIds.latenessCloseButton).setOnClickListener { onCloseClick() }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCloseClick() {
        // Dismisses the dialog directly; does nothing if no dialog exists.
        dialog?.dismiss()
    }
}
