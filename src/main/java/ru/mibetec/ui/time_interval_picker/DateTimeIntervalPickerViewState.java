/*
 * Records each call on the picker view as a Moxy command and forwards it to the attached views, so
 * a view that attaches later has the latest state replayed. Every interface method follows the
 * same sequence: build a command from its arguments, register it with viewCommands.beforeApply,
 * stop if no view is attached, otherwise make the same call on each attached view, then call
 * viewCommands.afterApply. All seven commands use AddToEndSingleStrategy, so the queue holds at
 * most one command per tag, the newest, at its end.
 */
package ru.mibetec.ui.time_interval_picker;

import java.util.List;

import kotlin.Pair;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class DateTimeIntervalPickerViewState extends MvpViewState<DateTimeIntervalPickerView> implements DateTimeIntervalPickerView {

    /**
     * beforeApply must run before the no-view check so that the command is queued even when
     * nothing is attached; scrollToStartTime(5, true) made with no view leaves a command that
     * later calls scrollToStartTime(5, true) on the view that attaches.
     */
    @Override
    public void scrollToStartTime(int position, boolean smooth) {
        DateTimeIntervalPickerViewState.ScrollToStartTimeCommand command = new DateTimeIntervalPickerViewState.ScrollToStartTimeCommand(position, smooth);
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply; the command is already stored by beforeApply and waits
        // for the next attached view.
        if (this.hasNotView()) {
            return;
        }

        for(DateTimeIntervalPickerView view : this.views) {
            view.scrollToStartTime(position, smooth);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void scrollToDate(int position, boolean smooth) {
        DateTimeIntervalPickerViewState.ScrollToDateCommand command =
                new DateTimeIntervalPickerViewState.ScrollToDateCommand(position, smooth);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        // Every attached view gets the same position and smooth flag, so with several views
        // attached all of them scroll.
        for (DateTimeIntervalPickerView view : this.views) {
            view.scrollToDate(position, smooth);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void scrollToEndTime(int position, boolean smooth) {
        DateTimeIntervalPickerViewState.ScrollToEndTimeCommand command =
                new DateTimeIntervalPickerViewState.ScrollToEndTimeCommand(position, smooth);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
           return;
        }

        for (DateTimeIntervalPickerView view : this.views) {
            view.scrollToEndTime(position, smooth);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The command keeps the list reference it is given and makes no copy, so any later change to
     * that list shows up when the command is replayed.
     */
    @Override
    public void showStartTimes(List<? extends Pair<LocalDateTime, ? extends CharSequence>> times) {
        DateTimeIntervalPickerViewState.ShowStartTimesCommand command =
                new DateTimeIntervalPickerViewState.ShowStartTimesCommand(times);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
           return;
        }

        for (DateTimeIntervalPickerView view : this.views) {
            view.showStartTimes(times);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Repeated calls leave only the latest title in the queue, because a new command under the tag
     * setSelectButtonTitle replaces the earlier one.
     */
    @Override
    public void setSelectButtonTitle(CharSequence title) {
        DateTimeIntervalPickerViewState.SetSelectButtonTitleCommand command =
                new DateTimeIntervalPickerViewState.SetSelectButtonTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (DateTimeIntervalPickerView view : this.views) {
            view.setSelectButtonTitle(title);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEndTimes(List<? extends Pair<LocalDateTime, ? extends CharSequence>> times) {
        DateTimeIntervalPickerViewState.ShowEndTimesCommand command =
                new DateTimeIntervalPickerViewState.ShowEndTimesCommand(times);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (DateTimeIntervalPickerView view : this.views) {
            view.showEndTimes(times);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Dates come as LocalDate pairs, unlike the LocalDateTime pairs used by the start and end time
     * lists.
     */
    @Override
    public void showDates(List<? extends Pair<LocalDate, ? extends CharSequence>> dates) {
        DateTimeIntervalPickerViewState.ShowDatesCommand command =
                new DateTimeIntervalPickerViewState.ShowDatesCommand(dates);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (DateTimeIntervalPickerView view : this.views) {
            view.showDates(dates);
        }

        this.viewCommands.afterApply(command);
    }


    /**
     * Non-static inner command; like the other six, it holds a reference to the enclosing view
     * state and keeps the call's arguments in public final fields for replay through apply.
     */
    public class ScrollToStartTimeCommand extends ViewCommand<DateTimeIntervalPickerView> {

        public final int position;
        public final boolean smooth;

        ScrollToStartTimeCommand(int position, boolean smooth) {
            // The tag string is what AddToEndSingleStrategy matches on, so each command needs its
            // own tag; if ScrollToDateCommand shared this tag, a date scroll would remove a queued
            // start-time scroll.
            super("scrollToStartTime", AddToEndSingleStrategy.class);

            this.position = position;
            this.smooth = smooth;
        }

        /**
         * apply is what replay calls on a newly attached view; it repeats the original call with
         * the stored arguments.
         */
        @Override
        public void apply(DateTimeIntervalPickerView view) {
            view.scrollToStartTime(position, smooth);
        }
    }

    public class ScrollToDateCommand extends ViewCommand<DateTimeIntervalPickerView> {

        public final int position;
        public final boolean smooth;

        ScrollToDateCommand(int position, boolean smooth) {
            super("scrollToDate", AddToEndSingleStrategy.class);

            this.position = position;
            this.smooth = smooth;
        }

        @Override
        public void apply(DateTimeIntervalPickerView view) {
            view.scrollToDate(position, smooth);
        }
    }

    public class ScrollToEndTimeCommand extends ViewCommand<DateTimeIntervalPickerView> {

        public final int position;
        public final boolean smooth;

        ScrollToEndTimeCommand(int position, boolean smooth) {
            super("scrollToEndTime", AddToEndSingleStrategy.class);

            this.position = position;
            this.smooth = smooth;
        }

        @Override
        public void apply(DateTimeIntervalPickerView view) {
            view.scrollToEndTime(position, smooth);
        }
    }

    public class ShowStartTimesCommand extends ViewCommand<DateTimeIntervalPickerView> {

        public final List<? extends Pair<LocalDateTime, ? extends CharSequence>> times;

        ShowStartTimesCommand(List<? extends Pair<LocalDateTime, ? extends CharSequence>> times) {
            super("showStartTimes", AddToEndSingleStrategy.class);

            this.times = times;
        }

        @Override
        public void apply(DateTimeIntervalPickerView view) {
            view.showStartTimes(times);
        }
    }

    public class SetSelectButtonTitleCommand extends ViewCommand<DateTimeIntervalPickerView> {

        public final CharSequence title;

        SetSelectButtonTitleCommand(CharSequence title) {
            super("setSelectButtonTitle", AddToEndSingleStrategy.class);

            this.title = title;
        }

        @Override
        public void apply(DateTimeIntervalPickerView view) {
            view.setSelectButtonTitle(title);
        }
    }

    public class ShowEndTimesCommand extends ViewCommand<DateTimeIntervalPickerView> {

        public final List<? extends Pair<LocalDateTime, ? extends CharSequence>> times;

        ShowEndTimesCommand(List<? extends Pair<LocalDateTime, ? extends CharSequence>> times) {
            super("showEndTimes", AddToEndSingleStrategy.class);

            this.times = times;
        }

        @Override
        public void apply(DateTimeIntervalPickerView view) {
            view.showEndTimes(times);
        }
    }

    /**
     * Replaying this command shows the most recent date list passed to showDates.
     */
    public class ShowDatesCommand extends ViewCommand<DateTimeIntervalPickerView> {

        public final List<? extends Pair<LocalDate, ? extends CharSequence>> dates;

        ShowDatesCommand(List<? extends Pair<LocalDate, ? extends CharSequence>> dates) {
            super("showDates", AddToEndSingleStrategy.class);

            this.dates = dates;
        }

        @Override
        public void apply(DateTimeIntervalPickerView view) {
            view.showDates(dates);
        }
    }

}
