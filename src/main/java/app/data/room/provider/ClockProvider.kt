/*
 * Always hands out the shared ServerClock object as the Clock.
 */
package app.data.room.provider

class ClockProvider {
    fun getClock(): Clock {
        return ServerClock
    }
}
