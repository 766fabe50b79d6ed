/*
 * Lists what the contract-details presenter can ask its screen to do: show list items, loading,
 * empty, no-internet and error states, open links or onboarding, and show duration or tariff
 * details.
 */
package com.zenberel.delivery.ui.contract.details

import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails

import ru.mibetec.base.ui.adapter.BaseListAdapter

interface ContractDetailsView {
    fun showItems(items: List<BaseListAdapter>)
    fun showLocationLoading()
    fun showNoInternet()
    fun showErrorDialog(title: String, message: String, onOk: () -> Unit = {})
    fun showEmpty()
    fun showError(message: String)
    fun hideError()

    fun openUrl(url: String)
    fun showOnboarding(onboarding: Onboarding)

    fun showDuration(message: String, seconds: Long)
    fun showDetails(tariffDetails: TariffDetails)
}
