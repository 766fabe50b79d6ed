/*
 * Shows a switch for whether a courier who travels on foot has a bicycle; the switch is hidden for
 * every other transport type. Unlike the blocks that report through buildContent, this one saves a
 * toggle at once through the repository. onCourierUpdated is the single sync point: onViewCreated
 * calls it with the current courier. It sets visibility and switch state while the listener is
 * detached, so syncing from the model never triggers a save.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.core.base.logging.Logger
import app.core.RxSchedulers
import br.delivery.R
import com.google.android.material.switchmaterial.SwitchMaterial
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile.requisites.CommonRequisites
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.ProgressDialogTransformer
import ru.mibetec.base.utils.visibleIf

/**
 * Показывает переключатель для указания наличия велосипеда.
 */
class HasBicycleFragment : ProfileSettingsBlockFragment<ProfileSettingsHasBicycle>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.profile_settings_has_bicycle_fragment, container, false)

    lateinit var profileSettingsProvider: ProfileSettingsRepository

    /**
     * Kept in a field so that the same listener instance is reattached after each sync in
     * onCourierUpdated.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        handleBicycleToggle(buttonView, isChecked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onCourierUpdated(courierWrapper)
    }

    override fun onCourierUpdated(wrapper: CourierWrapper) {
        requireView().visibleIf(wrapper.model.transportType?.isWalkType() == true)
        // Removing the listener first means that setting isChecked from the model does not call
        // handleBicycleToggle and send a save request.
        requireView().findViewById<SwitchMaterial>(ViewIds.checkbox).setOnCheckedChangeListener(null)
        requireView().findViewById<SwitchMaterial>(ViewIds.checkbox).isChecked = wrapper.model.hasBicycle
        requireView().findViewById<SwitchMaterial>(ViewIds.checkbox).setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * Saves the new value on the bicycle requisite and delivers the result on the main scheduler.
     * A please-wait progress dialog is shown through ProgressDialogTransformer while the request
     * runs, and the subscription is bound with bindDisposable.
     */
    private fun handleBicycleToggle(buttonView: CompoundButton, isChecked: Boolean) {
        profileSettingsProvider
            .saveBooleanRequisite(CommonRequisites.BicycleRequisites.hasBicycleRequisite(), isChecked)
            .observeOn(RxSchedulers.mainScheduler)
            .compose(ProgressDialogTransformer(requireContext(), getString(R.string.please_wait)))
            .subscribe(
                { onToggleSuccess() },
                { error -> showToggleError(error) }
            )
            .also { it.bindDisposable() }
    }

    private fun onToggleSuccess() {
        // Ничего не делаем
    }

    /**
     * On failure, shows a generic unknown-error alert and logs the cause.
     */
    private fun showToggleError(error: Throwable) {
        val alertParams = AlertBuilder().setMessage(R.string.error_unknown)
            .build()
        AlertDialogView(requireContext(), alertParams).show()
        Logger.error("cannot change bicycle availability requisite", error)
    }

    companion object {
        fun newInstance(requestCode: Int, field: ProfileSettingsHasBicycle): ProfileSettingsBlockFragment<*> =
            HasBicycleFragment()
                .apply {
                    arguments = ProfileSettingsBlockFragment.createArguments(requestCode, field)
                }
    }
}
