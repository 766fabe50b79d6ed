/*
 * Holds one kind of courier order list loaded from the server page by page, along with the
 * contract summaries, hidden-list reason, refresh id and courier debt that come with the first
 * page. performUpdate replaces the list from the first page and keeps each order's route polyline.
 * performPaging appends older orders, sending the last order's id as since_id. Both run off the UI
 * thread through Pageable and fill shared state under this object's monitor. Orders archived
 * locally are remembered by id in records, so a refreshed order with that id comes back archived.
 * Subclasses supply the API method, order type and page size.
 */
package com.zenberel.delivery.model;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;

import app.core.base.logging.CrashReporter;
import app.core.base.logging.Logger;
import app.data.room.provider.ServerClock;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.JsonUtils;
import ru.mibetec.base.utils.JsonUtilsKt;
import ru.mibetec.model.location.BaseLocator;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrdersHiddenReason;
import ru.mibetec.model.order.local.OrdersUpdateContext;
import ru.mibetec.model.shared.contracts.ContractDto;
import ru.mibetec.model.shared.contracts.ContractMappingKt;
import ru.mibetec.model.shared.contracts.ContractSummary;

/**
 * Список заказов.
 */
public abstract class OrdersList extends Pageable<Order> {
	private static final long serialVersionUID = 1L;

	/**
	 * Age limit for archive records: readObject keeps a record only if its timestamp is after
	 * server now minus this, so with now at 20:00 a record from 07:59 is dropped and one from
	 * 08:01 is kept.
	 */
	private static final Duration ARCHIVE_TTL = Duration.standardHours(12);

	/**
	 * Used only to turn each entry of the contracts array into a ContractDto before it is mapped
	 * to a ContractSummary.
	 */
	private static final Gson GSON = new GsonBuilder().create();

	/**
	 * Reported, not thrown, by getCouriersDebt when the list is hidden for low balance but no
	 * courier_debt was received.
	 */
	private static class UndefinedCourierDebtException extends IllegalStateException {}

	public interface OrdersListManager {
		/**
		 * Сохраняет состояние списка.
		 *
		 * @param ordersList список, который нужно сохранить
		 */
		void save(OrdersList ordersList);
	}

	/**
	 * Orders in display order: the first page from performUpdate, then pages appended by
	 * performPaging. Reads and writes go through synchronized methods or blocks on this object.
	 */
	protected ArrayList<Order> orders = new ArrayList<Order>();
	/**
	 * Accumulates contract summaries across updates and pages, and nothing here clears it.
	 * Duplicates collapse by ContractSummary equality. It can be null after deserialization, hence
	 * the lazy null checks.
	 */
	protected HashSet<ContractSummary> contractSummariesSet = new HashSet<ContractSummary>();
	/**
	 * Raw key from order_list_hidden_reason, mapped to OrdersHiddenReason by
	 * getOrdersListHiddenReason.
	 */
	private String ordersListHiddenReason;

	/**
	 * Записи о заказах, ушедших в архив, с временем добавления.
	 * По ним заказы из ответа сервера помечаются как архивные. Записи старше ARCHIVE_TTL отбрасываются при десериализации.
	 */
	private Set<ArchiveRecord> records = new HashSet<>(0);

	/**
	 * Долг курьера.
	 */
	private BigDecimal debt;

	/**
	 * Cсылка на класс, владеющий списком, что бы значение можно было хранить.
	 */
	protected transient OrdersListManager manager;

	/**
	 * Можно ли загрузить следующую страницу.
	 */
	private transient boolean canLoadMore;

	/**
	 * Context of the last update call. It is stored before the request starts, so performUpdate
	 * and listeners can read it.
	 */
	private OrdersUpdateContext ordersUpdateContext;

	/**
	 * Value of order_list_refresh_id from the last successful first-page update, or null when the
	 * server omits it.
	 */
	private String listRefreshId = null;

	public OrdersList(final OrdersListManager manager) {
		this.manager = manager;
	}

	/**
	 * Returns a copy of newOrderList in server order. Old orders with a matching id only pass on
	 * their route polyline via updatePolylineRoute, so orders missing from the response are
	 * dropped. A null forUpdate just copies the new list.
	 */
	private ArrayList<Order> mergeLists(final ArrayList<Order> forUpdate, final ArrayList<Order> newOrderList) {
		final List<Order> list = new ArrayList<Order>(newOrderList);
		if (forUpdate != null) {
			for (final Order orderOld : forUpdate) {
				for (final Order orderNew : list) {
					if (orderNew.getId().equals(orderOld.getId())) {
						orderNew.updatePolylineRoute(orderOld);
					}
				}
			}
		}
		return new ArrayList<>(list);
	}

	private void pushContractSummaries(final List<ContractSummary> contractSummaries) {
		if (contractSummariesSet == null) {
			contractSummariesSet = new HashSet<ContractSummary>();
		}
		contractSummariesSet.addAll(contractSummaries);
	}

	/**
	 * records can be null when the stream lacks the field, so it is recreated empty. Otherwise
	 * stale entries are pruned, so archive marks do not outlive ARCHIVE_TTL once the list is
	 * restored.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();

		if (records == null) {
			records = new HashSet<>(0);
		} else {
			// Если мы имеем список записей, удаляем из него те, которые старе TTL
			DateTime threshold = ServerClock.INSTANCE.now().minus(ARCHIVE_TTL);
			records = CollectionsKt.toSet(CollectionsKt.filter(records, input -> input.timestamp.isAfter(threshold)));
		}
	}

	/**
	 * Пометить заказы как архивные.
	 *
	 * @param archived список заказов
	 */
	protected void addArchivedOrders(final List<Order> archived) {
		final DateTime now = ServerClock.INSTANCE.now();

		// Every record gets the same timestamp. ArchiveRecord equality is by id only, and toSet
		// keeps the first of equal items, so for a repeated id the existing record and its older
		// timestamp stay; the TTL then counts from the first archiving.
		final List<ArchiveRecord> archiveRecords = CollectionsKt.map(archived, input -> new ArchiveRecord(input.getId(), now));

		// Добавляем только те элементы, которых нет
		records = CollectionsKt.toSet(CollectionsKt.plus(records, archiveRecords));

		for (final Order order : archived) {
			order.setArchived(true);
		}
		notifyUpdateComplete();
	}

	/**
	 * Добавляет переданную позицию в запрос.
	 */
	void addLocationToRequest(final Location location, final HttpRequest request) {
		// A null location leaves the request without lat and lon instead of failing.
		if (location != null) {
			request.addParam("lat", Double.toString(location.getLatitude()));
			request.addParam("lon", Double.toString(location.getLongitude()));
		}
	}

	/**
	 * Добавляет текущую позицию в запрос.
	 */
	void addLocationToRequest(final HttpRequest request) {
		addLocationToRequest(getCurrentLocation(), request);
	}

	@Override
	public synchronized boolean canLoadMore() {
		// Both conditions are needed: the flag from the last load, and at least one full page
		// held. With page size 20 and 19 orders this returns false even when the flag is set.
		return orders.size() >= getPageSize() && canLoadMore;
	}

	public Set<ContractSummary> getContractSummariesSet() {
		if (contractSummariesSet == null) {
			contractSummariesSet = new HashSet<ContractSummary>();
		}
		return contractSummariesSet;
	}

	public BigDecimal getCouriersDebt() {
		// Debt is expected only when the list is hidden for low balance. A missing value in that
		// case goes to crash reporting, and null is still returned.
		if (getOrdersListHiddenReason() == OrdersHiddenReason.COURIER_BALANCE_IS_BELOW_MINIMUM && debt == null) {
			CrashReporter.report(new UndefinedCourierDebtException());
		}
		return debt;
	}

	/**
	 * Метод, возвращающий текущую локацию для отсылки в запросе. По умолчанию — определяется геолокацией.
	 */
	Location getCurrentLocation() {
		return BaseLocator.getInstance().getLocation();
	}

	@Override
	public List<Order> getItems() {
		// Read-only view over a copy taken under the lock, so callers cannot change the list and
		// later updates do not change what they hold.
		return Collections.unmodifiableList(getOrders());
	}

	public String getListRefreshId() {
		return listRefreshId;
	}

	public synchronized Order getOrder(final String orderId) {
		for (final Order order : orders) {
			if (order.getId().equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	public synchronized ArrayList<Order> getOrders() {
		return new ArrayList<>(orders);
	}

	public OrdersHiddenReason getOrdersListHiddenReason() {
		AuthorizationManager authorizationManager = AuthorizationManager.getInstance();
		// While logged out no reason is returned, whatever key is stored.
		if (authorizationManager.isLoggedOut()) {
			return null;
		}
		return OrdersHiddenReason.getReasonForKey(ordersListHiddenReason);
	}

	public OrdersUpdateContext getOrdersUpdateContext() {
		return ordersUpdateContext;
	}

	/**
	 * Метод API, к которому обращается список.
	 */
	protected abstract Consts.Methods getMethod();

	/**
	 * Метод, возвращающий заготовку для создания запроса.
	 */
	protected HttpRequest getRequest() {
		return new HttpRequest(getMethod());
	}

	/**
	 * Вид заказа, возможные значения см. в классе Order.
	 */
	public abstract Order.Type getOrderType();

	@Override
	protected void initializeTransientFields() {
		super.initializeTransientFields();
		// The paging flag is transient, so after deserialization it starts true. canLoadMore then
		// depends on the order count alone until the next load.
		canLoadMore = true;
	}

	/**
	 * Вставляет заказ в текущий набор заказов или заменяет уже имеющийся с таким ID.
	 */
	public synchronized void insertOrReplaceOrder(final Order order) {
		boolean contains = false;
		// Replaces every order with a matching id and carries over its route polyline. set does
		// not change the list size, so the loop keeps going. An unknown id is appended at the end.
		for (Order pcOrder : orders) {
			//Сохраняем полилинию из прошлого списка
			if (pcOrder.getId().equals(order.getId())) {
				order.updatePolylineRoute(pcOrder);
				orders.set(orders.indexOf(pcOrder), order);
				contains = true;
			}
		}
		if (!contains) {
			orders.add(order);
		}
		// An archived incoming order is remembered, so later first-page updates keep it marked
		// archived.
		if (order.isArchived()) {
			DateTime now = ServerClock.INSTANCE.now();
			ArchiveRecord record = new ArchiveRecord(order.getId(), now);
			records = CollectionsKt.toSet(CollectionsKt.plus(records, record));
		}

		// Listeners run later on handler, not on the caller's thread, after the change is already
		// in orders.
		handler.post(() -> {
			for (final UpdateListener updateListener : updateObserver.getListeners()) {
				updateListener.onUpdateCompleted(OrdersList.this);
			}
		});
	}

	public boolean isEmpty() {
		return getItems().isEmpty();
	}

	public boolean isNotEmpty() {
		return !isEmpty();
	}

	/**
	 * Hook called under the lock right after performUpdate has replaced orders; empty by default.
	 */
	protected void listUpdated() {
	}

	/**
	 * Hides the list with the outdated-location reason and clears orders, then returns no error.
	 */
	protected Consts.Errors onLocationIsTooOld() {
		ordersListHiddenReason = OrdersHiddenReason.DISABLED_BY_OUTDATED_LOCATION.getKey();
		orders.clear();
		return null;
	}

	@Override
	protected Consts.Errors performPaging() {
		// Paging needs at least one order: the last element is the oldest shown, and its id is
		// sent as since_id.
		final int lastIndex = orders.size() - 1;
		final Order oldest = orders.get(lastIndex);

		final HttpRequest request = getRequest();
		request.addParam("count", Integer.toString(getPageSize()));
		request.addParam("since_id", oldest.getId());
		addLocationToRequest(getCurrentLocation(), request);

		final Response response = ApiClient.execute(request);
		// Only this branch parses the body; otherwise the first server error is returned.
		if (response.isEmpty()) {
			try {
				JSONObject json = response.getJsonObject();
				pushContractSummaries(JsonUtilsKt.mapJsonObjects(JsonUtilsKt.getJSONArrayOrEmpty(json, "contracts"), (contract) -> ContractMappingKt.toContractSummary(GSON.fromJson(contract.toString(), ContractDto.class))));
				final JSONArray dataArray = json.getJSONArray("orders");
				final ArrayList<Order> newOrders = new ArrayList<Order>(dataArray.length());
				// Orders that fail to parse or have no addresses are skipped one at a time, so one
				// bad entry does not fail the page.
				for (int i = 0; i < dataArray.length(); i++) {
					try {
						final Order order = new Order(getOrderType(), dataArray.getJSONObject(i));
						if (order.getAddresses() != null && order.getAddresses().size() != 0) {
							newOrders.add(order);
						}
					} catch (final Exception e) {
						Logger.debug("Throwing away order at index " + i);
					}
				}
				synchronized (this) {
					orders.addAll(newOrders);
					int additionalOrdersCount = orders.size();
					// More pages are offered only when this page added orders and the total is a
					// whole number of pages. With page size 20, 20 held plus 20 new gives 40, so
					// true; plus 15 gives 35, so false. Skipped entries count against it.
					canLoadMore = newOrders.size() > 0 && (additionalOrdersCount % getPageSize() == 0);
				}
			} catch (final Exception e) {
				Logger.error("Cannot parse orders list", e);
				Logger.remoteError("SERVER: Cannot parse " + getClass().getSimpleName(), e);
				return Consts.Errors.UNKNOWN_ERROR;
			}
			return null;
		} else {
			return response.getFirstError();
		}
	}

	@Override
	protected Consts.Errors performUpdate() {
		return performUpdate(getCurrentLocation());
	}

	/**
	 * Обновляет сохраненное состояние списка
	 */
	public synchronized void reSaveOrder() {
		// Hands this list to its owner for saving. manager is transient, so it must be set through
		// the constructor or setOwner before this call.
		manager.save(this);
	}

	/**
	 * Убрать заказ из списка по ID.
	 */
	public synchronized void removeOrder(final String orderId) {
		Order targetOrder = null;
		for (Order order : orders) {
			if (order.getId().equals(orderId)) {
				targetOrder = order;
				break;
			}
		}
		// Also forgets its archive record, so a later update bringing the same id no longer marks
		// it archived.
		if (targetOrder != null) {
			orders.remove(targetOrder);
			Order finalTargetOrder = targetOrder;
			records = CollectionsKt.toSet(CollectionsKt.filter(records, input -> !input.id.equals(finalTargetOrder.getId())));
		}
	}

	/**
	 * Устанавливает владельца списка.
	 */
	void setOwner(final OrdersListManager manager) {
		this.manager = manager;
	}

	@Override
	public void update() {
		// A plain update counts as triggered automatically by the UI.
		update(OrdersUpdateContext.AUTO_BY_UI);
	}

	public void update(final OrdersUpdateContext ordersUpdateContext) {
		// Stored before super.update(), so the context is overwritten even when that call skips
		// because an update is already running.
		this.ordersUpdateContext = ordersUpdateContext;
		super.update();
	}

	/**
	 * Archive mark for one order id. equals and hashCode use only id, so a set holds one record
	 * per order and the timestamp plays no part in lookups.
	 */
	private static class ArchiveRecord implements Serializable {
		final String id;
		final DateTime timestamp;

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			ArchiveRecord that = (ArchiveRecord) o;
			return id.equals(that.id);
		}

		@Override
		public int hashCode() {
			return id.hashCode();
		}

		private ArchiveRecord(String id, DateTime timestamp) {
			this.id = id;
			this.timestamp = timestamp;
		}
	}


	/**
	 * Обновление первой страницы списка для указанной позиции. Выполняется асинхронно.
	 */
	protected Consts.Errors performUpdate(Location location) {
		final HttpRequest request = getRequest();
		request.addParam("count", Integer.toString(getPageSize()));
		addLocationToRequest(location, request);
		final Response response = ApiClient.execute(request);
		if (response.isEmpty()) {
			try {
				JSONObject json = response.getJsonObject();
				pushContractSummaries(JsonUtilsKt.mapJsonObjects(JsonUtilsKt.getJSONArrayOrEmpty(json, "contracts"), (contract) -> ContractMappingKt.toContractSummary(GSON.fromJson(contract.toString(), ContractDto.class))));
				final JSONArray dataArray = json.getJSONArray("orders");
				final ArrayList<Order> newOrders = new ArrayList<Order>(dataArray.length());
				for (int i = 0; i < dataArray.length(); i++) {
					try {
						final Order order = new Order(getOrderType(), dataArray.getJSONObject(i));

						// Archive state comes only from records: ids found there are set archived,
						// and every other order is set not archived, replacing any value the order
						// had.
						boolean markArchived = !CollectionsKt.filter(records, input -> input.id.equals(order.getId())).isEmpty();
						order.setArchived(markArchived);

						if (order.getAddresses() != null && order.getAddresses().size() != 0) {
							newOrders.add(order);
						}
					} catch (final Exception e) {
						Logger.debug("Throwing away order at index " + i);
					}
				}

				// isNull is true both for a missing key and for an explicit null, so either one
				// clears the hidden reason.
				if (!json.isNull("order_list_hidden_reason")) {
					ordersListHiddenReason = JsonUtils.getStringValue(response.getJsonObject().get("order_list_hidden_reason"));
				} else {
					ordersListHiddenReason = null;
				}

				listRefreshId = JsonUtilsKt.getStringOrNull(json, "order_list_refresh_id");
				// A missing courier_debt leaves debt null, which getCouriersDebt reports when the
				// list is hidden for low balance.
				debt = JsonUtilsKt.getBigDecimalOrNull(json, "courier_debt");

				synchronized (this) {
					orders = mergeLists(orders, newOrders);
					listUpdated();
					// After a first-page refresh, more pages are offered only if exactly one full
					// page was kept: 20 of 20 gives true, 19 gives false.
					canLoadMore = orders.size() == getPageSize();

				}
			} catch (final Exception e) {
				Logger.error("Cannot update orders list", e);
				Logger.remoteError("SERVER: Cannot parse " + getClass().getSimpleName(), e);
				return Consts.Errors.UNKNOWN_ERROR;
			}
			return null;
		} else {
			return response.getFirstError();
		}
	}
}
