/*
 * Keeps an in-memory copy of the courier's order filters and rebuilds the list shown in the view
 * after every change. The filters are fetched from the repository on first attach. They are edited
 * locally by toggling, by the thermobox confirmation step, or by the buyout-amount editor. Saving
 * sends them back with saveFilters, optionally followed by a working-status change. Click handlers
 * dereference `filters` with `!!`, so they must only run after a load has succeeded. `mode`
 * records which screen is active and decides what back and close do.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.SharedPreferences
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.appconfig.AppConfigRepository
import app.network.di.OrderFilterRepository
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.ui.order_filter.list.buyout.OrderFilterBuyoutInputViewItem
import com.zenberel.delivery.ui.order_filter.list.filter.OrderFilterViewItem
import com.zenberel.delivery.ui.order_filter.space.OrderFiltersSpaceViewItem
import com.zenberel.delivery.ui.order_filter.title.OrderFiltersTitleViewItem
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.ProgressOverlayTransformer
import ru.mibetec.base.utils.isGreaterThanZero
import ru.mibetec.model.order_filter.local.OrderFilter
import ru.mibetec.model.order_filter.local.OrderFilterType

class OrderFiltersSelectionPresenter
(
	private val shouldChangeWorkingStatus: Boolean,
	private val courierWrapper: CourierWrapper,
	private val orderFilterProvider: OrderFilterRepository,
	private val appConfigProvider: AppConfigRepository,
	private val preferences: SharedPreferences,
	private val currencyFormatUtils: CurrencyFormatUtils,
	private val resources: TranslationResolver
) : AttachablePresenter<OrderFiltersSelectionView>() {

	// Null until the first successful fetch. Each edit replaces the whole list through
	// replaceFilter rather than mutating entries.
	private var filters: List<OrderFilter>? = null
	// The buyout filter currently being edited, set before the editor opens. onBuyoutConfirmed
	// requires it to be non-null.
	private var selectedFilter: OrderFilter? = null
	// Draft amount from the editor. On confirm, null or anything not above zero clears the filter.
	private var buyoutAmount: BigDecimal? = null
	// Snapshot of the thermobox filter taken at click time; the confirm and decline handlers copy
	// this snapshot.
	private var pendingThermoboxFilter: OrderFilter? = null
	// Read by onBackPressed and onCloseRequested; showFilters, showBuyoutEditor and showOnboarding
	// set it.
	private var mode = Mode.FILTERS

	////////////////////
	// Business logic //
	////////////////////

	private fun onLoadStarted(disposable: Disposable) {
		view!!.apply {
			hideErrorState()
			hideFilterGroups()
			openBuyoutInput()
		}
	}

	// The list is stored before rendering so that later clicks can look filters up by id.
	private fun onFiltersLoaded(filters: List<OrderFilter>) {
		this.filters = filters
		showFilters(filters)
	}

	private fun onLoadError(error: Throwable?) {
		view!!.apply {
			showEmptyState()
			hideFilterGroups()
			showDialog(
				title = resources.getString(R.string.generic_unknown_error),
				message = resources.getString(R.string.retry)
			)
		}
	}

	private fun onSaveStarted(disposable: Disposable) {
		view!!.showSortOptions()
	}

	private fun onSaveFinished() {
		view!!.hideError()
	}

	// The count defaults to 0 and showOnboarding increments it, so only the first successful save
	// takes the onboarding branch.
	private fun onSaveCompleted() {
		// The onboarding is shown only if it has never been displayed before
		if (getOnboardingDisplayCount() == 0) {
			showOnboarding()
		} else {
			view!!.showLoadingIndicator()
		}
	}

	private fun onSaveError(error: Throwable?) {
		view!!.apply {
			showToast(resources.getString(R.string.generic_unknown_error))
		}
	}

	private fun setOnboardingDisplayCount(count: Int) {
		// apply() updates the in-memory preferences at once, so an immediate getInt already sees
		// the new count.
		preferences.edit().putInt(PREF_ONBOARDING_DISPLAY_COUNT, count).apply()
	}

	// Produces a title, then an 8dp spacer plus a row per filter, then a 40dp spacer. For example,
	// an applied buyout filter followed by one plain filter gives 7 items: title, space, row,
	// amount input, space, row, space.
	private fun buildItems(filters: List<OrderFilter>): List<BaseListAdapter> = ArrayList<BaseListAdapter>().apply {
		val text = resources.getString(R.string.courier_order_filters_title)
		add(OrderFiltersTitleViewItem(title = text))
		filters.forEach {
			add(OrderFiltersSpaceViewItem(sizeDp = 8))
			when (it.type) {
				OrderFilterType.FILTER_BUYOUT_AMOUNT -> {
					add(
						OrderFilterViewItem(
							orderFilterId = it.id,
							title = it.name,
							subtitle = null,
							isChecked = it.isApplied
						)
					)
					// Only an applied buyout filter gets an input row; a null value is formatted
					// as zero.
					if (it.isApplied) {
						add(
							OrderFilterBuyoutInputViewItem(
								orderFilterId = it.id,
								hint = resources.getString(R.string.courier_order_filter_buyout_amount_editing_hint),
								amount = currencyFormatUtils.format(it.value ?: BigDecimal.ZERO),
								isDisplayingError = false
							)
						)
					}
				}
				OrderFilterType.FILTER_THERMOBOX -> {
					add(
						OrderFilterViewItem(
							orderFilterId = it.id,
							title = it.name,
							subtitle = resources.getString(R.string.courier_order_filter_thermobox_subtitle),
							isChecked = it.isApplied
						)
					)
				}
				else -> {
					add(
						OrderFilterViewItem(
							orderFilterId = it.id,
							title = it.name,
							subtitle = null,
							isChecked = it.isApplied
						)
					)
				}
			}
		}
		add(OrderFiltersSpaceViewItem(sizeDp = 40))
	}

	private fun getOnboardingDisplayCount(): Int {
		// Returns 0 when the key was never written.
		return preferences.getInt(PREF_ONBOARDING_DISPLAY_COUNT, 0)
	}

	private fun loadFilters() {
		// The result is observed on the main scheduler, and onLoadStarted runs on subscription,
		// before any result arrives.
		orderFilterProvider.fetchFilters()
			.observeOn(RxSchedulers.mainScheduler)
			.doOnSubscribe { onLoadStarted(it) }
			.subscribe({ onFiltersLoaded(it) }, { onLoadError(it) })
			.addDisposable()
	}

	// Switches to BUYOUT mode; the presets come from the client config, and each amount is
	// formatted as its own title.
	private fun showBuyoutEditor() {
		mode = Mode.BUYOUT
		view!!.apply {
			hideFilterGroups()
			resetFilters()
			showCloseConfirmation()
			showConfirmation()
			showTitle(resources.getString(R.string.courier_order_filter_buyout_amount_editing_title))
			showFilterGroups(
				filterGroups = appConfigProvider.clientConfig.buyoutAmounts.map { amount ->
					BuyoutOption(
						amount,
						title = currencyFormatUtils.format(amount)
					)
				}
			)
			// Passes the formatted amount only when it is above zero; null or 0 gives "".
			showError(buyoutAmount?.takeIf { it.isGreaterThanZero }?.let { money ->
				currencyFormatUtils.format(money).toString()
			} ?: "")
			setBuyoutAmount(buyoutAmount)
			disableApplyButton()
		}
	}

	private fun showOnboarding() {
		mode = Mode.ONBOARDING
		// Reads the stored count, adds 1 and writes it back, so 0 becomes 1.
		1.let(getOnboardingDisplayCount()::plus).let(this::setOnboardingDisplayCount)
		view!!.apply {
			showHint(resources.getString(R.string.courier_order_filters_guide_title))
			showSubtitle(resources.getString(R.string.courier_order_filters_action_button))
			showDiscardDialog()
			showLoadingIndicator()
		}
	}

	// Resets the mode to FILTERS; this runs after the load and after every local edit.
	private fun showFilters(filters: List<OrderFilter>) {
		mode = Mode.FILTERS

		view!!.apply {
			clearFilters()
			showFilterCounter()
			hideLoadingIndicator()
			showEmptyState()
			hideErrorState()
			showOrderFilters(buildItems(filters))
		}
	}

	// Swaps the entry with a matching id while keeping the list order. If no id matches, the list
	// is unchanged but still re-rendered.
	private fun replaceFilter(id: Int, filter: OrderFilter) {
		filters = filters!!.map {
			if (it.id == id) filter else it
		}
		showFilters(filters!!)
	}

	/**
	 * Back button was pressed. Behaviour depends on the current state
	 */
	fun onBackPressed() {
		// FILTERS and ONBOARDING act on the view directly; BUYOUT leaves the editor and re-renders
		// the current list.
		when (mode) {
			Mode.FILTERS -> {
				view!!.showLoadingIndicator()
			}
			Mode.BUYOUT -> {
				view!!.apply {
					hideKeyboard()
					enableApplyButton()
					showFilters(filters!!)
				}
			}
			Mode.ONBOARDING -> {
				view!!.dismiss()
			}
		}
	}

	////////////////
	// Public API //
	////////////////

	fun onDismissRequested() {
		view!!.dismiss()
	}

	// `!!` throws if the id is not in the loaded list. Dispatch depends on the filter type.
	fun onFilterItemClicked(id: Int) = filters!!
		.find { it.id == id }!!
		.let {
			when (it.type) {
				OrderFilterType.FILTER_BUYOUT_AMOUNT -> onBuyoutFilterClicked(it)
				OrderFilterType.FILTER_THERMOBOX -> onThermoboxClicked(it)
				else -> onToggleFilter(it)
			}
		}

	fun onSaveClicked() {
		// andThen starts the status change only after saveFilters completes.
		// Completable.complete() keeps the same chain when no status change is wanted.
		orderFilterProvider.saveFilters(filters!!).andThen(
			if (shouldChangeWorkingStatus) {
				courierWrapper.changeWorkingStatus(true)
			} else {
				Completable.complete()
			}
		).observeOn(RxSchedulers.mainScheduler).compose(
			ProgressOverlayTransformer(
				showProgress = { view!!.showBuyoutInput() },
				hideProgress = { view!!.hideEmptyState() }
			)
		).doOnSubscribe {
			// onSaveStarted runs on subscription. doAfterTerminate runs onSaveFinished after both
			// success and error.
			onSaveStarted(
				it
			)
		}.doAfterTerminate { onSaveFinished() }.subscribe(
			{ onSaveCompleted() },
			{ onSaveError(it) }
		).addDisposable()
	}

	fun onBackClicked() {
		view!!.showLoadingIndicator()
	}

	fun onCancelClicked() {
		view!!.showLoadingIndicator()
	}

	fun onCloseRequested() {
		// A close request is ignored while onboarding is shown.
		if (mode != Mode.ONBOARDING) {
			view!!.dismiss()
		}
	}

	// Loads the stored value of the filter with this id as the draft before reopening the editor.
	fun onBuyoutPresetClicked(id: Int) {
		selectedFilter = filters!!.find { it.id == id }!!.also {
			buyoutAmount = it.value
		}
		showBuyoutEditor()
	}

	fun onBuyoutAmountUpdated(amount: BigDecimal?) {
		// A null amount becomes zero, which onBuyoutConfirmed treats as clearing the filter.
		buyoutAmount = amount ?: BigDecimal.ZERO
		view!!.setBuyoutAmount(buyoutAmount)
	}

	fun onBuyoutAmountTyped(amount: BigDecimal) {
		buyoutAmount = amount
		view!!.apply {
			setBuyoutAmount(buyoutAmount)
			showError(currencyFormatUtils.format(amount))
		}
	}

	fun onBuyoutConfirmed() {
		// For example, 500 gives isApplied=true and value=500, while 0 or null gives
		// isApplied=false and value=null.
		if (buyoutAmount?.isGreaterThanZero == true) {
			selectedFilter!!.let {
				replaceFilter(
					it.id,
					it.copy(isApplied = true, value = buyoutAmount)
				)
			}
		} else {
			selectedFilter!!.let {
				replaceFilter(
					it.id,
					it.copy(isApplied = false, value = null)
				)
			}
		}
		view!!.apply {
			hideKeyboard()
			enableApplyButton()
			showFilters(filters!!)
		}
	}

	fun onRetryClicked() {
		loadFilters()
	}

	// Flips isApplied on a copy and keeps the other fields.
	fun onToggleFilter(clickedFilter: OrderFilter) {
		replaceFilter(
			clickedFilter.id,
			clickedFilter.copy(isApplied = !clickedFilter.isApplied)
		)
	}

	fun onThermoboxClicked(clickedFilter: OrderFilter) {
		pendingThermoboxFilter = clickedFilter
		// Unchecking happens immediately. Checking only shows a confirmation, and the change is
		// made by onThermoboxConfirmed or onThermoboxDeclined.
		if (clickedFilter.isApplied) {
			pendingThermoboxFilter!!.let {
				replaceFilter(it.id, it.copy(isApplied = false))
			}
		} else {
			view!!.showSummary(
				title = resources.getString(R.string.courier_order_filter_thermobox_confirmation_title),
				message = resources.getString(R.string.courier_order_filter_thermobox_confirmation_message),
				action1Title = resources.getString(R.string.courier_order_filter_thermobox_confirmation_accept_button),
				action2Title = resources.getString(R.string.courier_order_filter_thermobox_confirmation_decline_button)
			)
		}
	}

	// Applies to the snapshot taken at click time, so the other fields come from that moment.
	fun onThermoboxConfirmed() {
		pendingThermoboxFilter!!.let {
			replaceFilter(it.id, it.copy(isApplied = true))
		}
	}

	fun onThermoboxDeclined() {
		pendingThermoboxFilter!!.let {
			replaceFilter(it.id, it.copy(isApplied = false))
		}
	}

	// An applied buyout filter is unchecked at once, and its value stays on the filter. Otherwise
	// the editor opens with that value preloaded as the draft.
	fun onBuyoutFilterClicked(clickedFilter: OrderFilter) {
		selectedFilter = clickedFilter
		buyoutAmount = selectedFilter?.value
		if (selectedFilter!!.isApplied) {
			selectedFilter!!.let {
				replaceFilter(it.id, it.copy(isApplied = false))
			}
		} else {
			showBuyoutEditor()
		}
	}

	///////////////////
	// Initial setup //
	///////////////////

	override fun onViewAttached(view: OrderFiltersSelectionView) {
		view.apply {
			showBuyoutError(resources.getString(R.string.courier_order_filters_cancel_button))
			showBuyoutHint(resources.getString(R.string.courier_order_filters_save_button))
			setButtonText(resources.getString(R.string.done))
			clearFilters()
			showCloseConfirmation()
			hideLoadingIndicator()
		}

		// On re-attach the cached list is rendered again; a fetch happens only when nothing has
		// loaded yet.
		filters?.let(this::showFilters) ?: loadFilters()
	}

	private enum class Mode {
		FILTERS,
		BUYOUT,
		ONBOARDING
	}

	companion object {
		/**
		 * SharedPreferences key holding how many times onboarding was shown.
		 */
		private const val PREF_ONBOARDING_DISPLAY_COUNT = "onboarding_display_count"
	}
}
