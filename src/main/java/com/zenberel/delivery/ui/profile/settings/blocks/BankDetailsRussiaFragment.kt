/*
 * Edits the courier's Russian bank requisites in profile settings. It switches between a non-legal
 * set (paysys id and account) and a legal-entity set (BIC, bank pay account and OGRN).
 * updateBankDetails loads the matching bank pair from the courier model into BankAccountView, sets
 * the switch, and decides visibility and enablement from the courier wrapper's requisite checks;
 * the legal-entity switch reruns it with the new choice. onViewCreated binds the OGRN field and
 * draws the initial state, and buildContent later reads the switch and views back into a requisite
 * map.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import br.delivery.R
import com.google.android.material.switchmaterial.SwitchMaterial
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.BankInfo
import com.zenberel.delivery.model.profile.requisites.RussianProfileRequisites
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.ui.profile.BankAccountView
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteField
import javax.inject.Inject
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.setVisible

class BankDetailsRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsBankDetailsRussia>() {

    companion object {
        fun newInstance(
            position: Int,
            field: ProfileSettingsBankDetailsRussia
        ): BankDetailsRussiaFragment {

            val fragment = BankDetailsRussiaFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(position, field)
            }

            return fragment
        }
    }

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsRepository

    /**
     * Only the OGRN block needs isLegal as well as its own requisite check; the number field and
     * photo container inside it follow their own requisites alone. onSwitchChanged sets the OGRN
     * block first, but this method recomputes it afterwards.
     */
    private fun updateBankDetails(isLegal: Boolean) {
        // Replaces the view's BankInfo with the saved pair for the chosen mode, so toggling the
        // switch drops bank values typed for the other mode.
        val view =
            requireView().findViewById<BankAccountView>(ViewIds.bankAccountView)

        // Информация об аккаунте
        view.bankInfo = if (isLegal) {
            BankInfo(
                courierWrapper.model.bankIdLegal,
                courierWrapper.model.bankAccountLegal
            )
        } else {
            BankInfo(
                courierWrapper.model.bankId,
                courierWrapper.model.bankAccount
            )
        }

        // Setting the same value again does not fire the checked listener, so the call coming from
        // onSwitchChanged does not loop.
        requireView().findViewById<SwitchMaterial>(ViewIds.legalEntitySwitch).isChecked = isLegal
        // The switch is locked unless the isLegal requisite is editable.
        requireView().findViewById<SwitchMaterial>(ViewIds.legalEntitySwitch).isEnabled =
            courierWrapper.isRequisiteEditable(RussianProfileRequisites.isLegal)

        // Блок выбора юрлица
        requireView().findViewById<LinearLayout>(ViewIds.legalEntityLayout).setVisible(
            courierWrapper.areAnyRequisitesVisible(RussianProfileRequisites.isLegal)
        )

        // Проверяем оба реквизита ОГРН: номер и фотографию
        val shouldOgrnBlockBeVisible = courierWrapper.areAnyRequisitesVisible(
            RussianProfileRequisites.ogrnNum,
            RussianProfileRequisites.ogrnPhoto
        )

        // OGRN Text View
        requireView().findViewById<TextRequisiteField>(ViewIds.ogrnRequisiteField)
            .value = courierWrapper.getRequisiteValue(RussianProfileRequisites.ogrnNum) ?: ""

        // Блок с номером ОГРН
        requireView().findViewById<LinearLayout>(ViewIds.ogrnLinearLayout).setVisible(
            isLegal && shouldOgrnBlockBeVisible
        )

        // Номер оргнр
        requireView().findViewById<CustomTextInputLayout>(ViewIds.ogrnRequisiteLayout).setVisible(
            courierWrapper.areAnyRequisitesVisible(RussianProfileRequisites.ogrnNum)
        )

        // Фотография OGRN
        requireView().findViewById<FragmentContainerView>(ViewIds.ogrnPhotoContainer).setVisible(
            courierWrapper.areAnyRequisitesVisible(RussianProfileRequisites.ogrnPhoto)
        )

        // Информация о банковском счете
        val shouldPaysysBlockBeVisible = courierWrapper.areAnyRequisitesVisible(
            RussianProfileRequisites.paysysId,
            RussianProfileRequisites.bic
        )

        // The account block needs both checks to pass: at least one of paysysId or bic visible,
        // and both paysysAccount and bankPayAcc visible. For example, if bankPayAcc is hidden, the
        // whole BankAccountView is hidden even when bic is visible.
        val shouldPaysysBlockBeVisibleHard = courierWrapper.areAllRequisitesVisible(
            RussianProfileRequisites.paysysAccount,
            RussianProfileRequisites.bankPayAcc
        )

        view.setVisible(
            shouldPaysysBlockBeVisible && shouldPaysysBlockBeVisibleHard
        )

        // The two flags are passed separately, so enablement inside the view can differ from the
        // combined visibility above.
        view.setFieldsEnabled(shouldPaysysBlockBeVisible, shouldPaysysBlockBeVisibleHard)
    }

    // Задан ли регистрационный номер ИП
    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        // Показываем или скрываем блок с регистрационным номером
        requireView().findViewById<LinearLayout>(ViewIds.ogrnLinearLayout).setVisible(
            isChecked
        )

        // Обновляем доступность полей реквизитов
        updateBankDetails(isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.profile_settings_bank_details_russia_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The field gets its requisite before updateBankDetails below fills in its value.
        view.findViewById<TextRequisiteField>(ViewIds.ogrnRequisiteField)
            .requisite = RussianProfileRequisites.ogrnNum

        // The listener is attached before the initial updateBankDetails. If the model's isLegal
        // differs from the switch's inflated state, that first update fires onSwitchChanged and
        // runs updateBankDetails once more with the same value.
        view.findViewById<SwitchMaterial>(ViewIds.legalEntitySwitch)
            .setOnCheckedChangeListener { button, isChecked ->
                onSwitchChanged(button, isChecked)
            }

        // Runs on every creation: the views' saved state is restored after this, so what was
        // typed is kept, and visibility and enablement are set on the new view.
        updateBankDetails(courierWrapper.model.isLegal)

        // After recreation the child fragment manager restores the photo fragment, so it is added
        // only on first creation. commitNow adds it synchronously, using this fragment's own tag.
        if (savedInstanceState == null) {
            // Фрагмент с фотографией ОГРН/ОГРНИП
            val photoFragment = ProfileSettingsPhotoFieldFragment.newInstance(
                R.id.ogrnPhotoContainer,
                ProfileSettingsPhotoField(RussianProfileRequisites.ogrnPhoto)
            )

            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.ogrnPhotoContainer,
                    photoFragment,
                    tag
                )
                .commitNow()
        }
    }

    /**
     * Builds the requisites from the current view state, not from the model. Only the set for the
     * mode the switch shows is included.
     */
    override fun buildContent(): BlockContent {
        // Реквизиты профиля для обновления
        val updatableRequisites = hashMapOf<Requisite, String>()

        // Взависимости от выбора курьера
        // (самозанятый или ИП) обновляем два разных набора реквизитов
        if (requireView().findViewById<SwitchMaterial>(ViewIds.legalEntitySwitch).isChecked) {
            // Задан регистрационный номер ОГРНИП
            updatableRequisites[RussianProfileRequisites.isLegal] = "1"
            updatableRequisites[RussianProfileRequisites.bic] =
                requireView().findViewById<BankAccountView>(ViewIds.bankAccountView).bankInfo.bankId
            updatableRequisites[RussianProfileRequisites.bankPayAcc] =
                requireView().findViewById<BankAccountView>(ViewIds.bankAccountView).bankInfo.bankAccount

            // Меняем ОГРН, только если он отличается от сохранённого
            val ogrnText =
                requireView().findViewById<TextRequisiteField>(ViewIds.ogrnRequisiteField).value
            // A saved null OGRN counts as empty, so an empty field with no saved OGRN sends
            // nothing. Any edited value is sent, including clearing a saved one to empty.
            if (!TextUtils.equals(ogrnText, courierWrapper.model.ogrn ?: "")) {
                updatableRequisites[RussianProfileRequisites.ogrnNum] =
                    requireView().findViewById<TextRequisiteField>(ViewIds.ogrnRequisiteField).value
            }
        } else {
            updatableRequisites[RussianProfileRequisites.isLegal] = "0"
            // Non-legal mode sends the same two BankAccountView values, but under paysysId and
            // paysysAccount.
            updatableRequisites[RussianProfileRequisites.paysysId] =
                requireView().findViewById<BankAccountView>(ViewIds.bankAccountView).bankInfo.bankId
            updatableRequisites[RussianProfileRequisites.paysysAccount] =
                requireView().findViewById<BankAccountView>(ViewIds.bankAccountView).bankInfo.bankAccount
        }

        return BlockContent.fromRequisites(updatableRequisites)
    }
}
