/*
 * Builds the NotificationServicePresenter for a push service by passing the repositories,
 * notifiers and handlers it receives to BasePushServiceModule.createPresenter. The same assembly
 * therefore serves any Service subtype S. The class holds no state, and its single static method
 * does all the work.
 */
package com.zenberel.delivery.notifications.push_services;

import android.app.Service;

import com.zenberel.delivery.cache.provider.ScreenNotificationService;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.di.AppReviewProvider;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;
import com.zenberel.delivery.model.session.CancellationMessageSource;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class NotificationServicePresenterFactory<S extends Service> {
  /**
   * Arguments go to createPresenter positionally and in the same order. A dependency added to
   * createPresenter must also be added here.
   */
  public static <S extends Service> NotificationServicePresenter provideNotificationServicePresenter(
      BasePushServiceModule<S> instance, ContractRepository contractRepository,
      CancellationMessageSource cancellationMessageSource,
      ScreenNotificationService screenNotificationService,
      OrderPopupNotifier orderPopupNotifier, AppConfigRepository appConfigRepository,
      SelfEmployedRepository selfEmployedRepository,
      OrderBatchRepository orderBatchRepository, AppReviewProvider appReviewProvider,
      GlobalPushHandlerContract globalPushHandler, TranslationResolver translationResolver) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException when createPresenter
    // returns null, so a caller gets either a non-null presenter or an exception; otherwise the
    // module's result is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(contractRepository, cancellationMessageSource, screenNotificationService, orderPopupNotifier, appConfigRepository, selfEmployedRepository, orderBatchRepository, appReviewProvider, globalPushHandler, translationResolver));
  }
}
