package com.zenberel.delivery.model.navigatorprefs

import com.zenberel.delivery.model.navigator.local.Navigator

interface NavigatorPreferences {
    /**
     * True, если навигатор по умолчанию больше не нужно предлагать.
     */
    val isDefaultNavigatorSuppressed: Boolean

    /**
     * Сохраненный навигатор по умолчанию или null.
     */
    val defaultNavigator: Navigator?

    fun setDefaultNavigator(navigator: Navigator?)

    fun setDefaultNavigatorSuppressed(suppressed: Boolean)

    /**
     * Choices for the current country; DefaultNavigatorStore returns defaultNavigator only from
     * this list.
     */
    fun getNavigators(): List<Navigator>
}
