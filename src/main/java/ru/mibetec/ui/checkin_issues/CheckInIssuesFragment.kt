/*
 * Shows the check-in issue choices for an order as a radio group and relays user actions to
 * CheckInIssuesPresenter, which drives the screen through the CheckInIssuesView methods. Order id,
 * address id and optional location arrive in the arguments bundle as a Parcelable Parameters built
 * by create, and are read lazily. Radio buttons are built at runtime, and each is tagged with its
 * CheckinIssue so the checked-change listener and setSelectedReturn can map a button back to its
 * issue. The isSettingChecked flag keeps selections made from code from being reported to the
 * presenter as user choices.
 */
package ru.mibetec.ui.checkin_issues

import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseLinearLayout
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.model.fail_delivery.local.MelneRenError
import br.delivery.R.string as CheckInIssuesStrings
import br.delivery.R.layout as CheckInIssuesLayouts
import br.delivery.R.dimen as CheckInIssuesDimens
import br.delivery.R.id as CheckInIssuesIds
import br.delivery.R.color as CheckInIssuesColors

class CheckInIssuesFragment : BaseMoxyFragment<CheckInIssuesPresenter>(), CheckInIssuesView {

    /**
     * Written and read in the same field order: order id, address id, then the nullable location.
     */
    data class Parameters(
        val orderId: String,
        val addressId: String,
        val location: Location?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(orderId)
            out.writeString(addressId)
            out.writeParcelable(location, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parameters> = ParametersCreator()
        }

        private class ParametersCreator : Parcelable.Creator<Parameters> {
            override fun createFromParcel(parcel: Parcel): Parameters {
                // Both ids are force-unwrapped, so a null string in the parcel throws; location
                // may be null.
                return Parameters(
                    orderId = parcel.readString()!!,
                    addressId = parcel.readString()!!,
                    location = parcel.readParcelable(Parameters::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The presenter comes from presenterProvider, through moxy's presenter delegate.
     */
    override val presenter: CheckInIssuesPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Read on first access. It throws if the fragment was built without create, because the
     * arguments or the Parameters entry would be missing.
     */
    val parameters: Parameters by lazy {
        requireArguments().getParcelable<Parameters>(ARGUMENT_PARAMETERS)!!
    }

    // Suppresses the checked-change callback while the selection is set from code
    private var isSettingChecked = false

    companion object {
        private const val ARGUMENT_PARAMETERS = "parameters"

        fun create(orderId: String, addressId: String, location: Location?): CheckInIssuesFragment {
            return CheckInIssuesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        ARGUMENT_PARAMETERS,
                        Parameters(orderId, addressId, location)
                    )
                }
            }
        }
    }

    override val screen: Screen get() = OtherScreen

    /**
     * Back is always reported as handled, and the reaction is left to presenter.onBack.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(CheckInIssuesLayouts.fragmentCheckInIssues, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(CheckInIssuesIds.toolbar).setNavigationOnClickListener {
            presenter.onBack()
        }

        // Each button's tag holds its CheckinIssue, set in createIssueButton, so the checked id
        // maps back to an issue. Changes made while isSettingChecked is true are ignored.
        requireView().findViewById<RadioGroup>(CheckInIssuesIds.issuesGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                if (!isSettingChecked) {
                    val checkedIssue = group.findViewById<AppCompatRadioButton>(checkedId).tag as CheckinIssue
                    presenter.onReturnOptionSelected(checkedIssue)
                }
            }

        requireView().findViewById<SwipeRefreshLayout>(CheckInIssuesIds.swipeRefresh).setOnRefreshListener {
            presenter.onRetry()
        }

        // The content and the empty text both start hidden until the presenter calls
        // showFailDeliveries or showMainContent.
        requireView().findViewById<BaseLinearLayout>(CheckInIssuesIds.contentLayout).visibility = View.GONE
        requireView().findViewById<TextView>(CheckInIssuesIds.emptyText).visibility = View.GONE

        requireView().findViewById<Button>(CheckInIssuesIds.submitButton).setOnClickListener {
            presenter.onSubmitClicked()
        }
    }

    override fun lockInput() {
        // Touches on the content layout stay blocked until unlockInput clears the flag.
        requireView().findViewById<BaseLinearLayout>(CheckInIssuesIds.contentLayout).blockTouches = true
    }

    override fun unlockInput() {
        requireView().findViewById<BaseLinearLayout>(CheckInIssuesIds.contentLayout).blockTouches = false
    }

    override fun setLoading(loading: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(CheckInIssuesIds.swipeRefresh).isRefreshing = loading
    }

    /**
     * Shows the content and hides the empty text. It then drops all old buttons, so repeated calls
     * rebuild the list instead of appending. An empty list leaves an empty group with the content
     * still visible.
     */
    override fun showFailDeliveries(issues: List<CheckinIssue>) {
        requireView().findViewById<BaseLinearLayout>(CheckInIssuesIds.contentLayout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(CheckInIssuesIds.emptyText).visibility = View.GONE
        val group = requireView().findViewById<RadioGroup>(CheckInIssuesIds.issuesGroup)
        group.removeAllViews()
        issues.forEach {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The same horizontal margin is applied on both sides, with no vertical margin.
            layoutParams.setMargins(
                resources.getDimensionPixelSize(CheckInIssuesDimens.issueMargin), 0,
                resources.getDimensionPixelSize(CheckInIssuesDimens.issueMargin), 0
            )
            group.addView(createIssueButton(it), layoutParams)
        }
    }

    override fun setSelectedReturn(issue: CheckinIssue?) {
        // Raised around the programmatic changes below so the checked-change listener does not
        // pass them to the presenter as a user choice.
        isSettingChecked = true
        val group = requireView().findViewById<RadioGroup>(CheckInIssuesIds.issuesGroup)
        if (issue == null) {
            group.clearCheck()
        } else {
            // Every child is cast to RadioButton and matched by issue id, not identity, so an
            // equal issue from a newer list still selects its button. Each button is set, which
            // unchecks every non-matching one.
            for (i in 0 until group.childCount) {
                val view = group.getChildAt(i) as RadioButton
                val returnOpt = view.tag as CheckinIssue

                view.isChecked = returnOpt.id == issue.id
            }
        }
        isSettingChecked = false
    }

    override fun showSubmitProgress() {
        requireView().findViewById<ProgressBar>(CheckInIssuesIds.submitProgress).visibility = View.VISIBLE
    }

    override fun hideSubmitProgress() {
        requireView().findViewById<ProgressBar>(CheckInIssuesIds.submitProgress).visibility = View.GONE
    }

    override fun disableSubmitButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is disabled.
        requireView().findViewById<Button>(CheckInIssuesIds.submitButton).visibility = View.INVISIBLE
    }

    override fun enableSubmitButton() {
        requireView().findViewById<Button>(CheckInIssuesIds.submitButton).visibility = View.VISIBLE
    }

    override fun showHeaderAndMessage(message: CharSequence, subtitle: CharSequence) {
        requireView().findViewById<TextView>(CheckInIssuesIds.messageText).text = message
        requireView().findViewById<TextView>(CheckInIssuesIds.subtitleText).text = subtitle
    }

    override fun setSubmitText(title: CharSequence) {
        requireView().findViewById<Button>(CheckInIssuesIds.submitButton).text = title
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(CheckInIssuesIds.toolbar).title = title
    }

    override fun showError(
        error: MelneRenError,
        title: CharSequence,
        message: CharSequence
    ) {
        // The positive button hands the same error back to presenter.onErrorAction.
        showAlert(
            title = title,
            message = message,
            positiveButtonActionListener = { presenter.onErrorAction(error) })
    }

    override fun showEmptyOrderMessage() {
        showAlert(
            message = resources.getString(
                CheckInIssuesStrings.emptyOrder
            )
        )
    }

    override fun showMainContent() {
        // Hides the content layout and shows the empty text, the reverse of what
        // showFailDeliveries does.
        requireView().findViewById<BaseLinearLayout>(CheckInIssuesIds.contentLayout).visibility = View.GONE
        requireView().findViewById<TextView>(CheckInIssuesIds.emptyText).visibility = View.VISIBLE
    }

    /**
     * A generated id lets RadioGroup track which button is checked and pass that id to the
     * listener. The tag carries the issue for the lookups in the listener and in
     * setSelectedReturn, and padding and minimum height are given in dp and converted to pixels.
     */
    private fun createIssueButton(issue: CheckinIssue): RadioButton {
        val radioButton = AppCompatRadioButton(context)
        radioButton.id = ViewCompat.generateViewId()
        radioButton.tag = issue
        radioButton.text = issue.name
        radioButton.setTextColor(ContextCompat.getColor(requireContext(), CheckInIssuesColors.issueText))
        radioButton.textSize = 16f
        radioButton.setPadding(
            dpToPxInt(8),
            dpToPxInt(6),
            0,
            dpToPxInt(6)
        )
        radioButton.minimumHeight = dpToPxInt(48)
        return radioButton
    }

}
