/*
 * Shows single-tap booking choices in a number picker and sends the picked index back to its
 * presenter. The presenter moves it between three states that hide each other. showLoading leaves
 * only the progress visible. showVariants fills and shows the picker. showMessage shows only text.
 * The accept button is enabled only by showVariants, so a click carries an index into the list
 * that was last shown.
 */
package com.zenberel.delivery.ui.orders.available.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import kotlinx.android.synthetic.main.single_tap_booking_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisible

class SingleTapBookingFragment : BaseMoxyFragment<SingleTapBookingPresenter>(), SingleTapBookingView {
    /**
     * Obtained through Moxy from the injected provider, so it outlives view recreation;
     * createPresenter returns this same instance to the click handler.
     */
    override val presenter by moxyPresenter { presenterProvider.get() }

    override fun createPresenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.single_tap_booking_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btn_accept.setOnClickListener {
            // The picker value is the index of the selected variant
            createPresenter().onVariantSelected(picker.getValue())
        }

        // Turn off wrapping selector wheel
        picker.wrapSelectorWheel = false
    }

    /**
     * Disables accept so nothing can be picked while times are still being fetched.
     */
    override fun showLoading() {
        background.setVisible(false)
        message.setVisible(false)
        picker.setVisible(false)
        progress.setVisible(true)
        btn_accept.isEnabled = false
    }

    override fun showVariants(variants: List<String>) {
        background.setVisible(true)
        message.setVisible(false)
        picker.setVisible(true)
        progress.setVisible(false)
        btn_accept.isEnabled = true
        picker.minValue = 0
        // The range 0..size-1 lines up with the presenter's list of times: three variants give
        // picker values 0 to 2. The presenter sends only non-empty lists here.
        picker.maxValue = variants.size - 1
        // Maps each picker index to its label, e.g. value 2 shows variants[2]. Labels, unlike a
        // formatter, show on the selected row before the picker is first touched.
        picker.displayedValues = variants.toTypedArray()
    }

    /**
     * Used for both the empty result and a fetch error; it hides the picker and disables accept,
     * so no stale index can be sent.
     */
    override fun showMessage(text: String) {
        background.setVisible(false)
        message.setVisible(true)
        picker.setVisible(false)
        progress.setVisible(false)
        message.text = text
        btn_accept.isEnabled = false
    }

    override fun setAcceptButtonText(text: String) {
        btn_accept.text = text
    }

    override fun setTitle(text: String) {
        text_title.text = text
    }
}
