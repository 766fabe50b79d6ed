/*
 * Base fragment for one registration field. In onCreate it casts the parent fragment to
 * RegistrationStepFragment, takes its form and step, and picks field from the step's blocks by the
 * index stored in the arguments. createArguments builds those arguments from the field's position
 * in the step, so the blocks must be in the same order when the fragment is created. Subclasses
 * can use field only after super.onCreate has run.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import com.zenberel.delivery.model.registration.form.structure.FormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment
import ru.mibetec.base.ui.base.BaseRoutingFragment

/**
 * Base class for the fragments that show a single field of a registration step.
 */
abstract class RegistrationFieldFragment<T : RegistrationField> : BaseRoutingFragment() {
    protected lateinit var formData: RegistrationForm
    protected lateinit var registrationStep: FormStep
    protected lateinit var field: T

    /**
     * The container id passed in the arguments.
     */
    val containerId: Int by lazy {
        requireArguments().getInt(ARGUMENT_CONTAINER_ID)
    }

    /**
     * The index of the field in the blocks of the registration step.
     */
    val fieldIndex: Int by lazy {
        requireArguments().getInt(ARGUMENT_FIELD_INDEX)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val step = parentFragment as RegistrationStepFragment
        formData = step.registrationForm
        registrationStep = step.registrationStep
        // Unchecked cast: the block at this index must be of the subclass's field type.
        field = registrationStep.blocks[fieldIndex] as T
    }

    companion object {
        const val ARGUMENT_CONTAINER_ID = "ARGUMENT_CONTAINER_ID"
        const val ARGUMENT_FIELD_INDEX = "ARGUMENT_FIELD_INDEX"

        fun createArguments(
            containerId: Int,
            registrationStep: FormStep,
            field: RegistrationField
        ): Bundle {
            return Bundle().apply {
                putInt(ARGUMENT_CONTAINER_ID, containerId)
                // indexOf returns -1 when the field is not among the blocks, and the lookup in
                // onCreate then fails.
                putInt(ARGUMENT_FIELD_INDEX, registrationStep.blocks.indexOf(field))
            }
        }
    }
}
