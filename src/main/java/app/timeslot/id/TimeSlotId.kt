/*
 * Gives time slot ids their own type over Long, usually stored as a plain long.
 */
package app.timeslot.id

inline class TimeSlotId(val value: Long)
