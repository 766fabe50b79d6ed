/*
 * Base class for requisite fragments. Stores the container id and the requisite in the fragment
 * arguments, reads them back lazily, and holds the injected waiting-page manager.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.os.Bundle
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.waitingpage.WaitingPageManager
import ru.mibetec.base.ui.base.BaseRoutingFragment
import javax.inject.Inject

abstract class WaitingPageRequisiteFragment<T : Requisite> : BaseRoutingFragment() {
    companion object Factory {
        private const val ARGUMENT_CONTAINER_ID = "ARGUMENT_CONTAINER_ID"
        private const val ARGUMENT_REQUISITE = "ARGUMENT_REQUISITE"

        fun createArguments(containerId: Int, requisite: Requisite): Bundle {
            val b = Bundle()
            b.putInt(ARGUMENT_CONTAINER_ID, containerId)
            b.putParcelable(ARGUMENT_REQUISITE, requisite)
            return b
        }
    }

    /**
     * The cast to T is unchecked because of erasure, so each subclass must be created with a
     * requisite of its own type. The first access must come after arguments are set, or
     * requireArguments throws.
     */
    val requisite by lazy {
        this.requireArguments().getParcelable<Requisite>(ARGUMENT_REQUISITE)!! as T
    }
    val containerId by lazy { this.requireArguments().getInt(ARGUMENT_CONTAINER_ID) }

    @Inject
    lateinit var waitingPageProvider: WaitingPageManager

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
