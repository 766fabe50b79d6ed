/*
 * Keeps the cached available, accepted, active and completed order lists in step with single-order
 * server fetches, and sends changes to listeners registered per order id. init takes the lists
 * from the cache manager and subscribes to their updates. It must be called before a fetched order
 * arrives, because placement dereferences the lists and the batch repository it stores. loadOrder
 * either answers from a cached list or fetches over the network, files the result into the right
 * list, and notifies listeners. Every notification is posted to the main looper, so listener
 * callbacks run on the main thread. awaitActive races polling against a push notification to learn
 * when an order has reached the ACTIVE type.
 */
package com.zenberel.delivery.model.order;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zenberel.delivery.model.OrdersCacheManager;
import com.zenberel.delivery.model.OrdersList;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandler;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.utils.ObserverList;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.subjects.CompletableSubject;

import app.core.base.logging.Logger;
import app.core.RxSchedulers;
import app.orders.di.OrderVersionHistoryStore;
import app.order.records.OrderRecordHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.legacy_error.LegacyApiException;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order_batch.OrderBatchRepository;

public class OrderLoader {
  /**
   * Bound to the main looper, so each notify method runs its dispatch on the main thread whichever
   * thread produced the change.
   */
  private Handler handler;

  private OrdersList availableOrders;
  /**
   * acceptedOrders, activeOrders and completedOrders may be null; init and registerUpdateListeners
   * check each of them before use.
   */
  private OrdersList acceptedOrders;
  private OrdersList activeOrders;
  private OrdersList completedOrders;
  private OrderBatchRepository orderBatchChecker;

  /**
   * Holds the non-null lists in the order available, accepted, active, completed; lookups in
   * loadOrder and placeOrder take the first list that holds the id.
   */
  private List<OrdersList> ordersLists = new ArrayList<>();
  /**
   * Listeners keyed by order id; an entry is created on the first addListener for that id and is
   * never removed, even once it is empty.
   */
  private HashMap<String, ObserverList<OrderListener>> listeners = new HashMap<>();

  public OrderLoader() {
    handler = new Handler(Looper.getMainLooper());
  }

  private void notifyOrderChanged(final Order oldOrder, final Order newOrder) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        dispatchOrderChanged(oldOrder, newOrder);
      }
    });
  }

  private void notifyError(final String orderId, final Consts.Errors error) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        dispatchError(orderId, error);
      }
    });
  }

  private void notifyLoadStarted(final String orderId) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        dispatchLoadStarted(orderId);
      }
    });
  }

  /**
   * Orders that the batch repository reports as part of a batch are not filed into any list, but
   * listeners are still notified. The raw order is passed as the old value and its version-history
   * counterpart as the new one, which may be null (see convertOrder).
   */
  private void onOrderLoaded(Order updatedOrder) {
    if (!orderBatchChecker.isOrderInBatch(updatedOrder)) {
      placeOrder(updatedOrder);
    }
    notifyOrderChanged(updatedOrder, convertOrder(updatedOrder));
  }

  private Single<Order.Type> requestOrderType(String orderId) {
    // The request runs only when the Single is subscribed, and again on each resubscription, which
    // the retry in awaitActiveRequest relies on.
    return Single.create(emitter -> loadOrderType(orderId, emitter));
  }

  private final Updatable.UpdateListener updateListener = new Updatable.UpdateListener() {
    @Override
    public void onUpdateStarted(Updatable updatable) {}

    @Override
    public void onUpdateCompleted(Updatable updatable) {
      // This listener is only registered on OrdersList instances in registerUpdateListeners, so
      // the cast holds for every update it receives.
      OrdersList ordersList = (OrdersList) updatable;
      // Only watched ids are looked up, so each completed list update costs one lookup per order
      // id that has listeners.
      for (String orderId : listeners.keySet()) {
        Order newOrder = ordersList.getOrder(orderId);
        if (newOrder != null) {
          notifyOrderChanged(newOrder, convertOrder(newOrder));
        }
      }
    }

    @Override
    public void onUpdateFailed(Updatable updatable, Consts.Errors errorDescription) {}
  };

  private void registerUpdateListeners() {
    // availableOrders is not null-checked, so init requires the cache manager to supply an
    // available list.
    availableOrders.addOnUpdateListener(updateListener);
    if (acceptedOrders != null) {
      acceptedOrders.addOnUpdateListener(updateListener);
    }
    if (activeOrders != null) {
      activeOrders.addOnUpdateListener(updateListener);
    }
    if (completedOrders != null) {
      completedOrders.addOnUpdateListener(updateListener);
    }
  }

  /**
   * Files the order into the list that matches its fetched type and clears it from the list it was
   * found in. The original type is taken from the list holding the order, not from the order
   * itself. Example: an order found in activeOrders whose fetched type is COMPLETED is inserted
   * into completedOrders, then the ACTIVE case removes it from activeOrders.
   */
  private void placeOrder(Order updatedOrder) {
    Order.Type updatedOrderType = updatedOrder.getType();

    Logger
        .log("OrderLoader", "single order type " + updatedOrderType.toString());

    updatedOrder.setType(updatedOrderType);

    Order.Type originalOrderType = null;

    // The first list that holds the id wins, in the order of ordersLists.
    for (OrdersList ordersList : ordersLists) {
      Order existingOrder = ordersList.getOrder(updatedOrder.getId());
      if (existingOrder != null) {
        originalOrderType = ordersList.getOrderType();
        break;
      }
    }

    // The order is not cached anywhere yet, so it is only inserted into its target list.
    if (originalOrderType == null) {
      listFor(updatedOrder, updatedOrderType).insertOrReplaceOrder(updatedOrder);
    } else if (originalOrderType.equals(updatedOrderType)) {
      OrdersList targetList = listFor(updatedOrder, updatedOrderType);
      // An AVAILABLE order may move between the available and the accepted list (see listFor),
      // so it is cleared from the list it no longer belongs to.
      if (updatedOrderType == Order.Type.AVAILABLE) {
        OrdersList otherList = targetList == acceptedOrders ? availableOrders : acceptedOrders;
        if (otherList != null) {
          otherList.removeOrder(updatedOrder.getId());
        }
      }
      targetList.insertOrReplaceOrder(updatedOrder);
    } else if (!originalOrderType.equals(updatedOrderType)) {
      listFor(updatedOrder, updatedOrderType).insertOrReplaceOrder(updatedOrder);
      switch (originalOrderType) {
        case COMPLETED:
          completedOrders.removeOrder(updatedOrder.getId());
          break;
        // The order could have been in either the available or the accepted list, so both are
        // cleared.
        case AVAILABLE:
          availableOrders.removeOrder(updatedOrder.getId());
          acceptedOrders.removeOrder(updatedOrder.getId());
          break;
        case ACTIVE:
          activeOrders.removeOrder(updatedOrder.getId());
          break;
        default:
          break;
      }
    }
  }

  /**
   * Call once before any order is loaded; a second call would append the same lists to ordersLists
   * again.
   */
  public void init(
      OrdersCacheManager ordersCacheManager,
      OrderBatchRepository orderBatchChecker
  ) {
    availableOrders = ordersCacheManager.getAvailableOrders();
    acceptedOrders = ordersCacheManager.getAcceptedOrders();
    activeOrders = ordersCacheManager.getActiveOrders();
    completedOrders = ordersCacheManager.getCompletedOrders();

    if (availableOrders != null) {
      ordersLists.add(availableOrders);
    }
    if (acceptedOrders != null) {
      ordersLists.add(acceptedOrders);
    }
    if (activeOrders != null) {
      ordersLists.add(activeOrders);
    }
    if (completedOrders != null) {
      ordersLists.add(completedOrders);
    }

    registerUpdateListeners();
    // The batch repository is read only when a fetched order arrives in onOrderLoaded, so
    // assigning it after registering the update listener is enough.
    this.orderBatchChecker = orderBatchChecker;
  }

  /**
   * Creates the per-id ObserverList on first use; the listener then receives changes for that id
   * from loadOrder, from fetches and from list updates.
   */
  public void addListener(String orderId, OrderListener listener) {
    if (!listeners.containsKey(orderId)) {
      listeners.put(orderId, new ObserverList<>());
    }
    listeners.get(orderId).add(listener);
  }

  public void removeListener(String orderId, OrderListener listener) {
    if (listeners.containsKey(orderId)) {
      listeners.get(orderId).remove(listener);
    }
  }

  /**
   * Completes when a push for this order arrives whose extras carry a status value of "2". Every
   * push is answered with NO_ACTION. The callback is added only on subscription and removed in
   * doFinally, which runs on completion, error or disposal, so a lost race or a timeout does not
   * leave it registered.
   */
  private Completable awaitActivePush(String orderId) {
    CompletableSubject completable = CompletableSubject.create();
    GlobalPushHandlerContract.PushCallback callback = notification -> {
      if (notification.getOrderId() != null &&
          notification.getOrderId().equals(orderId) &&
          notification.getExtras().containsKey("status") &&
          notification.getExtras().get("status").equals("2")) {
          Logger.log("AwaitActive", "Received push notification that the order became active");
          completable.onComplete();
      }
      return GlobalPushHandlerContract.Action.NO_ACTION;
    };

    return completable
        .doOnSubscribe(disposable -> {
          GlobalPushHandler.requireInstance().addCallback(callback);
        })
        .doFinally(() -> {
          GlobalPushHandler.requireInstance().removeCallback(callback);
        });
  }

  /**
   * Polls the order's type on the network scheduler until it is ACTIVE. Any other type is turned
   * into an error, and retryWhen resubscribes 500 ms after each error, network failures included,
   * so polling stops only through success or disposal.
   */
  private Completable awaitActiveRequest(String orderId) {
    return requestOrderType(orderId)
        .subscribeOn(RxSchedulers.getNetworkScheduler())
        .flatMapCompletable(type -> {
          if (type == Order.Type.ACTIVE) {
            Logger.log("AwaitActive", "Order became active by http request");
            return Completable.complete();
          } else {
            return Completable.error(new Exception("Order status is " + type));
          }
        })
        .retryWhen(ts -> ts.delay(500L, TimeUnit.MILLISECONDS));
  }

  /**
   * ambArray adopts whichever source signals first and disposes the other. If neither completes
   * within 5000 ms, the result fails with a TimeoutException and both sources are disposed.
   * Example: a push arriving after 1.2 s completes it, and the poll's pending 500 ms retry is
   * cancelled.
   */
  public Completable awaitActive(String orderId) {
    return Completable.ambArray(
        awaitActiveRequest(orderId),
        awaitActivePush(orderId)
    ).timeout(5000L, TimeUnit.MILLISECONDS);
  }

  /**
   * Always announces the start first. Unless force is set, it then answers from the first cached
   * list holding the id without using the network. With force, or when no list has the order, the
   * order is fetched on AsyncTask's serial executor and filed through onOrderLoaded, or the error
   * is sent to this id's listeners.
   */
  public void loadOrder(final String orderId, boolean force) {
    notifyLoadStarted(orderId);
    if (!force) {
      for (OrdersList list : ordersLists) {
        Order order = list.getOrder(orderId);
        if (order != null) {
          notifyOrderChanged(order, convertOrder(order));
          return;
        }
      }
    }

    SingleOrderRequest.SingleOrderCallback callback = new SingleOrderRequest.SingleOrderCallback() {
      @Override
      public void onSuccess(Order order) {
        onOrderLoaded(order);
      }

      @Override
      public void onError(Consts.Errors error) {
        notifyError(orderId, error);
      }
    };

    AsyncTask
        .execute(new SingleOrderRequest(orderId, callback));
  }

  /**
   * AVAILABLE orders are split by isAccepted between the accepted and available lists. Any other
   * type than AVAILABLE, ACTIVE or COMPLETED yields null, and so does a list the cache manager did
   * not supply.
   */
  private OrdersList listFor(Order ord, Order.Type type) {
    if (type.equals(Order.Type.AVAILABLE)) {
      if (ord.isAccepted()) {
        return acceptedOrders;
      } else {
        return availableOrders;
      }
    } else if (type.equals(Order.Type.ACTIVE)) {
      return activeOrders;
    } else if (type.equals(Order.Type.COMPLETED)) {
      return completedOrders;
    }

    return null;
  }

  /**
   * Returns the latest version-history record for accepted AVAILABLE orders and for every type
   * other than AVAILABLE and COMPLETED. Unaccepted AVAILABLE orders, COMPLETED orders and null
   * yield null. blockingFirst blocks the calling thread until the history store has emitted once.
   */
  private Order convertOrder(Order ord) {
    if (ord != null) {
      if ((ord.getType() != Order.Type.AVAILABLE || ord.isAccepted())
          && ord.getType() != Order.Type.COMPLETED) {
        OrderRecordHistory recordHistory = OrderVersionHistoryStore.getInstance().observeHistory().blockingFirst();
        return recordHistory.findLatestOrder(ord);
      }
    }
    return null;
  }

  private void dispatchOrderChanged(final Order oldOrder, final Order newOrder) {
    // Listeners are looked up by the old order's id, so oldOrder must not be null.
    ObserverList<OrderListener> listenerList = listeners.get(oldOrder.getId());
    if (listenerList != null) {
      for (OrderListener listener : listenerList.snapshot()) {
        listener.onOrderChanged(oldOrder, newOrder);
      }
    }
  }

  private void dispatchError(String orderId, final Consts.Errors error) {
    ObserverList<OrderListener> listenerList = listeners.get(orderId);
    if (listenerList != null) {
      for (OrderListener listener : listenerList.snapshot()) {
        listener.onError(error);
      }
    }
  }

  private void dispatchLoadStarted(final String orderId) {
    ObserverList<OrderListener> listenerList = listeners.get(orderId);
    if (listenerList != null) {
      for (OrderListener listener : listenerList.snapshot()) {
        listener.onLoadStarted();
      }
    }
  }

  /**
   * Runs the request synchronously on the subscribing thread; SingleOrderRequest posts its
   * callbacks to the main looper, so the emitter fires on the main thread. The isDisposed checks
   * drop results that arrive after awaitActive's race or timeout has disposed the subscription. A
   * server error is wrapped in a LegacyApiException so that retryWhen sees it as an error.
   */
  private void loadOrderType(String id, SingleEmitter<Order.Type> emitter) throws Exception {
    SingleOrderRequest singleOrderRequest = new SingleOrderRequest(id, new SingleOrderRequest.SingleOrderCallback() {
      @Override
      public void onSuccess(Order order) {
        if (!emitter.isDisposed()) {
          emitter.onSuccess(order.getType());
        }
      }

      @Override
      public void onError(Consts.Errors errorDescription) {
        if (!emitter.isDisposed()) {
          emitter.onError(new LegacyApiException(Collections.singletonList(errorDescription)));
        }
      }
    });

    singleOrderRequest.run();
  }

}
