/*
 * Holds one page of a multi-step form: its position, its blocks, and links to the steps before and
 * after it, which RegistrationForm.create sets.
 */
package com.zenberel.delivery.model.registration.form.structure

class FormStep(
        val index: Int,
        val blocks: List<FormBlock>
) {

    var previous: FormStep? = null
        internal set
    var next: FormStep? = null
        internal set

    val isLast: Boolean get() = next == null

    fun <T : RegistrationField> findField(fieldClass: Class<T>): T? {
        // Compares exact runtime classes, so a subclass of fieldClass is not found; returns null
        // when nothing matches.
        return blocks.find { it.javaClass == fieldClass } as? T
    }
}
