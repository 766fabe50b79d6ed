/*
 * Creates a dialog flow that wraps a fragment screen hosting the interval picker. The defaults and
 * the callback go unchanged to the fragment.
 */
package ru.mibetec.ui.time_interval_picker

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import java.util.Date
import ru.mibetec.base.ui.base.DialogScreen
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory

/**
 * Стандартный экран с выбором даты и времени старта и конца промежутка
 */
class DateTimeIntervalPickerScreenFactory : DateRangeScreenFactory {
  override fun createDateRangeScreen(
    defaultStart: Date?,
    defaultEnd: Date?,
    onDateSelected: (Date?, Date) -> Unit
  ): Screen {
    return DialogScreen.trivialFlow({
        // The fragment is created inside this lambda when the screen is built, not when
        // createDateRangeScreen runs.
        FragmentScreen {
            DateTimeIntervalPickerFragment.newInstance(
                defaultStart,
                defaultEnd,
                onDateSelected
            )
        }
    })
  }
}
