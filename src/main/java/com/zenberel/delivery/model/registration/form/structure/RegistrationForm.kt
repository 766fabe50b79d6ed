/*
 * Builds a multi-step registration form from lists of blocks, creating one FormStep per list and
 * linking each step to its neighbors. It tracks the current step, which starts at the first step,
 * and lets callers toggle blocks by control group or look up a field by class across all steps.
 */
package com.zenberel.delivery.model.registration.form.structure

/**
 * The constructor is private, so forms come only from create, which always sets up the step links.
 */
class RegistrationForm private constructor(
        val steps: List<FormStep>,
        var currentStep: FormStep
) {
    var title: String? = null
    var subtitle: String? = null

    companion object FormFactory {

        /**
         * Each vararg list becomes one step, with its position in the call as the step index.
         */
        fun create(vararg allBlocks: List<FormBlock>): RegistrationForm {
            /* Создаем шаги */

            val steps = allBlocks
                    .mapIndexed { index, fields -> FormStep(index, fields) }

            /* Связываем шаги друг с другом */

            var i = 0

            // For three lists, step 0 gets only next = 1, step 1 gets both links, and step 2 gets
            // only previous = 1, so isLast is true only for step 2.
            while (i < steps.size) {
                val step = steps[i]

                if (i > 0) {
                    step.previous = steps[i - 1]
                }

                if (i < steps.size - 1) {
                    step.next = steps[i + 1]
                }

                i++
            }

            // Calling create with no lists throws IndexOutOfBoundsException here, because steps is
            // empty.
            return RegistrationForm(steps, steps[0])
        }
    }

    /**
     * Affects matching blocks in every step, not only the current one, and each assignment fires
     * that block's visibility listeners.
     */
    fun setControlGroupVisible(controlGroup: String, isVisible: Boolean) {
        steps
                .flatMap { step -> step.blocks }
                .filter { block -> block.controlGroup == controlGroup }
                .forEach { block -> block.isVisible = isVisible }
    }

    fun <T : RegistrationField> findField(fieldClass: Class<T>): T? {
        val fields = steps.flatMap { it.blocks }

        // Returns the first exact-class match in step order, or null; like FormStep.findField, it
        // does not match subclasses.
        return fields.find { it.javaClass == fieldClass } as? T
    }
}
