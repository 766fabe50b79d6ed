/*
 * Test screen that formats sample amounts in one country's currency and logs amounts typed into an
 * input field. The country is written into the arguments bundle by newInstance and read back
 * lazily on first access. onViewCreated labels three buttons with fixed amounts formatted for that
 * country, then attaches a watcher that logs each amount it reports. Tapping a button copies its
 * formatted text into the input field.
 */
package com.zenberel.delivery.ui.test_utils.currency_input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.format.currency.CurrencyAmountWatcher
import app.format.currency.CurrencyFormatProviderImpl
import app.core.base.logging.Logger
import br.delivery.R
import java.math.BigDecimal
import kotlinx.android.synthetic.main.test_currency_input_fragment.*
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class TestCurrencyInputFragment : BaseRoutingFragment() {
    /**
     * Throws if the fragment was created without arguments, or without this key, since the result
     * is cast to a non-null Country.
     */
    val country: Country by lazy {
        requireArguments().getSerializable(COUNTRY_KEY) as Country
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.test_currency_input_fragment,
        container,
        false,
    )

    override val screen: Screen
        get() = OtherScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityBar.setTitle("Test currency input")
        // The samples cover two decimal places, a seven-digit whole part and a single fractional
        // digit.
        setupAmountButton(predefinedAmount, BigDecimal("1234.56"))
        setupAmountButton(predefinedAmount2, BigDecimal("1000000.00"))
        setupAmountButton(predefinedAmount3, BigDecimal("100.1"))

        // Builds its own format utils instead of sharing the ones each button creates.
        val formatUtils = CurrencyFormatProviderImpl(country).getFormatUtils()
        tf_currencyInput_input.addTextWatcher(CurrencyAmountWatcher(formatUtils) { newAmount ->
            Logger.debug("Currency", "On amount entered: $newAmount")
        })
    }

    private fun setupAmountButton(button: Button, amount: BigDecimal) {
        val formatUtils = CurrencyFormatProviderImpl(country).getFormatUtils()
        // Formatted once here; the click listener reuses this string instead of formatting again.
        val amountFormatted = formatUtils.format(amount)
        button.text = amountFormatted

        button.setOnClickListener {
            tf_currencyInput_input.text = amountFormatted
        }
    }

    companion object Factory {
        /**
         * Storing the country in arguments lets the lazy country property find it even after the
         * fragment is recreated.
         */
        fun newInstance(country: Country) = TestCurrencyInputFragment().apply {
            arguments = Bundle().apply {
                putSerializable(COUNTRY_KEY, country)
            }
        }

        /**
         * The same key is used both to write the country here and to read it back in the country
         * property.
         */
        private const val COUNTRY_KEY = "country"
    }
}
