package com.zenberel.delivery.ui.top_up

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.top_up.parameters.TopUpParametersFragment
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment
import javax.inject.Inject
import ru.mibetec.base.ui.base.ScreenAnimation

/**
 * Top up balance Activity.
 *
 * You can show "Top up balance" screen with single call of static method
 * [TopUpBalanceActivity.start]
 *
 * Base layout used for this Activity is: [R.layout.top_up_balance_activity]
 */
class TopUpBalanceActivity : BaseActivity() {

    @Inject
    lateinit var appConfigProvider: AppConfigRepository
    override val containerId: Int = R.id.rootView

    /* Creation */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before replaceRootFragment so the container view exists.
        setContentView(R.layout.top_up_balance_activity)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would reset the screen.
        if (savedInstanceState == null) {
            // Built-in top-up experience isn't configured, forward directly to
            // web-payment screen
            val rootFragment = if (appConfigProvider.clientConfig.topUpAmounts.isEmpty()) {
                // With no preset amounts, the payment page opens with a null amount; the
                // parameters presenter also needs a non-empty list when there is no minimal
                // amount.
                PaymentPageFragment.newInstance(null)
            } else TopUpParametersFragment.create()
            replaceFragmentStack(rootFragment, ScreenAnimation.NONE)
        }
    }

    /* Static */

    companion object Launcher {

        /**
         * Start activity.
         * @param context any Context.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TopUpBalanceActivity::class.java))
        }
    }
}
