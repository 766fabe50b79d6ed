/*
 * Shows one editable settings section, with each block placed in the screen as its own child
 * fragment. Tapping save gathers the blocks' content and stops at the first validation message;
 * otherwise it sends the editable fields to the repository. Block fragments are added only on
 * first view creation, and saveRequisites later reads them back from the child fragment manager. A
 * successful save finishes the activity, and a failure shows an alert and is reported.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.core.base.logging.CrashReporter
import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment.BlockContent
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragmentFactory
import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsValidationException
import com.zenberel.utils.hideKeyboard2
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_section_edit_fragment.*
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.base.utils.ProgressDialogTransformer
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.messageResId
import ru.mibetec.base.utils.observeOnMainCompletable
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.visible

class ProfileSettingSectionEditFragment : BaseRoutingFragment() {
    companion object {
        fun newInstance(section: EditableSection): ProfileSettingSectionEditFragment =
            ProfileSettingSectionEditFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putSerializable("args.section", section)
                        }
                }
    }

    /**
     * Wraps any failure from the save call before it is passed to CrashReporter.
     */
    class SaveRequisitesException(cause: Throwable) : RuntimeException(cause)

    /**
     * Read lazily on first access, so it needs the arguments set by newInstance; a missing or
     * wrongly typed value throws here.
     */
    private val section: EditableSection by lazy {
        requireArguments().getSerializable("args.section") as EditableSection
    }

    @Inject lateinit var profileSettingsProvider: ProfileSettingsRepository
    @Inject lateinit var manager: AuthorizationManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.profile_settings_section_edit_fragment, container, false)

    override fun onStop() {
        super.onStop()
        hideKeyboard2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ll_blocks.setBackgroundResource(section.bgColorRes)
        tv_title.setText(section.titleResId)

        iv_back.setOnClickListener(::onBackClicked)

        action.visible = section.isSaveButtonVisible
        action.setOnClickListener(::onSaveClicked)

        // A full-screen section gets no bottom padding; any other section gets 40 dp at the bottom
        // of the scroller.
        scroller.setPaddings(bottom = if (section.isFullScreen) 0 else fragmentDpToPxInt(40))

        if (savedInstanceState == null) {
            for (block in section.blocks) {
                addBlockFragment(block)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onSaveClicked(view: View) {
        saveRequisites()
    }

    private fun saveRequisites() {
        // The save listener is set even when the button is hidden, so this guard throws instead of
        // saving.
        if (!section.isSaveButtonVisible) throw IllegalArgumentException("should not be accessed with disabled 'save' button")

        // Only block fragments now held by the child fragment manager count, and blocks whose
        // buildContent returns null are dropped.
        val blocks = childFragmentManager.fragments.filterIsInstance<ProfileSettingsBlockFragment<*>>()
        val blockContents = blocks.mapNotNull(ProfileSettingsBlockFragment<*>::buildContent)

        // Any block may return a message instead of values; the first one found is shown and
        // nothing is saved.
        val alertMessage = blockContents
            .filterIsInstance<BlockContent.MessageContent>().firstOrNull()?.message
        if (alertMessage != null) {
            AlertBuilder()
                .setMessage(alertMessage)
                .setPositiveButton(R.string.ok, null)
                .build()
                .let { AlertDialogView(requireContext(), it) }
                .show()
            return
        }

        // Throws if the manager has no courier; the courier model decides which filterable fields
        // may be edited.
        val courier = manager.courier!!.model

        // Example: a ListContent with filterable true and values [a to 1, b to 2], where only a is
        // editable, contributes just a to 1. Other content types add nothing, and for duplicate
        // keys toMap keeps the last value.
        val fields = blockContents
            .map {
                if (it is BlockContent.ListContent) it.values.filter { (field, _) ->
                    !it.filterable || courier.isFieldEditable(field)
                } else emptyList()
            }
            .flatten()
            .toMap()

        // Disabled so that repeated taps cannot start a second save; doFinally turns it back on
        // after success, failure or disposal.
        action.isEnabled = false

        hideKeyboard2()

        // A please-wait progress dialog wraps the call, and the subscription is handed to
        // bindDisposable.
        profileSettingsProvider.saveRequisites(fields)
            .observeOnMainCompletable()
            .compose(ProgressDialogTransformer(requireContext(), getString(R.string.please_wait)))
            .doFinally { enableSaveButton() }
            .subscribe(this::onSaveSuccess, this::onSaveFailure)
            .bindDisposable()
    }

    private fun enableSaveButton() {
        action.isEnabled = true
    }

    private fun onSaveSuccess() {
        Toast.makeText(requireContext(), R.string.profile_change_complete, Toast.LENGTH_SHORT)
            .show()
        requireActivity().finish()
    }

    /**
     * A NoSuchElementException returns at once, with no alert and no crash report; every other
     * error shows an alert and is reported.
     */
    private fun onSaveFailure(ex: Throwable) {
        val errorMessage = when (ex) {
            is ProfileSettingsValidationException -> ex.errorMessage
            is LegacyApiException -> getErrorMessage(ex.errors)
            is NoSuchElementException -> return // NOOP
            else -> getString(R.string.profile_cannot_change)
        }

        errorMessage
            .let { AlertBuilder().setMessage(it).build() }
            .let { AlertDialogView(requireContext(), it) }
            .show()

        CrashReporter.report(SaveRequisitesException(ex))
    }

    /**
     * The first error, or null for an empty list, is passed to messageResId with
     * profile_cannot_change as its fallback argument.
     */
    private fun getErrorMessage(errors: List<Consts.Errors>): String =
        getString(
            errors
                .firstOrNull()
                .messageResId(R.string.profile_cannot_change))

    /**
     * The factory is given R.id.blocks, and the fragment goes into its containerId, with the
     * block's tag used as both the fragment tag and the back-stack name.
     */
    private fun addBlockFragment(block: ProfileSettingsBlock) {
        val fragment = ProfileSettingsBlockFragmentFactory.createFragment(R.id.blocks, block)

        childFragmentManager
            .beginTransaction()
            .add(fragment.containerId, fragment, block.tag)
            .addToBackStack(block.tag)
            .commit()
    }
}
