/*
 * Root screen of the country selection flow: a button that shows the proposed country with its
 * flag inline, and a confirm button. Clicks are forwarded to the Moxy presenter, which
 * createPresenter returns from the lazy delegate rather than building a new one. The presenter
 * redraws the screen through showSelectedCountry.
 */
package com.zenberel.delivery.ui.country.root

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.getDrawableCompat
import ru.mibetec.base.utils.getLocalizedResources

class SelectCountryRootFragment : BaseMoxyFragment<SelectCountryRootPresenter>(), SelectCountryView {

    companion object {
        fun newInstance(): SelectCountryRootFragment = SelectCountryRootFragment()
    }

    /**
     * Moxy scopes the presenter obtained from presenterProvider to this fragment and reuses it
     * when the fragment is recreated.
     */
    private val presenterDelegate by moxyPresenter {
        presenterProvider.get()
    }

    override fun showSelectedCountry(country: Country) {
        // Strings come from resources for the country's systemLocale, not the device locale, so
        // every text on this screen switches language with the selected country.
        val localizedContext = requireActivity().getLocalizedResources(country.systemLocale)
        val mark = "{flag}"
        val text = localizedContext.getString(
            R.string.select_country_root_country_btn_text,
            mark,
            country.countryNameLocal
        )
        val spannable = SpannableStringBuilder(text)
        val flagDrawable = requireContext().getDrawableCompat(getFlagResId(country))!!
        // Bounds are scaled to three quarters of the intrinsic size, and the integer division
        // happens first: a width of 64 gives 64/4*3 = 48, and a width of 30 gives 7*3 = 21.
        flagDrawable
            .setBounds(0, 0, flagDrawable.intrinsicWidth / 4 * 3, flagDrawable.intrinsicHeight / 4 * 3)
        // Replace the placeholder with the scaled-down flag image
        val start = text.indexOf(mark, 0)
        // If the localized string lacks the placeholder, the text is shown without a flag.
        if (start != -1) {
            spannable.setSpan(
                ImageSpan(flagDrawable, DynamicDrawableSpan.ALIGN_BASELINE),
                start,
                start + mark.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        requireView().findViewById<TextView>(ViewIds.titleTextView).text =
            localizedContext.getString(R.string.select_country_root_title)
        requireView().findViewById<TextView>(ViewIds.countryTextView).text = spannable
        requireView().findViewById<LinearLayout>(ViewIds.countryButton).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.confirmButton).text =
            localizedContext.getString(R.string.select_country_root_yes_btn_text)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.select_country_root_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(ViewIds.countryButton).setOnClickListener { createPresenter().selectCountry() }
        requireView().findViewById<Button>(ViewIds.confirmButton).setOnClickListener { createPresenter().confirmSelection() }
    }

    override fun createPresenter(): SelectCountryRootPresenter {
        return presenterDelegate
    }
}
