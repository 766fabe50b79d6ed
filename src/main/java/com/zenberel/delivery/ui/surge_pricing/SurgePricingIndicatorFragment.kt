/*
 * Fragment side of the surge pricing indicator. It inflates one layout and fulfils the view
 * contract by toggling its root's visibility and filling a single TextView, while the presenter
 * decides which call to make.
 */
package com.zenberel.delivery.ui.surge_pricing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment

class SurgePricingIndicatorFragment : BaseRoutingMvpFragment<SurgePricingView, SurgePricingPresenter>(), SurgePricingView {
    override fun hide() {
        requireView().visibility = View.GONE
    }

    /**
     * requireView throws outside the view's lifetime, so hide and showText only work between
     * onCreateView and onDestroyView.
     */
    override fun showText(text: CharSequence) {
        requireView().visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.surgePricingTextView).text = text
    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.surge_pricing_indicator_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
