package com.zenberel.delivery.ui.waiting_page

import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment

/**
 * Base waiting page fragment.
 * Declares the state of the waiting page shown by the fragment
 */
abstract class BaseWaitingPageFragment<View, P : AttachablePresenter<View>> : BaseRoutingMvpFragment<View, P>() {

    /**
     * The main state of the waiting page screen
     */
    abstract val waitingPageState: WaitingPageState

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
