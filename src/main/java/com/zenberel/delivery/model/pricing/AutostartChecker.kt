package com.zenberel.delivery.model.pricing

import android.content.Context
import android.content.Intent

/**
 * Call isAutostartRequired before getAutostartIntents: ManufacturerAutostartChecker throws for
 * manufacturers it does not list.
 */
interface AutostartChecker {
    /**
     * Проверяет, нужно ли включение автозапуска
     *
     * @return true, если нужно включить автозапуск, false - иначе
     */
    fun isAutostartRequired(): Boolean

    /**
     * Возвращает список интентов, которые выведут экран с настройками автозапуска
     *
     * @return список интентов
     */
    fun getAutostartIntents(context: Context): List<Intent>
}
