/*
 * Member injection helper that writes the given WaitingPageManager straight into a requisite
 * fragment's waitingPageProvider field, for any requisite type.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;
import com.zenberel.delivery.model.user.requisites.structure.Requisite;

public final class RequisiteFragmentInjector<T extends Requisite> {
    public static<T extends Requisite> void injectModel(WaitingPageRequisiteFragment<T> instance, WaitingPageManager model) {
        instance.waitingPageProvider = model;
    }
}
