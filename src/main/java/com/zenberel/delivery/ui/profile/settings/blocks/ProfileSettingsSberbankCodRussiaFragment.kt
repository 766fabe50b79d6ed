/*
 * Shows the login and password requisites for the Sberbank COD block in two fields. Each field is
 * bound to its requisite, and edit requests on either field go to showCannotChangeMessage. The
 * fields are filled from courierWrapper only on first creation. buildContent reads the current
 * text back out of both fields when the block's content is requested.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.profile.requisites.RussianProfileRequisites
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_sberbank_cod_russia_fragment.*

class ProfileSettingsSberbankCodRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsSberbankCodRussia>() {

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsRepository

    companion object {
        /**
         * The request code and field go into the arguments bundle through the base helper, so they
         * are still there when Android recreates the fragment.
         */
        fun newInstance(requestCode: Int, field: ProfileSettingsSberbankCodRussia) = ProfileSettingsSberbankCodRussiaFragment().apply {
            arguments = ProfileSettingsBlockFragment.createArguments(requestCode, field)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_sberbank_cod_russia_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint comes from the same requisite object that the field is bound to on the next
        // line, so the label always matches the bound requisite.
        layoutLogin.hint = getString(RussianProfileRequisites.sberbankCodLogin.hintStringId)
        fieldLogin.requisite = RussianProfileRequisites.sberbankCodLogin
        fieldLogin.onEditRequested = ::showCannotChangeMessage
        layoutPassword.hint = getString(RussianProfileRequisites.sberbankCodPassword.hintStringId)
        fieldPassword.requisite = RussianProfileRequisites.sberbankCodPassword
        fieldPassword.onEditRequested = ::showCannotChangeMessage

        // The values are loaded from courierWrapper only when there is no saved state, so a
        // recreated view does not have its fields refilled here.
        if (savedInstanceState == null) {
            updateRequisiteFields()
        }
    }

    // isRequisiteEditable is negated to get the read-only flag. A null value becomes an empty
    // string, so neither field is ever given null.
    private fun updateRequisiteFields() {
        fieldLogin.setReadOnly(!courierWrapper.isRequisiteEditable(RussianProfileRequisites.sberbankCodLogin))
        fieldLogin.value = courierWrapper.getRequisiteValue(RussianProfileRequisites.sberbankCodLogin) ?: ""
        fieldPassword.setReadOnly(!courierWrapper.isRequisiteEditable(RussianProfileRequisites.sberbankCodPassword))
        fieldPassword.value = courierWrapper.getRequisiteValue(RussianProfileRequisites.sberbankCodPassword) ?: ""
    }

    // The list always holds the login pair first and the password pair second. Either value can be
    // an empty string when nothing was loaded or typed.
    override fun buildContent(): BlockContent = BlockContent.ListContent(
        RussianProfileRequisites.sberbankCodLogin to fieldLogin.value,
        RussianProfileRequisites.sberbankCodPassword to fieldPassword.value
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
