/*
 * Declares a date-range Screen builder whose callback may get a null start but always gets an end.
 */
package ru.mibetec.base.ui.navigation

import com.github.terrakok.cicerone.Screen
import java.util.Date

interface DateRangeScreenFactory {

    fun createDateRangeScreen(from: Date?, to: Date?, onRangeSelected: (Date?, Date) -> Unit): Screen

}
