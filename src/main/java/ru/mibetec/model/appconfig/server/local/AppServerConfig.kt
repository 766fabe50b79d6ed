package ru.mibetec.model.appconfig.server.local

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.math.BigDecimal
import org.joda.time.Duration

/**
 * Stored as a single row. The mapper always passes id 0, so Room assigns a new key on each insert.
 * Every field is non-null except those the server may omit without a default.
 */
@Entity
data class AppServerConfig constructor(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val appMinVersion: Int,
    /** Отложенная отправка смс-кода верификации телефона. По умолчанию 60 сек (см. {@link #getVerificationSmsResendDuration()}) */
    val verificationSmsResendInterval: Int,
    /** Таймер на точке "я опоздаю". По умолчанию 130 мин */
    val timeToShowLatePointTimerMinutes: Int,

    // Таймер отмены заказа
    val timeToShowOrderAbandonCriticalMinutes: Int,
    val timeToShowOrderAbandonWarningMinutes: Int,
    /** Лимит вывода средств без комиссии */
    val feeFreeWithdrawLimit: BigDecimal?,

    /** Дистанция до точки, при которой возможно выполнить чек-ин */
    val maxCheckinDistanceMeters: Int,

    /** Разрешено ли ставить время ожидания на точке при погрузке / выгрузке товара */
    val isAllowedToChangeWaitingTime: Boolean,

    /** Флаг включения реферральной программы */
    val isReferralProgramEnabled: Boolean,
    /** Размер вознаграждения за заказ в рамках реф. программы */
    val promoFirstOrderReward: Int,
    val promoFifthOrderReward: Int,
    val promoRegistrationReward: Int,

    /** Интервал обновления списка доступных заказов вручную */
    val availableOrdersRefreshIntervalMilliseconds: Int,
    /** Флаг, что включено логгирование в архивную БД **/
    val isArchiveLoggingEnabled: Boolean,

    /** Как часто можно запрашивать повторную отправку платежной ссылки клиенту */
    val codPaymentLinkSmsResendIntervalSeconds: Int,

    val isNeedAskDocsSelfEmploymentInRegistration: Boolean,

    /** Набор правил по отображению списка заказов */
    val orderBatchesListVisibilityMode: OrderBatchesListVisibilityMode?,

    val maxDistanceFromPointForPaidWaitingMeters: Int?,

    /** Ссылка на публичную оферту бэкпэка */
    val backpackPublicOfferUrl: String?,
    /** Флаг включения/отключения локального фильтра и сортировщика заказов с API */
    val isOrderFiltersLogicEnabled: Boolean,
    /** Флаг использования API-based геокодирования */
    val isApiBasedDirectGeocodingEnabled: Boolean,
    /** Флаг использования API-based обратного геокодирования */
    val isApiBasedReverseGeocodingEnabled: Boolean,
    /** Флаг включения тепловой карты */
    val isHeatmapEnabled: Boolean
) {

    /**
     * These lists are not columns of this table. They are filled from the child tables by
     * loadFromDatabase, or from the bundled DTO, and default to empty.
     */
    @Ignore var firstItems: List<CourierInstruction> = emptyList()
    /**
     * Stays empty for the bundled config in dev builds.
     */
    @Ignore var secondItems: List<RequestBalanceRule> = emptyList()
    @Ignore var thirdItems: List<TopUpBalanceMethod> = emptyList()

    /** По умолчанию 60 */
    val verificationSmsResendDuration: Duration
        get() = Duration.standardSeconds(verificationSmsResendInterval.toLong())
}
