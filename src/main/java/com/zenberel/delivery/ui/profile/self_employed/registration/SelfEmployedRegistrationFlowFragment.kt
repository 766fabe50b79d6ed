/*
 * Hosts the registration flow in the self_employed_registration_fragment layout, and takes its
 * presenter from presenterProvider through moxyPresenter, so Moxy keeps one presenter across
 * re-creation of the view.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment

class SelfEmployedRegistrationFlowFragment : BaseMoxyFlowFragment<SelfEmployedRegistrationFlowPresenter>(), MvpView {
    companion object {
        fun create() = SelfEmployedRegistrationFlowFragment()
    }

    override val containerId = R.id.rootView

    override val presenter: SelfEmployedRegistrationFlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.self_employed_registration_fragment,
            container,
            false
        )
    }
}
