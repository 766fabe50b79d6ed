/*
 * Shows a courier's completed orders. On attach it subscribes to the repository's completed-orders
 * state stream, and each emission of state plus orders updates the last-update text and draws
 * either an empty message or a list of items grouped by date and contract. That emission is also
 * cached, so a connectivity change can redraw it. Manual refresh, next-page requests and
 * connectivity changes only start repository calls. The list itself is redrawn only from the
 * observed state stream.
 */
package com.zenberel.delivery.ui.orders.completed

import app.appconfig.AppConfigRepository
import app.core.RxSchedulers
import app.di.locale.TranslationResolver
import app.orders.state.OrdersRepository
import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.list.contract.ContractFooterViewItem
import com.zenberel.delivery.ui.orders.list.contract.ContractHeaderViewItem
import com.zenberel.delivery.ui.orders.list.date.DateViewItem
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem
import com.zenberel.delivery.ui.orders.list.paging.PagingViewItem
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.events.OrderListOpenedEvent
import ru.mibetec.model.analytics.events.OrderListRefreshedEvent
import ru.mibetec.model.analytics.events.ProfileEvents
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.getOrderContract
import ru.mibetec.model.shared.contracts.ContractId

class CompletedOrdersPresenter(
		private val orderProvider: OrdersRepository,
		private val appConfigProvider: AppConfigRepository,
		private val authorizationManager: AuthorizationManager,
		private val country: Country,
		private val currencyFormatUtils: CurrencyFormatUtils,
		private val distanceFormatUtils: DistanceFormatter,
		private val apiTemplateFormatter: TemplateFormatContract,
		private val dateFormatter: DateFormatter,
		private val resources: TranslationResolver
) : AttachablePresenter<CompletedOrdersView>() {

	/**
	 * Computed once, at construction. A missing courier or model counts as OFFLINE. Both analytics
	 * events use it as their status tag.
	 */
	private val workingStatus: ProfileEvents.WorkingStatus = if (authorizationManager.courier?.model?.isWorking == true) {
		ProfileEvents.WorkingStatus.WORKING
	} else {
		ProfileEvents.WorkingStatus.OFFLINE
	}
	/**
	 * Held in a field so that the same instance can be passed to removeListener on detach.
	 */
	private val connectionListener = InternetConnection.Listener { isConnected -> onConnectivityChanged(isConnected) }
	/**
	 * Holds the latest stream emission, used by onConnectivityChanged and ensureLoaded. It is null
	 * until the first emission arrives.
	 */
	private var lastState: OrdersRepository.CompletedOrdersState? = null
	private var orders: List<Order>? = null

	fun refresh() {
		Analytics.trackEvent(OrderListRefreshedEvent(OrderEvents.OrderType.COMPLETED, workingStatus, OrderEvents.RefreshType.MANUAL))
		// When offline, no request is made and only the no-internet notice is shown.
		if (InternetConnection.isConnected()) {
			// Success only shows a message. The refreshed orders reach the screen through the
			// observeCompletedOrdersState subscription made in onViewAttached.
			val disposable = orderProvider.getCompletedOrders()
					.observeOn(RxSchedulers.mainScheduler)
					.subscribe({ onUpdateSucceeded(it) }, { onUpdateFailed(it) })

			disposable.addDisposable()
		} else {
			// The view!! calls here and in the other handlers need an attached view, or they
			// throw.
			view!!.showNoInternet()
		}
	}

	private fun onUpdateSucceeded(list: List<Order>) {
		view!!.showUpdatedMessage(resources.getString(R.string.updated_completed))
	}

	private fun onUpdateFailed(e: Throwable) {
		view!!.showError(resources.getString(R.string.fetch_orders_unknown_error))
	}

	fun openOrder(orderId: String) {
		view!!.openOrderById(orderId)
	}

	override fun onViewAttached(view: CompletedOrdersView) {
		super.onViewAttached(view)
		// Each emission pairs the state with an orders list that may be null. They are rendered
		// and cached in onCompletedOrdersLoaded.
		val disposable = orderProvider.observeCompletedOrdersState()
				.observeOn(RxSchedulers.mainScheduler)
				.subscribe { onCompletedOrdersLoaded(it) }

		disposable.addDisposable()
		subscribeToUpdates()
		InternetConnection.addListener(connectionListener)
	}

	fun onViewVisible() {

	}

	fun trackScreenOpened() {
		Analytics.trackEvent(OrderListOpenedEvent(OrderEvents.OrderType.COMPLETED, workingStatus))
	}

	override fun onViewDetached() {
		super.onViewDetached()
		// Only the connectivity listener is removed here. The attach-time subscriptions are
		// registered through addDisposable and consumeDisposable.
		InternetConnection.removeListener(connectionListener)
	}

	fun highlightOrder(orderId: Long) {
		view?.scrollToOrder(orderId)
	}

	fun ensureLoaded() {
		val orders = this.orders
		// A next page is requested only after a non-empty list has arrived. It is not requested
		// before the first emission or when the list is empty.
		if (!orders.isNullOrEmpty()) {
			subscribeToNextPage()
		}
	}

	private fun onCompletedOrdersLoaded(pair: Pair<OrdersRepository.CompletedOrdersState, List<Order>?>) {
		val state = pair.first
		val orders = pair.second
		state.lastSuccessfulUpdate?.let { showLastUpdate(it) }

		renderState(state, orders)

		// Cached after rendering, so a later connectivity change redraws this same emission.
		lastState = state
		this.orders = orders
	}

	private fun showLastUpdate(time: DateTime) {
		view!!.showLastUpdateText(resources.getString(R.string.last_update) + " " +
				dateFormatter.format(DateFormatter.Format.DATE_TIME_MEDIUM, time))
	}

	private fun renderState(state: OrdersRepository.CompletedOrdersState?, orders: List<Order>?) {
		// The state is null when a connectivity change comes before the first stream emission.
		// Nothing is drawn then.
		if (state == null) {
			return
		}
		if (orders.isNullOrEmpty()) {
			view!!.showEmptyMessage(buildEmptyMessage(state))
		} else {
			view!!.showItems(buildItems(state, orders))
		}
	}

	private fun buildEmptyMessage(state: OrdersRepository.CompletedOrdersState): CharSequence {
		val isOnline = InternetConnection.isConnected()
		val lastUpdate = state.lastSuccessfulUpdate
		// The branches are checked in order. Offline with no successful update gives "internet
		// required", even while updating. Updating gives "please wait". No error and a known
		// update time gives the empty-list text with that time. Anything else, such as online with
		// no update and no error, gives the generic error.
		return if (!isOnline && lastUpdate == null) {
			resources.getString(R.string.internet_requared)
		} else if (state.isUpdating) {
			resources.getString(R.string.please_wait)
		} else if (state.lastError == null && lastUpdate != null) {
			val date = dateFormatter.format(DateFormatter.Format.DATE_TIME_MEDIUM, lastUpdate)
			resources.getStringFormatted(R.string.empty_list_completed, date)
		} else {
			resources.getString(R.string.fetch_orders_unknown_error)
		}
	}

	/**
	 * The orders are walked in their given order. Say order A has contract C1 with a summary,
	 * order B is also on C1, and order C has no contract, on a new day. The output is C1 header,
	 * A, B, footer, date header, C, then an optional paging row.
	 */
	private fun buildItems(state: OrdersRepository.CompletedOrdersState, orders: List<Order>): List<BaseListAdapter> {
		val items = mutableListOf<BaseListAdapter>()

		var currentDate: LocalDate? = null
		var currentContractId: ContractId? = null
		var isContractGroupOpen = false

		val isContractsEnabled = appConfigProvider.clientConfig.isContractsEnabled

		orders.forEach {
			val orderContractId = it.getOrderContract()
			// An order with no contract, or whose contract has no summary in the map, is grouped
			// only by date.
			val contractSummary = if (orderContractId == null) null else state.contractSummariesMap[ContractId(orderContractId.value)]
			val orderDate = it.startDate.toLocalDate()

			// Определяем item для заголовка с датой или контрактом
			var headerItem: BaseListAdapter? = null
			// A contract header takes the place of the date header. It carries a date only when
			// the contract's start day differs from the previous order's day.
			if (contractSummary != null && orderContractId != currentContractId) {
				headerItem = ContractHeaderViewItem(
						date = if (currentDate != contractSummary.since.toLocalDate()) DateViewItem(contractSummary.since.toLocalDate(), dateFormatter).date else null,
						interval = resources.getStringWithArgs(
								R.string.orders_list_completed_item_contract_interval,
								"since" to dateFormatter.format(DateFormatter.Format.TIME, contractSummary.since),
								"until" to dateFormatter.format(DateFormatter.Format.TIME, contractSummary.until)
						),
						completedOrdersCount = PluralUtils.formatCountWithPlural(
								contractSummary.completedOrdersCount,
								R.string.orders_1,
								R.string.orders_2_4,
								R.string.orders_5_0
						),
						shiftPaymentValue = currencyFormatUtils.format(contractSummary.payment),
						shiftPaymentTitle = resources.getString(R.string.orders_list_completed_item_contract_payment_title),
						id = contractSummary.id
				)
			} else if (currentDate != orderDate) {
				headerItem = DateViewItem(orderDate, dateFormatter)
			}

			// Закрываем предыдущий контракт футером, если текущий заказ к нему не относится
			if (isContractGroupOpen && currentContractId != orderContractId) {
				items.add(ContractFooterViewItem())
			}

			// Добавляем заголовок, если он сгенерирован
			if (headerItem != null) {
				items.add(headerItem)
			}

			// Добавляем заказ
			items.add(OrderViewItem.create(
					it,
					country,
					apiTemplateFormatter,
					currencyFormatUtils,
					dateFormatter,
					appConfigProvider,
					distanceFormatUtils,
					resources,
					showPoints = isContractsEnabled,
					isContractOrder = it.isContractOrder
			))

			// Обновляем текущие значения
			currentDate = orderDate
			// A group counts as open only if a summary was found. Contract orders without a
			// summary never get a footer.
			isContractGroupOpen = contractSummary != null
			// No footer is added after the last order, so a contract group at the end of the list
			// stays unclosed.
			currentContractId = orderContractId
		}

		if (state.canLoadNextPage) {
			// Loading takes precedence over error. With no last error, a tap-to-load prompt is
			// shown.
			val pagingState = when {
				state.isLoadingNextPage -> PagingViewItem.PagingState.LoadingState(resources.getString(R.string.loading))
				state.lastError == null -> PagingViewItem.PagingState.MessageState(resources.getString(R.string.paging_press_to_load))
				else -> PagingViewItem.PagingState.ErrorState(resources.getString(R.string.paging_failed))
			}

			items.add(PagingViewItem(pagingState))
		}

		return items
	}


	/**
	 * The flag is not read. Every change both resubscribes and redraws, so the empty message picks
	 * up the current online status.
	 */
	private fun onConnectivityChanged(connectivityChanged: Boolean) {
		// Подписываемся на обновления истории по полной
		subscribeToUpdates()
		// Перестраиваем список, с обновленным текстом "нет интернета"
		renderState(lastState, orders)
	}

	/**
	 * Runs on attach and on every connectivity change.
	 */
	private fun subscribeToUpdates() {
		val disposable = orderProvider.getCurrentOrders()
				.observeOn(RxSchedulers.mainScheduler)
				.subscribe(::onUpdateCompleted, ::onUpdateError)

		disposable.consumeDisposable()
	}

	private fun onUpdateError(error: Throwable) {

	}

	private fun onUpdateCompleted(orders: List<Order>?) {

	}

	fun loadNextPage() {
		subscribeToNextPage()
	}

	private fun subscribeToNextPage() {
		// There is no observeOn here, so the callbacks run on whichever scheduler getPastOrders
		// emits on.
		val single = orderProvider.getPastOrders()
		val disposable = single.subscribe({ onNextPageLoaded(it) }, { onNextPageFailed(it) })
		disposable.addDisposable()
	}

	private fun onNextPageLoaded(orders: List<Order>?) {

	}

	private fun onNextPageFailed(error: Throwable?) {

	}
}
