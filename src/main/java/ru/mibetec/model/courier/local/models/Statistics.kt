/*
 * Holds a courier's order and earnings statistics as read from a JSON object: all-time order
 * counts, a list of per-month results and earnings totals over fixed periods. The nested Converter
 * classes turn the month list and the period totals into JSON strings and back. equals, hashCode
 * and toString are written by hand and compare every field.
 */
package ru.mibetec.model.courier.local.models

import java.math.BigDecimal
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.utils.getIntOrNull
import ru.mibetec.base.utils.getStringOrNull
import ru.mibetec.base.utils.mapJsonObjects

class Statistics(
    val ordersCashlessCount: Int,
    val totalOrdersCount: Int,
    val iBoxOrdersCount: Int,
    val monthlyStatisticsList: List<MonthStatistics>,
    val periodic: PeriodStatistics
) {

    /**
     * Derived rather than stored: 10 orders in total with 4 cashless gives 6 cash orders.
     */
    val cashOrdersCount get() = totalOrdersCount - ordersCashlessCount

    /**
     * The two all-time counts and "monthly_statistics" are required and make getInt or
     * getJSONArray throw if absent; the iBox count defaults to 0. The period totals are read from
     * this same top-level object.
     */
    constructor(json: JSONObject) : this(
        json.getInt("orders_count_noncash_all_time"),
        json.getInt("orders_count_all_time"),
        json.getIntOrNull("ibox_orders_count_all_time") ?: 0,
        json.getJSONArray("monthly_statistics").mapJsonObjects { MonthStatistics(it) },
        PeriodStatistics(json)
    )

    class MonthStatistics(
        val ordersCount: Int,
        val earnings: BigDecimal,
        val date: LocalDate
    ) {

        class Converter {

            /**
             * Parses a string written by toJson below; each element goes through the JSON
             * constructor, so it takes the "date" branch.
             */
            fun fromJsonToObject(statistics: String) =
                JSONArray(statistics).mapJsonObjects { MonthStatistics(it) }

            fun toJson(statistics: List<MonthStatistics>) =
                JSONArray(statistics.map(MonthStatistics::toJsonObject)).toString()
        }

        // "earned" is kept as a string and turned into a BigDecimal to avoid rounding errors. A
        // "timestamp" in milliseconds takes priority; otherwise "date" is parsed with the
        // year.month pattern, and that gives the first day of the month.
        constructor(json: JSONObject) : this(
            json.getInt("orders_count"),
            json.getString("earned").toBigDecimal(),
            if (json.has("timestamp")) LocalDate(json.getLong("timestamp"))
            else LocalDate.parse(json.getString("date"), DateTimeFormat.forPattern("yyyy.MM"))
        )

        // Writes only year and month, with no timestamp, so a month read back through the
        // Converter always has day 1.
        private fun toJsonObject() = JSONObject().apply {
            put("orders_count", ordersCount)
            put("earned", earnings.toString())
            put("date", date.toString("yyyy.MM"))
        }

        // Uses the same three fields as equals, so equal objects have equal hash codes.
        override fun hashCode(): Int {
            var result = ordersCount
            result = 31 * result + earnings.hashCode()
            result = 31 * result + date.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MonthStatistics) return false

            if (ordersCount != other.ordersCount) return false
            if (earnings != other.earnings) return false
            if (date != other.date) return false

            return true
        }

        override fun toString(): String {
            return "MonthStatistics(ordersCount=$ordersCount, earnings=$earnings, date=$date)"
        }
    }

    class PeriodStatistics(
        val total: String,
        val forWeek: String,
        val forMonth: String
    ) {

        /**
         * Each missing total becomes an empty string instead of null, and isValid then reports
         * false for it.
         */
        constructor(json: JSONObject) : this(
            json.getStringOrNull("earned_all_time") ?: "",
            json.getStringOrNull("earned_7_days") ?: "",
            json.getStringOrNull("earned_30_days") ?: ""
        )

        class PeriodStatisticsConverter {

            // Reads the same three keys that toJsonObject writes, so converting to JSON and back
            // gives an equal object.
            fun fromJson(statistics: String): PeriodStatistics {
                return PeriodStatistics(JSONObject(statistics))
            }

            fun toJson(statistics: PeriodStatistics): String {
                return statistics.toJsonObject().toString()
            }
        }

        private fun toJsonObject() = JSONObject().apply {
            put("earned_all_time", total)
            put("earned_7_days", forWeek)
            put("earned_30_days", forMonth)
        }

        /**
         * True only when all three totals are non-empty. A missing total has been stored as an
         * empty string, so this fails if any key was absent from the JSON.
         */
        fun isValid() = total.isNotEmpty() && forWeek.isNotEmpty() && forMonth.isNotEmpty()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PeriodStatistics) return false

            if (total != other.total) return false
            if (forWeek != other.forWeek) return false
            if (forMonth != other.forMonth) return false

            return true
        }

        override fun hashCode(): Int {
            var result = total.hashCode()
            result = 31 * result + forWeek.hashCode()
            result = 31 * result + forMonth.hashCode()
            return result
        }

        override fun toString(): String {
            return "PeriodStatistics(total=$total, forWeek=$forWeek, forMonth=$forMonth)"
        }
    }

    /**
     * The month lists are compared element by element through MonthStatistics.equals, so their
     * order matters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Statistics) return false

        if (ordersCashlessCount != other.ordersCashlessCount) return false
        if (totalOrdersCount != other.totalOrdersCount) return false
        if (iBoxOrdersCount != other.iBoxOrdersCount) return false
        if (monthlyStatisticsList != other.monthlyStatisticsList) return false
        if (periodic != other.periodic) return false

        return true
    }

    /**
     * Combines the same five fields as equals, with the usual multiply-by-31 step between them.
     */
    override fun hashCode(): Int {
        var result = ordersCashlessCount
        result = 31 * result + totalOrdersCount
        result = 31 * result + iBoxOrdersCount
        result = 31 * result + monthlyStatisticsList.hashCode()
        result = 31 * result + periodic.hashCode()
        return result
    }

    override fun toString(): String {
        return "Statistics(ordersCashlessCount=$ordersCashlessCount, " +
            "totalOrdersCount=$totalOrdersCount, " +
            "iBoxOrdersCount=$iBoxOrdersCount, " +
            "monthlyStatisticsList=$monthlyStatisticsList, " +
            "periodic=$periodic)"
    }
}
