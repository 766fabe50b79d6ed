package com.zenberel.delivery.model.timeslots.local

import org.joda.time.LocalTime
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.location.VisibleArea
import ru.mibetec.model.region.local.Region

/**
 * Фильтрация таймслотов
 *
 *  @param interval интервал, на протяжении которого таймслоты нужно фильтровать.
 *                   Таймслот, выходящий за границы указанного интервала не будет подходить
 *                   под фильтр. Время указывается в часовом поясе региона [region].
 *                   Если интервал null, то фильтрация по интервалу не производится.
 *
 *  @param groups набор групп слотов ([FilterGroup]), которые нужно отобразить. Если таймслот
 *                  не принадлежит ни одной указанной в [groups] группе по правилам
 *                  фильтрации [FilterGroup], то этот таймслот не будет удовлетворять фльтру.
 *
 *  @param area область на карте. Точки ([GeoKeyPoint]) за её границами не подходят под фильтр.
 */
data class TimeslotFilter(
    @JvmField val country: Country,
    @JvmField val region: Region,
    @JvmField val interval: TimeInterval? = null, // Если null, то по времени не фильтруем
    @JvmField val groups: Set<FilterGroup> = setOf(*FilterGroup.values()),
    @JvmField val area: VisibleArea? = null
) {
    class TimeInterval(val since: LocalTime, val until: LocalTime) {
        /**
         * Bounds are inclusive. For 09:00–18:00 a 17:00–19:00 slot fails. For 22:00–04:00 a
         * 23:00–02:00 slot passes. If since equals until, only a slot starting and finishing at
         * that exact time matches.
         */
        fun covers(slotStart: LocalTime, slotFinish: LocalTime): Boolean {
            return if (until.isBefore(since)) {
                // Особый случай: интервал пересекает полночь (например, с 22:00 по 04:00)
                (slotStart >= since && slotFinish <= until) || (slotStart >= since && slotFinish >= slotStart) || (slotFinish <= until && slotStart <= slotFinish)
            } else {
                // В остальных случаях работаем как обычно
                slotStart <= until && slotStart >= since && slotFinish <= until && slotFinish >= since
            }
        }
    }

    /**
     * Country and region are ignored here. Only the time, group and area settings decide whether
     * the filter is the default.
     */
    fun isDefaultFilter(): Boolean {
        return interval == null && groups == setOf(*FilterGroup.values()) && area == null
    }

    /**
     * With no area every point matches.
     */
    fun matchesPoint(point: GeoKeyPoint): Boolean {
        if (area != null && !area.containsPoint(point.point)) return false
        return true
    }

    fun matchesSlot(slot: Timeslot): Boolean {
        // Times are moved into the region's zone so they compare with an interval given in local
        // time. A slot starting at 21:00 UTC in a UTC+3 region counts as 00:00.
        val zone = region.dateTimeZone
        val slotStart = slot.startDateTime.toDateTime(zone).toLocalTime()
        val slotFinish = slot.finishDateTime.toDateTime(zone).toLocalTime()

        // Не проходит фильтр по времени, если таймслот находится за границей интервала.
        if (null != interval && false == interval.covers(slotStart, slotFinish)) return false

        // Не проходит фильтр по группам, если таймслот принадлежит одной из запрещенных групп.
        return groups.contains(slot.group)
    }
}
