/*
 * Opens the courier database and per-country databases, and returns their DAO provider wrappers.
 */
package com.zenberel.delivery.db

import android.content.Context
import app.data.room.resource.CoreDaoProvider
import app.data.room.resource.SecondaryDaoProvider
import ru.mibetec.base.model.country.Country

class DatabaseProvider {
    fun getCourierDatabase(context: Context): SecondaryDaoProvider {
        return CourierDatabase.buildDatabase(context).wrapper
    }

    /**
     * Each country has its own database file
     */
    fun getCountryDatabase(context: Context, currentCountry: Country): CoreDaoProvider {
        // Example: a country whose name is X opens data_X.db.
        return DDatabase.createDatabase(context, "data_${currentCountry.name}.db").wrapper
    }
}
