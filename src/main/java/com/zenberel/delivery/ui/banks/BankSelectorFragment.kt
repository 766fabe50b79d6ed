/*
 * Fragment that shows the chosen bank in a text field and, on tap, a single-choice dialog of
 * banks. It renders whatever BankSelectorPresenter pushes through BankSelectorView. It hands the
 * user's pick back through selectBank, and selectedBank reads the result straight from the
 * presenter.
 */
package com.zenberel.delivery.ui.banks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.banks.local.BankInfo2
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.alerts.showSingleChoiceDialog
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue

/**
 * Компонент ввода банка
 */
class BankSelectorFragment :
    BaseRoutingMvpFragment<BankSelectorView, BankSelectorPresenter>(),
    BankSelectorView {

    /**
     * Must be assigned before showBanks runs, or the lateinit access throws.
     */
    lateinit var authorizationManager: AuthorizationManager

    val selectedBank: BankInfo2?
        get() = presenter.selectedBank

    override fun showBanks(banks: List<BankInfo2>) {
        val bankItems = banks.map { SingleChoiceLayout.Item(text = StringValue.Raw(it.localName)) }
        // Preselects the courier's stored withdrawal bank, not the presenter's current choice, and
        // gives -1 when no bank id matches.
        val currentIndex = banks.indexOfFirst {
            authorizationManager.courier?.model?.withdrawalBankId == it.id
        }
        showSingleChoiceDialog(bankItems, currentIndex) {
            // The dialog returns a position, which maps back into banks because bankItems was
            // built in the same order.
            presenter.selectBank(banks[it])
        }
    }

    override fun showCannotChangeError() {
        showAlert(message = getString(br.delivery.R.string.profile_cannot_change))
    }

    override fun showSelectedBank(bank: BankInfo2?) {
        // A null bank leaves the field empty.
        requireView().findViewById<TextInputEditText>(ViewIds.bankEditText).setText(bank?.localName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(br.delivery.R.layout.bank_selector_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any tap on the container or on the field (an EditText takes its own touches) goes to the
        // presenter, which decides between the list and the error.
        requireView().findViewById<FrameLayout>(ViewIds.bankContainer).setOnClickListener { presenter.showBankSelector() }
        requireView().findViewById<TextInputEditText>(ViewIds.bankEditText).setOnClickListener { presenter.showBankSelector() }
    }
}
