/*
 * Turns the help sections and instructions for one HelpType into list rows for HelpMenuView. On
 * attach it sets the title, subscribes to observeInstructions, which stores each emitted list in
 * helpElements and rebuilds the rows, and then starts loadInstructionsIfNeeded with a progress
 * indicator. The results passed to onDataLoaded and onRefreshLoaded are ignored, so rows change
 * only on stream emissions or on toggleExpanded. Expanded section ids live in expandedIds across
 * rebuilds, and taps resolve ids against the last emitted helpElements.
 */
package com.zenberel.delivery.ui.help.menu

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.LogoutReason
import com.zenberel.delivery.model.help.local.HelpInstruction
import com.zenberel.delivery.model.help.local.HelpItem
import com.zenberel.delivery.model.help.local.HelpSection
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.model.help.network.HelpRepository
import com.zenberel.delivery.model.waitingpage.WaitingPageManager
import com.zenberel.delivery.ui.help.menu.list.extra.HelpExtraViewItem
import com.zenberel.delivery.ui.help.menu.list.instruction.HelpInstructionViewItem
import com.zenberel.delivery.ui.help.menu.section.HelpSectionViewItem
import app.core.base.build.BuildInfo
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import br.delivery.R
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.MinDurationProgressTransformer
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HelpInstructionTap
import ru.mibetec.model.analytics.events.HelpSectionTap

class HelpMenuPresenter(
    private val helpProvider: HelpRepository,
    private val waitingPageProvider: WaitingPageManager,
    private val resources: TranslationResolver,
    private val helpType: HelpType,
) : AttachablePresenter<HelpMenuView>() {

    /**
     * Ids of the extra rows appended after the help content; handleExtra switches on them.
     */
    companion object HelpMenuPresenterCompanion {
        private const val APP_REPORTS_ID = "APP_REPORTS_ID"
        private const val ABOUT_ID = "ABOUT_ID"
        private const val LOGOUT_ID = "LOGOUT_ID"
        private const val TEST_UTILS_ID = "TEST_UTILS_ID"
    }

    /**
     * Empty until observeInstructions first emits; onUpdateError uses this to decide whether a
     * full error text is needed.
     */
    private var helpElements: List<HelpItem> = emptyList()
    /**
     * Not cleared when a new list arrives, so a section stays expanded if its id is still in the
     * new list.
     */
    private val expandedIds: HashSet<Long> = hashSetOf()

    /**
     * The stream is subscribed before the fetch starts, so the stream is already listening when
     * the fetch begins.
     */
    override fun onViewAttached(view: HelpMenuView) {
        showScreenTitle()
        loadHelpRoot()
        updateDataIfNeeded()
    }

    private fun showScreenTitle() {
        view?.setTitle(resources.getString(R.string.topics))
    }

    private fun loadHelpRoot() {
        val d = helpProvider
            .observeInstructions(helpType)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { this.onHelpRootLoaded(it) }
        d.addDisposable()
    }

    private fun onHelpRootLoaded(list: List<HelpItem>) {
        helpElements = list
        buildHelpItems(list)
    }

    /**
     * The transformer calls showLoading and hideLoading around the load. view?. skips these calls
     * if the view has detached.
     */
    private fun updateDataIfNeeded() {
        val d = helpProvider
            .loadInstructionsIfNeeded(helpType)
            .compose(MinDurationProgressTransformer({ view?.showLoading() }, { view?.hideLoading() }))
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                { onDataLoaded(it) },
                { onUpdateError(it) },
            )
        d.addDisposable()
    }

    private fun onDataLoaded(list: List<HelpItem>) {
        // Nothing to do on success
    }

    /**
     * A failed load shows an error only when there is nothing to display; with rows already built,
     * the failure is silent.
     */
    private fun onUpdateError(e: Throwable) {
        if (helpElements.isEmpty()) {
            if (e is ApiException && e.error.isNetworkError) {
                view?.showErrorText(resources.getString(R.string.generic_network_error))
            } else {
                view?.showErrorText(resources.getString(R.string.generic_unknown_error))
            }
        }
    }

    /**
     * doFinally calls this after both success and error.
     */
    private fun onRefreshComplete() {
        view!!.hideLoading()
    }

    /**
     * Unlike onUpdateError, a failed refresh shows an alert even when rows are already visible.
     */
    private fun onRefreshError(e: Throwable) {
        if (e is ApiException && e.error.isNetworkError) {
            view!!.showAlert(resources.getString(R.string.generic_network_error))
        } else {
            view!!.showAlert(resources.getString(R.string.generic_unknown_error))
        }
    }

    /**
     * Example: section A (id 1, expanded, 2 instructions), then section B (collapsed), then
     * instruction C give these rows: A, A's 2 second-level instructions, B, C, report, about, then
     * optional logout and dev-menu rows. An element of any other type throws.
     */
    fun buildHelpItems(helpElements: List<HelpItem>) {
        val items = mutableListOf<BaseListAdapter>()
        helpElements.forEach { element ->
            when (element) {
                is HelpSection -> {
                    val expanded = expandedIds.contains(element.id)
                    items.add(HelpSectionViewItem(element, expanded))
                    if (expanded) {
                        items.addAll(element.instructions.map { HelpInstructionViewItem(it, isSecondLevel = true) })
                    }
                }
                is HelpInstruction -> {
                    items.add(HelpInstructionViewItem(element))
                }
                else -> throw IllegalStateException("Unknown element $element")
            }
        }

        items.add(HelpExtraViewItem(APP_REPORTS_ID, resources.getString(R.string.report_title)))
        items.add(HelpExtraViewItem(ABOUT_ID, resources.getString(R.string.about_title)))
        // The logout row appears only while waitingPageProvider reports polling.
        if (waitingPageProvider.isPolling()) {
            items.add(HelpExtraViewItem(LOGOUT_ID, resources.getString(R.string.logout_button)))
        }
        // The dev menu row is added only in debug builds and is not translated.
        if (BuildInfo.isDebug()) {
            items.add(HelpExtraViewItem(TEST_UTILS_ID, "Dev menu"))
        }

        // A successful rebuild replaces any error text shown earlier by onUpdateError.
        view!!.hideErrorText()
        view!!.showItems(items)
    }

    /**
     * The result is the view call's Unit, or null if the view is detached. An id not listed in the
     * companion throws.
     */
    fun handleExtra(extraId: String): Unit? =
        when (extraId) {
            TEST_UTILS_ID -> view?.openTestUtils()
            LOGOUT_ID -> view?.showLogoutDialog()
            ABOUT_ID -> view?.openAbout()
            APP_REPORTS_ID -> view?.openReport()
            else -> throw IllegalStateException("Unknown help extra: $extraId")
        }

    /**
     * Flattens top-level instructions and the instructions inside each section, then takes the
     * first one whose id matches. The !! throws if the id is not in the current helpElements.
     */
    fun onArticleClicked(id: Long) {
        val instruction = helpElements
            .flatMap {
                when (it) {
                    is HelpInstruction -> listOf(it)
                    is HelpSection -> it.instructions
                    else -> emptyList()
                }
            }
            .firstOrNull { it.id == id }!!

        Analytics.trackEvent(HelpInstructionTap(instruction.name))
        view?.openHelpArticle(instruction.name, instruction.url)
    }

    /**
     * Logs out with the USER reason and then moves to the orders screen.
     */
    fun logout() {
        val logoutReason = LogoutReason.USER
        AuthorizationManager.getInstance().logout(logoutReason)
        view?.navigateToOrders()
    }

    /**
     * observeOn comes before doFinally, so onRefreshComplete runs on the main scheduler.
     */
    fun refresh() {
        helpProvider
            .reloadInstructions(helpType)
            .observeOn(RxSchedulers.mainScheduler)
            .doFinally { onRefreshComplete() }
            .subscribe(
                { onRefreshLoaded(it) },
                { onRefreshError(it) },
            )
            .addDisposable()
    }

    private fun onRefreshLoaded(list: List<HelpItem>) {
        // Nothing to do on success
    }

    /**
     * The section must be in helpElements or the !! throws. Tapping the same section twice leaves
     * it collapsed again, and each tap rebuilds all rows from the current list.
     */
    fun toggleExpanded(id: Long) {
        val section = helpElements
            .filterIsInstance(HelpSection::class.java)
            .firstOrNull { it.id == id }!!

        Analytics.trackEvent(HelpSectionTap(section.name))

        if (expandedIds.contains(id)) {
            expandedIds.remove(id)
        } else {
            expandedIds.add(id)
        }

        buildHelpItems(helpElements)
    }
}
