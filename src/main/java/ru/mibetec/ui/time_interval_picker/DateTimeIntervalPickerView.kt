/*
 * Declares the commands the presenter sends: three lists of value and label pairs, each scrolled
 * by index, plus the button title. Under AddToEndSingle, Moxy keeps only the latest call of each
 * command for replay.
 */
package ru.mibetec.ui.time_interval_picker

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

@AddToEndSingle
interface DateTimeIntervalPickerView : MvpView {
  fun showDates(items: List<Pair<LocalDate, CharSequence>>)
  fun scrollToDate(index: Int, animate: Boolean)
  /**
   * A null key is the "not set" start entry.
   */
  fun showStartTimes(items: List<Pair<LocalDateTime?, CharSequence>>)

  fun scrollToStartTime(index: Int, animate: Boolean)

  fun setSelectButtonTitle(title: CharSequence)

  fun showEndTimes(items: List<Pair<LocalDateTime, CharSequence>>)

  fun scrollToEndTime(index: Int, animate: Boolean)
}
