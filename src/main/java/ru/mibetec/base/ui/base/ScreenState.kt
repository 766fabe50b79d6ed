package ru.mibetec.base.ui.base

import android.os.Parcelable
import com.github.terrakok.cicerone.Screen

/**
 * Состояние экрана
 */
interface ScreenState : Parcelable {

    /**
     * Общее состояние экрана
     */
    val screenConfig: Screen
}
