/*
 * Shows the order popup as an activity. It reads the order, the popup data and a notification id
 * from intent extras, builds an OrderPopupPresenter from them plus injected services, and hands it
 * to the OrderPopupView in its layout. As the PopupViewManager passed to the presenter, it turns
 * closeView into finish, ignores layout updates and rejects showView. Back presses go to the
 * presenter.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.os.Bundle
import android.view.View

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.help.OrderPopupActions
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier
import com.zenberel.delivery.ui.orderpopup.PopupNotifier
import com.zenberel.delivery.ui.orderpopup.PopupViewManager

import app.data.room.provider.Clock
import app.format.currency.CurrencyFormatProvider
import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository

import javax.inject.Inject

import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.order.local.Order

class OrderPopupActivity : BaseActivity(), PopupViewManager {

    companion object {

        /**
         * Intent extra keys read by the lazy getters below; whoever starts this activity must use
         * the same keys.
         */
        private const val ORDER_EXTRA = "ORDER_EXTRA"

        private const val NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA"

        private const val ORDER_POPUP_EXTRA = "ORDER_POPUP_EXTRA"
    }

    @Inject
    lateinit var orderPopupNotifier: OrderPopupNotifier

    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    @Inject
    lateinit var currencyFormatProvider: CurrencyFormatProvider

    @Inject
    lateinit var orderPopupProvider: OrderPopupActions

    @Inject
    lateinit var systemNotificationsManager: PopupNotifier

    @Inject
    lateinit var clock: Clock

    @Inject
    lateinit var resourceWrapperContract: TranslationResolver

    @Inject
    lateinit var apiTemplateFormatter: TemplateFormatContract

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: OrderPopupPresenter

    /**
     * Read from the intent on first access and then cached; a missing extra makes the non-null
     * cast throw.
     */
    private val orderLazy = lazy { intent.getSerializableExtra(ORDER_EXTRA) as Order }

    /**
     * Falls back to 0 when the extra is absent.
     */
    private val notificationIdLazy = lazy { intent.getIntExtra(NOTIFICATION_ID_EXTRA, 0) }

    private val orderPopupLazy =
            lazy { intent.getSerializableExtra(ORDER_POPUP_EXTRA) as OrderPopup }

    private fun getNotificationId(): Int {
        return notificationIdLazy.value
    }

    private fun getOrder(): Order {
        return orderLazy.value
    }

    private fun getOrderPopup(): OrderPopup {
        return orderPopupLazy.value
    }

    override fun closeView(view: View) {
        finish()
    }

    override fun showView(context: Context, view: View) {
        // Always throws IllegalStateException.
        error("Operation not supported inside activity")
    }

    override fun updateViewLayout(view: View) = Unit

    override fun onBackPressed() {
        // super is not called, so back does not finish the activity by itself; closing depends on
        // the presenter calling closeView.
        presenter.onBackClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.urgent_order_activity)
        // The courier is forced non-null, so this throws if AuthorizationManager holds no courier;
        // this activity is passed as the PopupViewManager.
        presenter = OrderPopupPresenter(
            AuthorizationManager.getInstance().courier!!,
            appConfigProvider.clientConfig,
            currencyFormatProvider.getFormatUtils(),
            getOrderPopup(),
            getOrder(),
            orderPopupProvider,
            this,
            systemNotificationsManager,
            getNotificationId(),
            clock,
            resourceWrapperContract,
            apiTemplateFormatter
        )
        // Runs after setContentView and after the presenter exists, so the view gets a ready
        // presenter.
        findViewById<OrderPopupView>(ViewIds.orderPopupView).presenter = presenter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the popup reports the screen again.
        Analytics.trackScreen(OtherScreen)
    }
}
