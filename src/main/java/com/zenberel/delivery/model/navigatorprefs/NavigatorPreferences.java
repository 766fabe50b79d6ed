package com.zenberel.delivery.model.navigatorprefs;

import com.zenberel.delivery.model.navigator.local.Navigator;

import java.util.List;

public interface NavigatorPreferences {
    /**
     * True, если навигатор по умолчанию больше не нужно предлагать.
     */
    boolean isDefaultNavigatorSuppressed();

    /**
     * Сохраненный навигатор по умолчанию или null.
     */
    Navigator getDefaultNavigator();

    void setDefaultNavigator(Navigator navigator);

    void setIsDefaultNavigatorSuppressed(boolean suppressed);

    /**
     * Choices for the current country; DefaultNavigatorStore returns defaultNavigator only from
     * this list.
     */
    List<Navigator> getNavigators();
}
