/*
 * Models an incoming push as its type plus its raw string extras. By default, the template code,
 * the order id and the screen flag are all taken from those extras. The one-argument constructor
 * also takes the type from the extras.
 */
package com.zenberel.delivery.notifications.push_services.local

import ru.mibetec.base.utils.JsonUtils

data class PushNotification constructor(
    val type: NotificationType,
    val extras: Map<String, String>,
    val templateCode: String? = templateCodeOf(extras),
    val orderId: String? = JsonUtils.getStringValue(extras["order_id"]),
    val isScreenNotification: Boolean = !extras["action"].isNullOrEmpty()
) {
    /**
     * Reads template_code twice: once here to choose the type, and once more through the primary
     * constructor's default.
     */
    constructor(extras: Map<String, String>) : this(
        type = typeOf(extras, templateCodeOf(extras)),
        extras = extras
    )

    /**
     * Compares all five properties, including the derived ones, so two pushes with the same extras
     * but different types are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushNotification) return false

        if (type != other.type) return false
        if (extras != other.extras) return false
        if (templateCode != other.templateCode) return false
        if (orderId != other.orderId) return false
        if (isScreenNotification != other.isScreenNotification) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + (templateCode?.hashCode() ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (if (isScreenNotification) 1 else 0)
        return result
    }

    private companion object {
        // A new-messages push for a suitable order is treated as an order-taking push
        private fun typeOf(extras: Map<String, String>, templateCode: String?): NotificationType {
            val type = NotificationType.fromString(extras["type"])
            // Example: extras with a NEW_MESSAGES type and template courierSuitableOrder give
            // SUITABLE_ORDER_TAKING. Any other template keeps the parsed type.
            return if (type == NotificationType.NEW_MESSAGES && templateCode == "courierSuitableOrder") {
                NotificationType.SUITABLE_ORDER_TAKING
            } else {
                type
            }
        }

        private fun templateCodeOf(extras: Map<String, String>) = JsonUtils.getStringValue(extras["template_code"])
    }
}
