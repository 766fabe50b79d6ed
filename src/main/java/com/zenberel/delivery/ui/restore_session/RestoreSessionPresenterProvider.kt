/*
 * Creates the session-restore presenter, using as its coordinator the nearest ancestor presenter
 * that implements ConfirmationCallbacks.
 */
package com.zenberel.delivery.ui.restore_session

import android.content.Context
import app.ui.FragmentRouting
import com.zenberel.delivery.model.legacyuser.LegacyUserSource
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.ConfirmationScreenFactory

/**
 * Провайдер презентера экрана восстановления сессии.
 */
class RestoreSessionPresenterProvider : FragmentRouting<RestoreSessionFragment>() {
    fun createPresenter(
        fragment: RestoreSessionFragment,
        context: Context,
        restoreSessionProvider: LegacyUserSource
    ): RestoreSessionPresenter {
        // Walks up the parent fragments and checks both fragment base types. For example, if the
        // direct parent's presenter lacks the callbacks but the grandparent's has them, the
        // grandparent's is used. A fragment with no such ancestor throws.
        var handler = fragment.parentFragment
        while (handler != null) {
            val handlerPresenter = (handler as? BaseMoxyFragment<*>)?.presenter
                ?: (handler as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            if (handlerPresenter is ConfirmationScreenFactory.ConfirmationCallbacks) {
                return RestoreSessionPresenter(handlerPresenter, context, restoreSessionProvider)
            }
            handler = handler.parentFragment
        }
        throw IllegalStateException("Fragment " + fragment.javaClass.simpleName + " has no parent coordinator")
    }
}
