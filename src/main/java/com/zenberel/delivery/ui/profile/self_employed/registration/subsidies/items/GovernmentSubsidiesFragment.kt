/*
 * Shows the loaded subsidies as a checklist with a trailing "no subsidies" entry and forwards
 * every toggle, continue tap, retry and warning confirmation to GovernmentSubsidiesPresenter,
 * which decides what to render. The presenter switches the list area between progress, error and
 * content through the show methods, and separately swaps the next-step button with its spinner.
 * Dialogs for a server error, an empty selection and endangered subsidies are built with
 * AlertBuilder, and only the warning dialog's positive button calls back into the presenter. The
 * two flags are stored as arguments by newInstance and read lazily from the bundle.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.delivery.R

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationBaseFragment

import kotlinx.android.synthetic.main.government_subsidies_fragment.*

import moxy.ktx.moxyPresenter

import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView

class GovernmentSubsidiesFragment :
    SelfEmployedRegistrationBaseFragment<GovernmentSubsidiesPresenter>(),
    GovernmentSubsidiesView {

    override val presenter: GovernmentSubsidiesPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Lazy, so the bundle is read on first access only; requireArguments throws if the fragment
     * has no arguments, and a missing key reads as false.
     */
    val shouldShowRegistrationSteps: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_SHOW_REGISTRATION_STEPS)
    }
    /**
     * Same rules as shouldShowRegistrationSteps; neither flag is read anywhere inside this class.
     */
    val shouldDisplaySubsidiesWarning: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_DISPLAY_SUBSIDIES_WARNING)
    }

    override val step: SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES

    /**
     * Exists only between onViewCreated and onDestroyView, so showSubsidies must not be called
     * outside that window or adapter!! throws.
     */
    private var adapter: GovernmentSubsidiesAdapter? = null

    // Divider that leaves no offset after the last item
    private class SkipLastItemDecoration(context: Context) :
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        /**
         * Called once per child; the child at the last adapter position gets an empty offset. For
         * example, with three subsidies plus the "none" item the count is 4, so position 3 gets no
         * divider space.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    private fun onContinueButtonClicked(view: View) {
        presenter.onContinueClicked()
    }

    /**
     * Both parameters are unused; the signature only has to match the dialog button listener.
     */
    private fun onConfirmWarningClicked(di: DialogInterface, i: Int) {
        presenter.onWarningConfirmed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.government_subsidies_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so the adapter is not kept alive past the RecyclerView that uses
        // it.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Highlights this screen's step; the presenter may hide the whole indicator through
        // hideRegistrationSteps.
        registration_group_steps.activeStep = step
        // Callbacks hand the item id and new checked state to the presenter, which answers by
        // sending the full list again.
        adapter = GovernmentSubsidiesAdapter(
            onSubsidyCheckedChanged = { id, isActive -> presenter.onSubsidyToggled(id, isActive) },
            onNoSubsidiesCheckedChanged = { isActive -> presenter.onNoSubsidiesToggled(isActive) }
        )
        subsidies_list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = this@GovernmentSubsidiesFragment.adapter
            // Every toggle re-sends the whole list, so with no animator the rebound rows update
            // without change animations.
            itemAnimator = null
            val itemDecor = SkipLastItemDecoration(requireContext()).apply {
                // The !! throws if the divider drawable cannot be resolved.
                setDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.divider_government_subsidies
                    )!!
                )
            }
            addItemDecoration(itemDecor)
        }
        next_step_button.setOnClickListener { onContinueButtonClicked(it) }
    }

    override fun showSubsidies(items: List<BaseListAdapter>) {
        subsidies_content_group.visibility = View.VISIBLE
        subsidies_list.visibility = View.VISIBLE
        subsidies_error.visibility = View.GONE
        subsidies_progress.visibility = View.GONE
        // Requires the view to exist, since the adapter is created in onViewCreated.
        adapter!!.setItems(items)
    }

    override fun showSubsidiesError(error: Throwable) {
        subsidies_content_group.visibility = View.GONE
        subsidies_list.visibility = View.GONE
        subsidies_error.visibility = View.VISIBLE
        subsidies_progress.visibility = View.GONE
        with(subsidies_error) {
            showError(error)
            // Rebound each time an error is shown; retry asks the presenter to start a new load.
            onRetryAction = {
                presenter.onRetryClicked()
            }
        }
    }

    override fun showSubsidiesProgress() {
        subsidies_content_group.visibility = View.GONE
        subsidies_list.visibility = View.GONE
        subsidies_error.visibility = View.GONE
        subsidies_progress.visibility = View.VISIBLE
    }

    override fun showNextStepError(error: String) {
        AlertDialogView(
            context,
            AlertBuilder().apply {
                setMessage(error)
                // No listener is attached, so the presenter is not told when this dialog closes.
                setPositiveButton(R.string.ok, null)
            }.build()
        ).show()
    }

    override fun showMustSelectSubsidiesError() {
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                // The "no subsidies" label is passed as the format argument, so the message can
                // name the option that allows an empty selection.
                setMessage(
                    getString(
                        R.string.government_subsidies_not_selected,
                        getString(R.string.government_subsidies_no_subsidies)
                    )
                )
                // Only a cancel button; the user has to change the selection and tap continue
                // again.
                setNegativeButton(R.string.cancel, null)
            }.build()
        ).show()
    }

    override fun showWarnings(endangeredSubsidiesNames: List<String>) {
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setTitle(R.string.government_subsidies_danger_warning_title)
                // Each name becomes its own dash-prefixed line, e.g. ["A", "B"] gives "— A\n— B".
                setMessage(
                    getString(
                        R.string.government_subsidies_danger_warning_description,
                        endangeredSubsidiesNames.map { "— $it" }.joinToString("\n")
                    )
                )
                // The only way from this dialog back to the presenter; confirming starts the
                // submit.
                setPositiveButton(R.string.government_subsidies_danger_warning_continue) { di, i ->
                    onConfirmWarningClicked(di, i)
                }
                setNegativeButton(R.string.cancel, null)
            }.build()
        ).show()
    }

    override fun hideRegistrationSteps() {
        registration_group_steps.visibility = View.GONE
    }

    override fun hideNextStepProgress() {
        next_step_progress.visibility = View.GONE
        next_step_button.visibility = View.VISIBLE
    }

    override fun showNextStepProgress() {
        next_step_progress.visibility = View.VISIBLE
        // INVISIBLE keeps the button's layout space while the spinner shows, so the layout does
        // not jump.
        next_step_button.visibility = View.INVISIBLE
    }

    companion object {
        private const val EXTRA_SHOW_REGISTRATION_STEPS = "show_registration_steps"
        private const val EXTRA_DISPLAY_SUBSIDIES_WARNING = "display_subsidies_warning"

        /**
         * Use this instead of the constructor, because the lazy flags call requireArguments.
         */
        fun newInstance(showRegistrationSteps: Boolean, displaySubsidiesWarning: Boolean): GovernmentSubsidiesFragment {
            return GovernmentSubsidiesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_SHOW_REGISTRATION_STEPS, showRegistrationSteps)
                    putBoolean(EXTRA_DISPLAY_SUBSIDIES_WARNING, displaySubsidiesWarning)
                }
            }
        }
    }
}
