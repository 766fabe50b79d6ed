/*
 * Hosts the order-batch details fragment. The batch id comes from an app link's path or from the
 * extra that createIntent writes, and the optional list refresh id comes from another extra. The
 * fragment is added only on first creation. The activity finishes itself when a handled
 * cancellation alert names the same batch.
 */
package com.zenberel.delivery.ui.order_batch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.model.session.model.CancellationMessage
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.utils.getLinkPath
import com.zenberel.utils.isCourierAppLink
import ru.mibetec.base.ui.base.ScreenAnimation

class OrderBatchDetailsActivity : BaseActivity() {

    /**
     * Read lazily, so the intent is only touched once first used. A link path that is not numeric
     * throws NumberFormatException, and a missing path throws through !!. A non-link intent with
     * extras but no id key yields 0.
     */
    private val orderBatchId by lazy {
        if (intent.isCourierAppLink()) {
            intent.getLinkPath()!!.toLong()
        } else {
            intent?.extras?.getLong(EXTRA_ORDER_BATCH_ID)!!
        }
    }

    private val orderBatchListRefreshId: String? by lazy {
        intent?.extras?.getString(
            EXTRA_ORDER_BATCH_LIST_REFRESH_ID
        )
    }

    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_batch_details_activity)

        // After recreation the restored fragment stack already holds the fragment, so adding it
        // again would duplicate it.
        if (savedInstanceState == null) {
            val fragment = OrderBatchDetailsFragment.newInstance(
                orderBatchId, orderBatchListRefreshId
            )
            replaceFragmentStack(fragment, ScreenAnimation.NONE)
        }
    }

    override fun onAlertHandled(cancellationMessage: CancellationMessage) {
        super.onAlertHandled(cancellationMessage)
        if (cancellationMessage is CancellationMessage.CancelledOrderBatchMessage) {
            // Alerts about other batches are ignored, and this screen stays open.
            if (cancellationMessage.orderBatchId == orderBatchId) {
                finish()
            }
        }
    }

    companion object Launcher {

        /**
         * Keys shared by createIntent and the lazy reads above, so both sides must change
         * together.
         */
        private const val EXTRA_ORDER_BATCH_ID = "order_batch_id"
        private const val EXTRA_ORDER_BATCH_LIST_REFRESH_ID = "order_batch_list_refresh_id"

        /**
         * Создаёт Intent для отображения экрана связки заказов
         *
         * @param context          контекст
         * @param orderBatchId     идентификатор связки заказов
         * @param listRefreshId    идентификатор обновления списка связок заказов
         */
        fun createIntent(context: Context, orderBatchId: Long, listRefreshId: String?): Intent {
            return Intent(context, OrderBatchDetailsActivity::class.java).apply {
                putExtra(EXTRA_ORDER_BATCH_ID, orderBatchId)
                // A null refresh id is stored as null and read back as null.
                putExtra(EXTRA_ORDER_BATCH_LIST_REFRESH_ID, listRefreshId)
            }
        }

        /**
         * Открывает экран связки заказов
         *
         * @param context          контекст
         * @param orderBatchId     идентификатор связки заказов
         * @param listRefreshId    идентификатор обновления списка связок заказов
         */
        fun start(context: Context, orderBatchId: Long, listRefreshId: String?) {
            context.startActivity(createIntent(context, orderBatchId, listRefreshId))
        }
    }
}
