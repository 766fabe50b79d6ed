/*
 * Stacks one step row for each registration step, in enum order, inside a padded rounded card, and
 * marks each row past, active or future from activeStep. The rows are created once in the
 * constructor, and each assignment of activeStep restyles all of them.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.setPadding
import br.delivery.R
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepView.State.ACTIVE_STEP
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepView.State.FUTURE_STEP
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepView.State.PAST_STEP
import ru.mibetec.base.utils.viewDpToPxInt

class SelfEmployedRegistrationStepsGroupView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val stepViews: List<SelfEmployedRegistrationStepView>

    // Rows stay unstyled until this is first assigned, because the default value never runs the
    // setter.
    var activeStep: SelfEmployedRegistrationStep = TAX_APP_REGISTRATION
        set(value) {
            field = value

            stepViews.forEach { stepView ->
                stepView.state =
                    when {
                        // With activeStep at ordinal 2, rows 0 and 1 become past, row 2 becomes
                        // active and row 3 becomes future.
                        stepView.step.ordinal < value.ordinal -> PAST_STEP
                        stepView.step.ordinal > value.ordinal -> FUTURE_STEP
                        else -> ACTIVE_STEP
                    }
            }
        }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_rounded_rectangle)

        setPadding(resources.getDimensionPixelSize(R.dimen.screen_margin))

        stepViews = SelfEmployedRegistrationStep.values().mapIndexed { index, step ->
            val stepView = SelfEmployedRegistrationStepView(context).apply {
                // The step is assigned before any state, because the row needs it when a later
                // state change redraws it.
                this.step = step
            }

            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // A 12 dp gap goes above every row except the first.
            if (index != 0) layoutParams.topMargin = viewDpToPxInt(12)

            addView(
                stepView,
                layoutParams
            )

            stepView
        }
    }
}
