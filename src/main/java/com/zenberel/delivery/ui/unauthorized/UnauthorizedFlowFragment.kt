/*
 * Hosts the signed-out navigation flow. It carries the logged-out-by-another-device flag in its
 * arguments, provides the inner container for the presenter's routing, and carries out the
 * presenter's three one-shot commands: alert, restart and open orders.
 */
package com.zenberel.delivery.ui.unauthorized

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.ui.orders.OrdersActivity
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.RetainableScreen
import ru.mibetec.base.utils.GeoLocation

class UnauthorizedFlowFragment : BaseMoxyFlowFragment<UnauthorizedFlowPresenter>(),
    UnauthorizedFlowView,
    RetainableScreen<((String, GeoLocation) -> Unit)> {
    /**
     * Moxy keeps this presenter across configuration changes, and presenterProvider is asked for
     * an instance only when Moxy has none stored.
     */
    override val presenter: UnauthorizedFlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    override val containerId = R.id.rootView

    override fun createPresenter() = presenter

    override fun showAlertDialog(title: CharSequence, message: CharSequence) {
        showAlert(title, message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trivial_flow_fragment, container, false)
    }

    /**
     * Finishes and relaunches the same activity with the same intent, so its extras come back. The
     * empty transitions make the swap unseen after the presenter resets app data.
     */
    override fun restartActivity() {
        val activity = requireActivity()
        activity.finish()
        activity.overridePendingTransition(R.anim.none, R.anim.none)
        activity.startActivity(activity.intent)
    }

    override fun openOrders() {
        requireActivity().startActivity(Intent(requireContext(), OrdersActivity::class.java))
        requireActivity().finishAffinity()
    }

    /**
     * Read by the presenter factory. It returns false when no arguments were set, as happens when
     * the fragment is not built through newInstance.
     */
    fun isLoggedOutByAnotherDevice(): Boolean {
        return arguments?.getBoolean(ARG_IS_LOGGED_OUT_BY_ANOTHER_DEVICE) ?: false
    }

    companion object {
        private const val ARG_IS_LOGGED_OUT_BY_ANOTHER_DEVICE = "isLoggedOutByAnotherDevice"

        fun newInstance(isLoggedOutByAnotherDevice: Boolean): UnauthorizedFlowFragment {
            return UnauthorizedFlowFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_LOGGED_OUT_BY_ANOTHER_DEVICE, isLoggedOutByAnotherDevice)
                }
            }
        }
    }
}
