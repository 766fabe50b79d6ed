/*
 * Lets Room persist a list of Balance values as one JSON array string. Writing uses
 * Balance.toJsonObject and reading passes each array object to the Balance constructor.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import com.zenberel.delivery.model.balance.local.Balance

import org.json.JSONArray

import ru.mibetec.base.utils.mapJsonObjects

class BalancesListConverter {

    @TypeConverter
    fun toJson(balances: List<Balance>): String {
        return JSONArray(balances.map { it.toJsonObject() }).toString()
    }

    @TypeConverter
    fun fromJson(balances: String): List<Balance> {
        return JSONArray(balances).mapJsonObjects { Balance(it) }
    }
}
