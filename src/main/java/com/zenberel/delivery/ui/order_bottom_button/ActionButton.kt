package com.zenberel.delivery.ui.order_bottom_button

import androidx.annotation.ColorRes
import br.delivery.R
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Параметры кнопки действия заказа для разных состояний.
 */
class ActionButton(

    /**
     * Идентификатор заказа.
     */
    val orderId: String,

    /**
     * Время последнего обновления данных о кнопке.
     */
    val lastUpdateDateTime: DateTime
) {
    /** Режим кнопки. */
    var type = ButtonType.NORMAL

    /** Дополнительный тип. Определяет цвет текста. */
    var additionalType = AdditionalButtonType.NORMAL

    /**
     * Дополнительный тип-надстройка над базовым режимом кнопки.
     */
    enum class AdditionalButtonType(
        @ColorRes val textColorResourceId: Int
    ) {
        /** Обычный. */
        NORMAL(R.color.text_light_gray),

        /** Нарушение. */
        DANGER(R.color.error);
    }

    /** Заголовок кнопки. */
    var title: String? = null

    /** Подпись рядом с заголовком кнопки. */
    var subtitle: String? = null

    /** Подсказка. */
    var hint: String? = null

    /** Сноска. */
    var footnote: String? = null

    /** Описание. */
    var caption: String? = null

    /** Текст и фон кнопки и действие при нажатии на неё. */
    var spec: ButtonSpec? = null

    /** Состояние дополнительной кнопки. */
    var secondaryAction: ButtonState? = null

    /** Действие при нажатии на основную кнопку. */
    var primaryAction: ButtonAction? = null

    /** Подробные описания адресов. */
    var addressActions: List<AddressAction>? = null

    /** Найти подробное описание адреса по идентификатору адреса. */
    fun findAddressAction(addressId: String): AddressAction? {
        // Throws NullPointerException when addressActions has not been set; returns null when no
        // entry has this addressId, and the first match wins if ids repeat.
        return addressActions!!.firstOrNull {
            it.addressId == addressId
        }
    }

    /**
     * Спецификация кнопки.
     * @param backgroundResourceId Фон кнопки.
     * @param type Определяет действие по нажатию на кнопку.
     */
    class ButtonSpec(
        val text: String,
        val backgroundResourceId: Int,
        val type: ButtonAction
    ) {
        /**
         * Compares the same three fields that hashCode combines, so equal specs always hash
         * equally.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ButtonSpec) return false

            if (text != other.text) return false
            if (backgroundResourceId != other.backgroundResourceId) return false
            // ButtonAction objects match by identity; UrlAction has no equals, so two separately
            // built UrlAction values make the specs unequal.
            if (type != other.type) return false

            return true
        }

        /**
         * Example: text hash 1, background 2, type hash 3 gives 31 * (31 * 1 + 2) + 3 = 1026;
         * larger values wrap on Int overflow.
         */
        override fun hashCode(): Int = 31 * (31 * text.hashCode() + backgroundResourceId) + type.hashCode()

        override fun toString(): String = "ButtonSpec(text=$text, background=$backgroundResourceId, type=$type)"
    }

    /**
     * Состояние дополнительной кнопки.
     */
    sealed class ButtonState {

        /**
         * duration and startTime may be null, so readers must handle a timer without them.
         */
        class TimerState(
            val type: OrderButtonTimeState,
            val duration: Duration?,
            val startTime: DateTime?,
            val highlighted: Boolean
        ) : ButtonState()

        class DurationState(
            val duration: Duration,
            val description: String
        ) : ButtonState()

        class PaidWaitingState(
            val startPaidWaitingDateTime: DateTime,
            val description: String
        ) : ButtonState()
    }
}
