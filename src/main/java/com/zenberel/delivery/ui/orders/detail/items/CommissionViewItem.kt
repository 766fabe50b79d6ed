/*
 * Describes a commission block in the order details list: its state, a list of payment rows, an
 * optional hint, an optional action button pointing at one of two Target values, an optional
 * instructions link and a country. The nested PaymentRow and ActionButton classes define value
 * equality so that equals on the outer item, which compares all eight properties, can compare rows
 * and button by content; hashCode combines the same eight with the multiplier 31, with nulls
 * adding 0.
 */
package com.zenberel.delivery.ui.orders.detail.items

import com.zenberel.delivery.model.SealedText
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.BaseListAdapter
import java.net.URL

class CommissionViewItem(
    val state: SealedText,
    val rows: List<PaymentRow>,
    val hint: String?,
    val button: ActionButton?,
    val payInstructionsLink: URL?,
    val country: Country,
    val isSomethingChanged: Boolean,
    val expanded: Boolean
) : BaseListAdapter() {

    /**
     * Two rows are equal only when amount, comment and both flags all match; equality of the rows
     * list relies on this.
     */
    class PaymentRow(
        val amount: String,
        val comment: String,
        val isTotalAmount: Boolean,
        val isBoldAmount: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentRow) return false
            if (amount != other.amount) return false
            return (comment == other.comment && isTotalAmount == other.isTotalAmount && isBoldAmount == other.isBoldAmount)
        }

        override fun hashCode(): Int {
            var result = amount.hashCode()
            result = 31 * result + comment.hashCode()
            result = 31 * result + (if (isTotalAmount) 1 else 0)
            result = 31 * result + (if (isBoldAmount) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "PaymentRow(amount=$amount, comment=$comment, isTotalAmount=$isTotalAmount, isBoldAmount=$isBoldAmount)"
        }
    }

    class ActionButton(
        val text: String,
        val target: CommissionViewItem.Target
    ) {
        /**
         * ActionButtons compare by text and target, not by identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionButton) return false
            if (text != other.text) return false
            return target == other.target
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + target.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionButton(text=$text, target=$target)"
        }
    }

    /**
     * Enum constants are singletons, so equality is identity; their hashCode comes from Object and
     * may differ between process runs, so hashes built from it suit in-memory comparison only.
     */
    enum class Target {
        PROFILE_BANK_CARD_LINKING,
        TOP_UP
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommissionViewItem) return false

        if (state != other.state) return false
        // rows compares element by element, in order, using PaymentRow.equals.
        if (rows != other.rows) return false
        if (hint != other.hint) return false
        if (button != other.button) return false
        // java.net.URL equality and hashing compare resolved host addresses, so these calls can
        // trigger a blocking name lookup.
        if (payInstructionsLink != other.payInstructionsLink) return false
        if (country != other.country) return false
        if (isSomethingChanged != other.isSomethingChanged) return false
        return expanded == other.expanded
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + rows.hashCode()
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (payInstructionsLink?.hashCode() ?: 0)
        result = 31 * result + country.hashCode()
        result = 31 * result + (if (isSomethingChanged) 1 else 0)
        result = 31 * result + (if (expanded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CommissionViewItem(" +
            "state=$state, " +
            "rows=$rows, " +
            "hint=$hint, " +
            "button=$button, " +
            "payInstructionsLink=$payInstructionsLink, " +
            "country=$country, " +
            "isSomethingChanged=$isSomethingChanged, " +
            "expanded=$expanded)"
    }
}
