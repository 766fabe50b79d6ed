/*
 * A form block holding just an Int text value and taking no input.
 */
package com.zenberel.delivery.model.registration.form.items.decor

import com.zenberel.delivery.model.registration.form.structure.SimpleFormBlock

class TextDecor(val text: Int) : SimpleFormBlock()
