/*
 * Shows one registration step as a vertical list built from the step's form blocks. Decorations,
 * text fields and the rules checkbox become plain views, and every other field kind becomes a
 * child fragment hosted in a generated FrameLayout. Each item view gets a visibility listener on
 * its block; listeners are registered while the list is built and removed in onDestroyView, so a
 * recreated view starts with no stale bindings. The presenter receives next-button and rules
 * clicks, and it calls back to show or hide the button, set its title, or open a URL. A focus
 * watcher hides the keyboard whenever focus leaves the item list for anything other than an
 * editable text box in that list.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.ViewCompat
import br.delivery.R
import com.zenberel.delivery.R.id as ViewIds
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.decor.SpacerDecor
import com.zenberel.delivery.model.registration.form.items.decor.TextDecor
import com.zenberel.delivery.model.registration.form.items.fields.BankDetailsField
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import com.zenberel.delivery.model.registration.form.items.fields.HasBicycleField
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.items.fields.RulesAcceptedField
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.model.registration.form.structure.BooleanField
import com.zenberel.delivery.model.registration.form.structure.RegistrationFileField
import com.zenberel.delivery.model.registration.form.structure.FormBlock
import com.zenberel.delivery.model.registration.form.structure.FormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField
import com.zenberel.delivery.ui.EditTextNonEditable
import com.zenberel.delivery.ui.authorization.registration.blocks.CheckboxFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.CitizenshipFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.BirthdayFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.PreferredEmploymentFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBicycleFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFieldDescriptionView
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFileFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationHeaderDecorView
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationImageFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRulesFieldView
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTextFieldView
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.TurkishWorkingTypeFieldFragment
import com.zenberel.delivery.ui.web_view.WebViewActivity
import com.zenberel.utils.ButtonPlus
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.fragmentDpToPxInt

class RegistrationStepFragment : BaseMoxyFragment<RegistrationStepPresenter>(), RegistrationStepView {
    /**
     * Read lazily from the arguments written by newInstance. requireArguments throws if the
     * fragment was created without arguments, and a missing key yields 0.
     */
    val stepIndex: Int by lazy { requireArguments().getInt(ARGUMENT_STEP_INDEX) }

    override val presenter: RegistrationStepPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * [FormStep] that the fragment is representing.
     */
    lateinit var registrationStep: FormStep

    /**
     * [RegistrationForm] to which the step is attached.
     */
    lateinit var registrationForm: RegistrationForm

    /**
     * Holds the bindings between [FormBlock] and the listener that keeps its view's visibility in sync.
     */
    private val pendingItemBindings = mutableListOf<Pair<FormBlock, FormBlock.VisibilityListener>>()

    /**
     * attachToRoot is false because the fragment manager attaches the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.registration_step_fragment, container, false)
    }

    /**
     * Listeners are removed before super so that blocks stop writing to views that are being torn
     * down. The view cache is cleared afterwards, so lookups after a recreation query the new
     * hierarchy instead of returning detached views.
     */
    override fun onDestroyView() {
        unbindItems()
        super.onDestroyView()
        viewsById.clear()
    }

    /**
     * registrationStep must already be assigned when this runs, because the button tag reads its
     * index and a lateinit property throws if read unset. The listed blocks come from the
     * presenter's step, not from registrationStep.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findChildView(ViewIds.nextButton) as ButtonPlus).setOnClickListener { presenter.onContinueClicked() }
        (findChildView(ViewIds.nextButton) as ButtonPlus).tag = "complete_step_${registrationStep.index}_button"

        // if focus left a view inside the items container
        (findChildView(ViewIds.itemsContainer) as LinearLayout).viewTreeObserver.addOnGlobalFocusChangeListener { oldFocusedView, newFocusedView ->
            if (oldFocusedView != null && isViewInside(oldFocusedView, findChildView(ViewIds.itemsContainer) as? LinearLayout ?: return@addOnGlobalFocusChangeListener)) {
                // but gained its focus on other view which is not EditText inside our item view,
                // then hide keyboard
                val gainedFocusInside = newFocusedView is EditText &&
                        newFocusedView !is EditTextNonEditable &&
                        isViewInside(newFocusedView, findChildView(ViewIds.itemsContainer) as? LinearLayout ?: return@addOnGlobalFocusChangeListener)

                // The keyboard stays open only when focus moves to an editable EditText inside the
                // list. If the new focus is null, is not an EditText, is an EditTextNonEditable,
                // or lies outside the container, the keyboard is hidden via the newly focused
                // view, or via the container when focus went nowhere.
                if (!gainedFocusInside) {
                    (newFocusedView ?: findChildView(ViewIds.itemsContainer)!!).hideKeyboard()
                }
            }
        }
        // This runs on every view creation, and the earlier bindings were already cleared in
        // onDestroyView, so each block ends up with exactly one listener from this fragment.
        displayBlocks(presenter.getRegistrationStep().blocks)
    }

    /**
     * Checks only strict ancestors, so passing the container itself returns false. The loop ends
     * at the top of the hierarchy, where the parent is null or is not a View.
     */
    private fun isViewInside(view: View, container: ViewGroup): Boolean {
        var parent = view as View?
        while (true) {
            // Climbs one level per pass. A parent that is not a View, such as the root's view
            // parent, stops the walk with false.
            parent = parent?.parent as? View ?: return false
            if (parent == container) {
                return true
            }
        }
    }

    /**
     * Views are appended in block order, so the step's block list sets the on-screen order. Field
     * fragments use the registration parameter name as their tag, or a fixed name for dedicated
     * field kinds. Because addFieldFragment looks fragments up by that tag, the tag is what lets a
     * restored fragment be matched back to its block. Any block type not listed here throws
     * IllegalStateException, so a new block type needs a new branch.
     */
    private fun displayBlocks(blocks: List<FormBlock>) {
        blocks.forEach { block ->
            val view = when (block) {
                is HeaderDecor -> addItemView(RegistrationHeaderDecorView(requireContext()).apply { item = block })
                is SpacerDecor -> addItemView(Space(requireContext()), LinearLayout.LayoutParams.MATCH_PARENT, fragmentDpToPxInt(block.sizeDip))
                is TextDecor -> addItemView(RegistrationFieldDescriptionView(requireContext()).apply { item = block })
                is TextRegistrationField -> addItemView(RegistrationTextFieldView(requireContext()).apply { item = block })
                is RegistrationImageField -> addFieldFragment(block.registrationParam.paramName) { containerId -> attachFieldArguments(RegistrationImageFieldFragment(), containerId, registrationStep, block) }
                is BooleanField -> addFieldFragment(block.registrationParam.paramName) { containerId -> attachFieldArguments(CheckboxFieldFragment(), containerId, registrationStep, block) }
                is RegistrationFileField -> addFieldFragment(block.registrationParam.paramName) { containerId -> attachFieldArguments(RegistrationFileFieldFragment(), containerId, registrationStep, block) }
                is TransportTypeField -> addFieldFragment("transport_type") { containerId -> attachFieldArguments(RegistrationTransportTypeFieldFragment(), containerId, registrationStep, block) }
                is BankDetailsField -> addFieldFragment("bank_account") { containerId -> attachFieldArguments(RegistrationBankAccountFieldFragment(), containerId, registrationStep, block) }
                is BirthDateField -> addFieldFragment("birthday") { containerId -> attachFieldArguments(BirthdayFieldFragment(), containerId, registrationStep, block) }
                is RulesAcceptedField -> addItemView(
                        RegistrationRulesFieldView(requireContext()).apply {
                            // The rules item is a plain view, not a fragment, so it has no tag and
                            // nothing is restored for it.
                            item = block
                            // Rules clicks go to the presenter's showStepHint rather than opening
                            // a URL directly.
                            onRulesClicked = {
                                presenter.showStepHint()
                            }
                        }
                )
                is PromoCodeField -> addFieldFragment("promo_code") { containerId -> attachFieldArguments(RegistrationPromoCodeFieldFragment(), containerId, registrationStep, block) }
                is CitizenshipField -> addFieldFragment("citizenship") { containerId -> attachFieldArguments(CitizenshipFieldFragment(), containerId, registrationStep, block) }
                is PreferredEmploymentTypeField -> addFieldFragment("preferred_employment_type") { containerId -> attachFieldArguments(PreferredEmploymentFieldFragment(), containerId, registrationStep, block) }
                is TurkishWorkingTypeField -> addFieldFragment("turkish_working_type") { containerId -> attachFieldArguments(TurkishWorkingTypeFieldFragment(), containerId, registrationStep, block) }
                is HasBicycleField -> addFieldFragment("has_bicycle") { containerId -> attachFieldArguments(RegistrationBicycleFieldFragment(), containerId, registrationStep, block) }
                is RegionField -> addFieldFragment("region_id") { containerId -> attachFieldArguments(RegistrationRegionFieldFragment(), containerId, registrationStep, block) }
                else -> throw IllegalStateException("Unknown item: ${block::class.java.simpleName}")
            }

            // The initial state is applied here because the listener only reacts to later changes.
            view.setVisible(block.isVisible)
            // Called for every branch, including decorations, so any block can be shown or hidden
            // by the form.
            bindItemVisibility(block, view)
        }
    }

    /**
     * The pair is stored so unbindItems can detach this exact listener instance from its block
     * later.
     */
    private fun bindItemVisibility(block: FormBlock, view: View) {
        val listener = VisibilityListener(view, block)
        block.addVisibilityListener(listener)
        pendingItemBindings.add(block to listener)
    }

    /**
     * Removes every listener registered by bindItemVisibility, then empties the list so a second
     * call does nothing.
     */
    private fun unbindItems() {
        pendingItemBindings.forEach { it.first.removeVisibilityListener(it.second) }
        pendingItemBindings.clear()
    }

    /**
     * The shared type parameter T ties the fragment's field type to the block passed in, so a
     * fragment cannot be given arguments for a different field class.
     */
    private fun <T : RegistrationField> attachFieldArguments(
        fragment: RegistrationFieldFragment<T>,
        containerId: Int,
        step: FormStep,
        registrationField: T
    ): RegistrationFieldFragment<T> {
        // The container id goes into the arguments so that a restored fragment can report it back
        // through containerId in addFieldFragment.
        fragment.arguments = RegistrationFieldFragment.createArguments(containerId, step, registrationField)
        return fragment
    }

    /**
     * By default the item is as wide as the list and as tall as its content. Spacers override the
     * height.
     */
    private fun addItemView(
        view: View,
        width: Int = LinearLayout.LayoutParams.MATCH_PARENT,
        height: Int = LinearLayout.LayoutParams.WRAP_CONTENT
    ): View {
        val params = LinearLayout.LayoutParams(width, height)
        view.layoutParams = params
        (findChildView(ViewIds.itemsContainer) as LinearLayout).addView(view)
        return view
    }

    /**
     * Adds the child "RegistrationFieldFragment" with [tag] to [childFragmentManager]. If the fragment already exists it uses it.
     */
    private fun addFieldFragment(
        tag: String,
        fragmentProvider: (containerId: Int) -> RegistrationFieldFragment<*>
    ): View {
        // After a state restore, the child fragment manager may already hold a fragment under this
        // tag.
        val fragment = childFragmentManager.findFragmentByTag(tag) as? RegistrationFieldFragment<*>
        // Reusing the restored fragment's container id gives the new FrameLayout the id that the
        // fragment expects to be placed into. Only new fragments get a freshly generated id.
        val containerId = fragment?.containerId ?: ViewCompat.generateViewId()
        // The FrameLayout must be in the hierarchy before the transaction runs, because adding the
        // fragment looks up its container by this id.
        val view = addItemView(FrameLayout(requireContext()).apply { id = containerId })
        if (fragment == null) {
            // commitNow runs synchronously, so the field fragment is attached before the next
            // block is processed. A restored fragment skips this step and is not added twice.
            childFragmentManager.beginTransaction()
                    .add(containerId, fragmentProvider(containerId), tag)
                    .commitNow()
        }
        return view
    }

    /**
     * "Enabled" here means visible; the button is never set to disabled.
     */
    override fun enableNextButton() {
        (findChildView(ViewIds.nextButton) as ButtonPlus).visibility = View.VISIBLE
    }

    /**
     * GONE also removes the button's space from the layout.
     */
    override fun disableNextButton() {
        (findChildView(ViewIds.nextButton) as ButtonPlus).visibility = View.GONE
    }

    override fun setButtonTitle(title: String) {
        (findChildView(ViewIds.nextButton) as ButtonPlus).text = title
    }

    /**
     * Only found views are stored, since the also block runs on non-null results only. A missed id
     * is queried again on the next call.
     */
    private val viewsById = mutableMapOf<Int, View?>()

    fun findChildView(id: Int): View? {
        viewsById[id]?.let { return it }
        // Returns null when the fragment has no view, before onCreateView or after onDestroyView,
        // and nothing is cached in that case.
        return view?.findViewById<View>(id)?.also { viewsById[id] = it }
    }

    override fun showMessage(url: String) {
        // The suffix check is case-sensitive, so a URL ending in ".PDF" opens in WebViewActivity
        // instead.
        if (url.endsWith(".pdf")) {
            // Hands the PDF to whichever app handles the view action, instead of the in-app web
            // view.
            val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
            requireContext().startActivity(viewIntent)
        } else {
            // The in-app viewer is given the EULA title and the EULA load-error text, whatever the
            // URL points to.
            WebViewActivity.start(requireContext(), url, requireContext().getString(R.string.activity_title_eula), requireContext().getString(R.string.auth_cannot_load_eula))
        }
    }

    companion object {
        private const val ARGUMENT_STEP_INDEX = "ARGUMENT_STEP_INDEX"

        /**
         * Creates new instance of [RegistrationStepFragment] for the provided [step].
         */
        fun newInstance(step: FormStep): RegistrationStepFragment {
            val fragment = RegistrationStepFragment()
            val args = Bundle()
            // Only the index is stored, not the FormStep itself.
            args.putInt(ARGUMENT_STEP_INDEX, step.index)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A [FormBlock.VisibilityListener] that changes visibility of [view] according to the
     * visibility of [block].
     */
    private class VisibilityListener(private val view: View, private val block: FormBlock) : FormBlock.VisibilityListener {
        /**
         * The argument is ignored, and the block's current isVisible is read instead. For example,
         * if the block becomes visible, this sets VISIBLE; if it becomes hidden, this sets GONE.
         */
        override fun onVisibilityChanged(isVisible: Boolean) {
            view.visibility = if (block.isVisible) View.VISIBLE else View.GONE
        }
    }
}
