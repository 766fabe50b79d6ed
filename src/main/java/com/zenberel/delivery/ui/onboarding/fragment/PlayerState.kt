/*
 * Records which parts of a video were played, as millisecond intervals sorted by start, through
 * the states Pending (not playing), Playing (segment open since from) and Finished (terminal).
 * Calling updatePlayback with true opens a segment, calling it with false closes the segment into
 * the list, and stopAt closes it and finishes. Replayed stretches are merged, so each stretch
 * counts once in the watched time.
 */
package com.zenberel.delivery.ui.onboarding.fragment

import org.joda.time.Duration
import org.joda.time.Interval
import kotlin.math.max
import kotlin.math.min

sealed class PlayerState {
    abstract val intervals: List<Interval>

    abstract fun updatePlayback(playing: Boolean, time: Long): PlayerState

    abstract fun stopAt(time: Long): PlayerState

    /**
     * Sums the lengths of the recorded intervals; an empty list gives zero.
     */
    fun getWatchedDuration(): Duration {
        return intervals.fold(0L) { acc, i ->
            acc + i.toDurationMillis()
        }.let {
            Duration.millis(it)
        }
    }

    /**
     * Not playing: only playing=true moves on, and stopAt keeps the list as it is.
     */
    data class Pending(override val intervals: MutableList<Interval> = mutableListOf()) : PlayerState() {

        override fun updatePlayback(playing: Boolean, time: Long): PlayerState {
            return if (playing) {
                Playing(intervals, time)
            } else {
                this
            }
        }

        override fun stopAt(time: Long): Finished {
            return Finished(intervals)
        }
    }

    data class Playing(
        override val intervals: MutableList<Interval>,
        val from: Long
    ) : PlayerState() {

        /**
         * Repeated playing=true keeps the original start; only a pause or buffering closes the
         * segment.
         */
        override fun updatePlayback(playing: Boolean, time: Long): PlayerState {
            return if (playing) {
                this
            } else {
                Pending(intervals = splitIntervals(time))
            }
        }

        override fun stopAt(time: Long): Finished {
            return Finished(splitIntervals(time))
        }

        // Merges the played segment [from, time] with the intervals it overlaps and keeps the result sorted by start
        private fun splitIntervals(time: Long): MutableList<Interval> {
            // Example: with [0,5000] recorded, from=3000 and a pause at 8000, the start lands in
            // [0,5000], so the merged interval is [0,8000]. The filter drops [0,5000] and the
            // result is [[0,8000]], which is 8000 ms watched rather than 10000.
            val startOverlappingInterval = intervals.firstOrNull { i -> i.contains(from) }
            val endOverlappingInterval = intervals.firstOrNull { i -> i.contains(time) }
            val mergedInterval = Interval(
                min(startOverlappingInterval?.startMillis ?: from, from),
                max(endOverlappingInterval?.endMillis ?: time, time)
            )
            return (intervals.filter { i ->
                i != startOverlappingInterval && i != endOverlappingInterval &&
                        !i.contains(mergedInterval.startMillis) && !i.contains(mergedInterval.endMillis) &&
                        !mergedInterval.contains(i)
            }.toMutableList() + mergedInterval).toMutableList().apply {
                sortWith(IntervalStartComparator())
            }
        }

        class IntervalStartComparator : Comparator<Interval> {
            override fun compare(i1: Interval, i2: Interval): Int {
                return compareValues(i1.startMillis, i2.startMillis)
            }

        }
    }

    /**
     * Terminal state: every later update returns it unchanged.
     */
    data class Finished(override val intervals: MutableList<Interval>) : PlayerState() {
        override fun updatePlayback(playing: Boolean, time: Long): Finished {
            return this
        }

        override fun stopAt(time: Long): Finished {
            return this
        }
    }
}
