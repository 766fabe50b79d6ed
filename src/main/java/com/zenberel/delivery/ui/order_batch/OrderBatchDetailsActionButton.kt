/*
 * Value holder for a button's title, optional description, style and the action it triggers, with
 * hand-written equality and hashing over all four fields.
 */
package com.zenberel.delivery.ui.order_batch

class OrderBatchDetailsActionButton(
    val title: CharSequence,
    val description: CharSequence?,
    val style: Style,
    val action: Action
) {

    enum class Style {
        PRIMARY, DANGER
    }

    enum class Action {
        ACCEPT, ABANDON
    }

    override fun toString(): String {
        return "OrderBatchDetailsActionButton(title=$title, description=$description, style=$style, action=$action)"
    }

    override fun equals(other: Any?): Boolean {
        val button = other as? OrderBatchDetailsActionButton ?: return false
        if (title != button.title) return false
        if (description != button.description) return false
        if (style != button.style) return false
        if (action != button.action) return false
        return true
    }

    /**
     * Combines the fields with the multiplier 31. A null description contributes 0, which stays
     * consistent with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + style.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }


}
