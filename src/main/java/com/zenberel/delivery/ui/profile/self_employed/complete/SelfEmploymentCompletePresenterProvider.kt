/*
 * Builds the presenter by walking up the fragment's parent chain to the nearest ancestor whose
 * presenter implements ClosePanelListener. That presenter becomes the coordinator. The courier
 * comes from AuthorizationManager, and the repositories are passed through. The fragment must
 * already be nested in its parents, or the loop finds nothing and the method throws.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import app.di.locale.TranslationResolver
import app.ui.FragmentRouting
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.subsidies.SubsidiesStore
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory

class SelfEmploymentCompletePresenterProvider : FragmentRouting<SelfEmploymentCompleteFragment>() {
    fun createPresenter(
        fragment: SelfEmploymentCompleteFragment,
        selfEmployedProvider: SelfEmployedRepository,
        governmentSubsidyProvider: SubsidiesStore,
        resources: TranslationResolver,
    ): SelfEmploymentCompletePresenter {
        // Ищем координатора среди родительских фрагментов
        var parent = fragment.parentFragment
        while (parent != null) {
            // Both base fragment types are checked, because a coordinator may be either kind.
            val parentPresenter = (parent as? BaseMoxyFragment<*>)?.presenter
                ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            if (parentPresenter is BottomPanelScreenFactory.ClosePanelListener) {
                // AuthorizationManager must already hold a courier; a null courier throws a
                // NullPointerException here.
                val wrapper = AuthorizationManager.getInstance().courier!!
                return SelfEmploymentCompletePresenter(
                    parentPresenter, wrapper, selfEmployedProvider, governmentSubsidyProvider, resources
                )
            }
            parent = parent.parentFragment
        }
        throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
    }
}
