/*
 * Supplies a StringCallback for order batch details, obtained from the module's
 * createClipboardProvider with the OrderBatchDetailsFragment from its provider. The result has the
 * same type as the clipboardCallbackProvider input that OrderBatchDetailsPresenterFactory2
 * consumes.
 */
package com.zenberel.delivery.ui.order_batch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.utils.callbacks.StringCallback;

public final class OrderBatchDetailsHelperFactory implements Factory<StringCallback> {
  /**
   * Holds the object whose createClipboardProvider builds the callback; it is fixed at
   * construction.
   */
  private final OrderBatchDetailsPresenterFactory module;

  private final Provider<OrderBatchDetailsFragment> fragmentProvider;

  public OrderBatchDetailsHelperFactory(OrderBatchDetailsPresenterFactory module,
      Provider<OrderBatchDetailsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Throws a NullPointerException if createClipboardProvider returns null, so a callback is always
   * returned.
   */
  public static StringCallback provideInstance(OrderBatchDetailsPresenterFactory module,
      OrderBatchDetailsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.createClipboardProvider(fragment));
  }

  public static OrderBatchDetailsHelperFactory create(OrderBatchDetailsPresenterFactory module,
      Provider<OrderBatchDetailsFragment> fragmentProvider) {
    return new OrderBatchDetailsHelperFactory(module, fragmentProvider);
  }

  /**
   * Reads the fragment provider on every call and asks the module again.
   */
  @Override
  public StringCallback get() {
    return provideInstance(module, fragmentProvider.get());
  }
}
