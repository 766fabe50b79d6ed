package com.zenberel.delivery.ui.restore_session

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import java.util.Locale

/**
 * Интерфейс view экрана загрузки восстановления сессии.
 */
@AddToEndSingle
interface RestoreSessionView : MvpView {

    /**
     * Вывести состояние загрузки для заданной локали.
     */
    fun showLoading(locale: Locale?)

    /**
     * Вывести состояние ошибки загрузки для заданной локали.
     */
    fun showError(locale: Locale?)
}
