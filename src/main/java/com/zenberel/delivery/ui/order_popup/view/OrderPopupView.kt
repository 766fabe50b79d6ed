/*
 * Hosts the order popup as a FrameLayout that switches between a RecyclerView of order items and a
 * single dialog screen, and implements OrderPopupContract for a presenter. Assigning presenter
 * attaches this view to it, and the adapter's accept and reject callbacks and the back key call
 * back into that presenter. While the view is attached to a window, a main-thread handler keeps
 * rerunning OrientationWatcher, which asks the presenter to refresh when the configuration
 * orientation differs from the stored one. Child views are looked up once and then kept in
 * viewCache.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.order_popup.view.items.ActionButtonsItem
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order

class OrderPopupView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OrderPopupContract {
    override val systemView: View get() = this

    /**
     * Assigning null throws at the !!, so only a non-null presenter may be set. Clicks and the
     * back key also dereference it, so it must be set before the user can interact.
     */
    var presenter: OrderPopupPresenter? = null
        set(value) {
            field = value
            value!!.attachView(this)
        }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Found views are cached by id. A missing id yields null and is not stored, so later calls
     * search again.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache.getOrElse(id) {
            findViewById<View>(id)?.also { viewCache[id] = it }
        }
    }

    private val adapter: OrderPopupAdapter
    private var orientation: Int

    private val handler = Handler(Looper.getMainLooper())
    private val orientationWatcher = OrientationWatcher(context)

    // Polls the configuration and notifies the presenter when the orientation changes.
    private inner class OrientationWatcher(private val context: Context) : Runnable {
        override fun run() {
            val orientation = context.resources.configuration.orientation
            if (orientation != this@OrderPopupView.orientation) {
                this@OrderPopupView.orientation = orientation
                presenter?.refreshSystemView()
            }
            // The runnable reschedules itself every 100 ms until onDetachedFromWindow removes it,
            // so polling runs only while the view is attached.
            handler.postDelayed(this, 100)
        }
    }

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.order_popup_view, this, true)

        (findCachedView(ViewIds.itemsRecyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (findCachedView(ViewIds.itemsRecyclerView) as RecyclerView).itemAnimator = null
        // Item animations are switched off just above, so diff updates apply without animation.
        // The lambdas read presenter at click time, so the presenter can be assigned after
        // construction.
        adapter = OrderPopupAdapter(
                onAcceptButtonClicked = { presenter!!.onAcceptClicked() },
                onRejectButtonClicked = { presenter!!.onRejectClicked() }
        )
        (findCachedView(ViewIds.itemsRecyclerView) as RecyclerView).adapter = adapter

        (findCachedView(ViewIds.dialogTitleText) as TextView).typeface =
                ResourcesCompat.getFont(context, R.font.ping_bold)

        // Seeding the stored orientation here means the first watcher run reports a change only if
        // the orientation really differs.
        orientation = context.resources.configuration.orientation
    }

    override fun openOrder(order: Order) {
        val activity = BaseActivity.getCurrentActivity()
        val context = activity ?: context
        // With no current activity, the view's own context is used and isNewTask is true, because
        // Android requires a new task when an activity is started from a non-activity context.
        val isNewTask = activity == null
        context.startActivity(OrderDetailsActivity.createPopupIntent(context, order.id, isNewTask))
    }

    override fun updateItem(item: ActionButtonsItem) {
        // The list is copied so the old list stays intact for the diff inside submitItems.
        val items = ArrayList(adapter.items)
        val index = items.indexOfFirst { it is ActionButtonsItem }
        // Requires an ActionButtonsItem in the current list. Otherwise index is -1 and removeAt
        // throws.
        items.removeAt(index)
        items.add(index, item)
        adapter.submitItems(items)
    }

    override fun showDialog(dialog: OrderPopupDialog) {
        (findCachedView(ViewIds.itemsScrollView) as ScrollView).visibility = View.GONE
        (findCachedView(ViewIds.dialogScrollView) as ScrollView).visibility = View.VISIBLE

        // An icon other than SUCCESS or WARNING leaves both icons as the previous dialog set them.
        when (dialog.icon) {
            OrderPopupDialog.Icon.SUCCESS -> {
                (findCachedView(ViewIds.dialogSuccessIcon) as ImageView).visibility = View.VISIBLE
                (findCachedView(ViewIds.dialogWarningIcon) as ImageView).visibility = View.GONE
            }
            OrderPopupDialog.Icon.WARNING -> {
                (findCachedView(ViewIds.dialogSuccessIcon) as ImageView).visibility = View.GONE
                (findCachedView(ViewIds.dialogWarningIcon) as ImageView).visibility = View.VISIBLE
            }
            else -> {
            }
        }

        // A null or blank title or message hides its text view instead of showing empty text.
        if (dialog.title.isNullOrBlank()) {
            (findCachedView(ViewIds.dialogTitleText) as TextView).visibility = View.GONE
        } else {
            (findCachedView(ViewIds.dialogTitleText) as TextView).visibility = View.VISIBLE
            (findCachedView(ViewIds.dialogTitleText) as TextView).text = dialog.title
        }

        if (dialog.message.isNullOrBlank()) {
            (findCachedView(ViewIds.dialogMessageText) as TextView).visibility = View.GONE
        } else {
            (findCachedView(ViewIds.dialogMessageText) as TextView).visibility = View.VISIBLE
            (findCachedView(ViewIds.dialogMessageText) as TextView).text = dialog.message
        }

        (findCachedView(ViewIds.dialogPositiveButton) as Button).text = dialog.positiveButton.text
        (findCachedView(ViewIds.dialogPositiveButton) as Button).setOnClickListener {
            // The positive button is always visible and runs positiveButton.action. Setting a new
            // listener on each call replaces the one from any earlier dialog.
            onSecondaryButtonClick(dialog)
        }

        // Without a negative button, both the button and its divider are hidden, leaving only the
        // positive button.
        if (dialog.negativeButton == null) {
            (findCachedView(ViewIds.dialogNegativeButton) as Button).visibility = View.GONE
            findCachedView(ViewIds.dialogButtonsDivider)!!.visibility = View.GONE
        } else {
            (findCachedView(ViewIds.dialogNegativeButton) as Button).visibility = View.VISIBLE
            findCachedView(ViewIds.dialogButtonsDivider)!!.visibility = View.VISIBLE
            (findCachedView(ViewIds.dialogNegativeButton) as Button).text = dialog.negativeButton.text
            (findCachedView(ViewIds.dialogNegativeButton) as Button).setOnClickListener { onPrimaryButtonClick(dialog) }
        }
    }

    private fun onPrimaryButtonClick(dialog: OrderPopupDialog) {
        // This is only reached when negativeButton is non-null, because the listener that calls it
        // is set only in that branch of showDialog.
        dialog.negativeButton!!.action.invoke()
    }

    private fun onSecondaryButtonClick(dialog: OrderPopupDialog) {
        dialog.positiveButton.action.invoke()
    }

    override fun showItems(items: List<BaseListAdapter>) {
        (findCachedView(ViewIds.itemsScrollView) as ScrollView).visibility = View.VISIBLE
        (findCachedView(ViewIds.dialogScrollView) as ScrollView).visibility = View.GONE
        // The diff runs against whatever list was shown before, even if the dialog was visible in
        // between.
        adapter.submitItems(items)
    }

    override fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Vibrates once for 300 ms, where -1 is VibrationEffect.DEFAULT_AMPLITUDE. Before API
            // 26 only the duration overload exists.
            vibrator.vibrate(VibrationEffect.createOneShot(300, -1))
        } else {
            vibrator.vibrate(300)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is consumed on both down and up so the system never handles it, but the presenter
        // is notified once per press, on ACTION_DOWN.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                presenter!!.onBackClicked()
            }
            return true
        } else {
            return super.dispatchKeyEvent(event)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the polling loop. removeCallbacks on detach drops every pending run of the
        // watcher.
        handler.post(orientationWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(orientationWatcher)
    }
}
