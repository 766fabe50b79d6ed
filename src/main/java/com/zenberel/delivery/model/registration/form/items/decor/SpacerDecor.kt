/*
 * A form block carrying nothing but a spacer size in dip.
 */
package com.zenberel.delivery.model.registration.form.items.decor

import com.zenberel.delivery.model.registration.form.structure.SimpleFormBlock

class SpacerDecor(val sizeDip: Int) : SimpleFormBlock()
