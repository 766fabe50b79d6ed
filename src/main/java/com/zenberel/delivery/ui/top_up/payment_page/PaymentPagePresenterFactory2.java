/*
 * Produces PaymentPagePresenter objects by passing a top-up repository, the payment page fragment
 * and a translation resolver to PaymentPagePresenterFactory.createPresenter. create wraps the
 * constructor. get() resolves the three providers on each call before calling the static proxy,
 * which rejects a null presenter.
 */
package com.zenberel.delivery.ui.top_up.payment_page;

import com.zenberel.delivery.model.provider.TopUpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

public final class PaymentPagePresenterFactory2 implements Factory<PaymentPagePresenter> {
  @Override
  public PaymentPagePresenter get() {
    // Every call asks all three providers again; a presenter shares objects with earlier ones only
    // if those providers hand back the same instances.
    return proxyProvidePaymentPagePresenter(instance, data.get(), fragment.get(), resource.get());
  }

  private final PaymentPagePresenterFactory instance;

  private final Provider<TopUpRepository> data;

  private final Provider<PaymentPageFragment> fragment;

  private final Provider<TranslationResolver> resource;

  public PaymentPagePresenterFactory2(PaymentPagePresenterFactory instance,
      Provider<TopUpRepository> data, Provider<PaymentPageFragment> fragment,
      Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.data = data;
    this.fragment = fragment;
    this.resource = resource;
  }

  /**
   * p1 to p4 map to instance, data, fragment and resource, in that order.
   */
  public static PaymentPagePresenterFactory2 create(PaymentPagePresenterFactory p1,
      Provider<TopUpRepository> p2, Provider<PaymentPageFragment> p3,
      Provider<TranslationResolver> p4) {
    return new PaymentPagePresenterFactory2(p1, p2, p3, p4);
  }

  /**
   * The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static PaymentPagePresenter proxyProvidePaymentPagePresenter(
      PaymentPagePresenterFactory instance, TopUpRepository data, PaymentPageFragment fragment,
      TranslationResolver resource) {
    // createPresenter takes data before fragment. A null result raises a NullPointerException
    // instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(data, fragment, resource));
  }
}
