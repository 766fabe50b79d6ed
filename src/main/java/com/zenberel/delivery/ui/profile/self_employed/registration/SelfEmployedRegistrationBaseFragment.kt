/*
 * Base for registration-step screens: each resume reports the screen's own step as opened with
 * false, after first reporting every earlier step, in enum order, with true.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMoxyPresenter

abstract class SelfEmployedRegistrationBaseFragment<P : BaseMoxyPresenter<*>> : BaseMoxyFragment<P>() {
    abstract val step: SelfEmployedRegistrationStep

    override fun onResume() {
        super.onResume()

        // With a step of ordinal 2, this reports entries 0 and 1.
        for (i in 0 until step.ordinal) {
            val step = SelfEmployedRegistrationStep.values()[i]
            step.trackStepOpened(true)
        }

        step.trackStepOpened(false)
    }
}
