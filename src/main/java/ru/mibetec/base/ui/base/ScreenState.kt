package ru.mibetec.base.ui.base

import android.os.Parcelable
import e.a.b.a.n

/**
 * Состояние экрана
 */
interface ScreenState : Parcelable {

    /**
     * Общее состояние экрана
     */
    val screenConfig: n
}
