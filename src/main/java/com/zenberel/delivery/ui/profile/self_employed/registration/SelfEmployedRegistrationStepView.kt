/*
 * Renders one registration step row, a numbered badge and a title, styled by whether the step lies
 * before, at or after the current one. Setting state redraws the row from both step and state, but
 * setting step alone redraws nothing, so step has to be assigned before state. Past steps show the
 * completed title in secondary colour. The active step shows the incomplete title in primary
 * colour with a medium font. Future steps show the incomplete title with a number in secondary
 * colour.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import br.delivery.R
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepView.State.ACTIVE_STEP
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepView.State.FUTURE_STEP
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepView.State.PAST_STEP
import kotlinx.android.synthetic.main.self_employed_registration_step_view.view.*

class SelfEmployedRegistrationStepView
/**
 * Generates the one-, two- and three-argument constructors, so the view can be built in code from
 * a context alone or inflated from XML.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class State {
        PAST_STEP,
        ACTIVE_STEP,
        FUTURE_STEP
    }

    var step: SelfEmployedRegistrationStep = TAX_APP_REGISTRATION

    // The PAST_STEP default is not drawn at construction, so the row shows the layout's own
    // content until state is first assigned.
    var state: State = PAST_STEP
        set(value) {
            field = value

            updateView()
        }

    // Inflating with attachToRoot true puts the layout's children inside this ConstraintLayout,
    // where the synthetic stepNumber, stepNumberContainer and title references find them.
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.self_employed_registration_step_view, this, true)
    }

    private fun updateView() {
        // The number is the ordinal plus one, so the first enum entry shows 1 and the fourth shows
        // 4.
        stepNumber.text = (step.ordinal + 1).toString()
        when (state) {
            PAST_STEP -> {
                stepNumberContainer.setImageResource(R.drawable.bg_self_employed_registration_step_past)
                stepNumber.setTextColor(ContextCompat.getColor(context, R.color.text_inverse))

                title.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                title.typeface = ResourcesCompat.getFont(context, R.font.ping_regular)
                title.setText(step.titleWhenComplete)
            }
            ACTIVE_STEP -> {
                stepNumberContainer.setImageResource(R.drawable.bg_self_employed_registration_step_active)
                stepNumber.setTextColor(ContextCompat.getColor(context, R.color.text_inverse))

                title.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                title.typeface = ResourcesCompat.getFont(context, R.font.ping_medium)
                title.setText(step.titleWhenIncomplete)
            }
            FUTURE_STEP -> {
                stepNumberContainer.setImageResource(R.drawable.bg_self_employed_registration_step_future)
                stepNumber.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))

                title.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                title.typeface = ResourcesCompat.getFont(context, R.font.ping_regular)
                title.setText(step.titleWhenIncomplete)
            }
        }
    }
}
