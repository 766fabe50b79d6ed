package ru.mibetec.base.utils

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates a new table by [SupportSQLiteDatabase.execSQL] of [newCreateCommand] with the table name
 * replaced by [tableName]_new, copies the data of the old table into it and fills the columns
 * missing in the old table with the values from [columns].
 */
@Suppress("MemberVisibilityCanBePrivate")
fun SupportSQLiteDatabase.recreateTableWithColumns(
    tableName: String,
    newCreateCommand: String,
    vararg columns: Pair<String, Any?>
) {
    // this is columns that present in old table to select data
    val selectColumns = getColumnNames(tableName).toMutableList()
    // these are parameters values to select data(to support '<null>' values)
    val selectValues = selectColumns.map { "\"$it\"" }.toMutableList()

    val newTableName = "${tableName}_new"
    // The first occurrence of the table name in the command is replaced, so "CREATE TABLE orders
    // (...)" creates "orders_new".
    execSQL(newCreateCommand.replaceFirst(tableName, newTableName))

    // We need new columns to support changes from old table
    val newColumns = getColumnNames(newTableName)
    // Quoted, comma-separated list, e.g. [id, name] becomes "id","name". It is used as the INSERT
    // target list.
    val newColumnsStr = newColumns.joinToString("\",\"", "\"", "\"")

    for (i in newColumns.indices) {
        // A column found only in the new table is inserted at index i in both lists. This keeps
        // each select value at the same index as its column name.
        if (!selectColumns.contains(newColumns[i])) {
            // a column missing in the old table must have a value in columns
            val column = columns.firstOrNull { it.first == newColumns[i] }
                ?: throw IllegalStateException("Column ${newColumns[i]} not found in newCreateCommand, check your spelling")
            val columnName = column.first
            // The value is embedded in the SQL as a literal. Quotes are doubled, so O'Neil becomes
            // 'O''Neil'. Booleans become 1 or 0, and any other type such as Long throws.
            val columnValue = when (val value = column.second) {
                is String -> "'${value.replace("'", "''")}'"
                is Int -> value.toString()
                is Double -> value.toString()
                is Boolean -> if (value) "1" else "0"
                null -> "NULL"
                else -> throw IllegalStateException("Unknown type: $value")
            }
            selectColumns.add(i, columnName)
            // The alias gives the constant the new column's name in the SELECT.
            selectValues.add(i, "$columnValue AS '$columnName'")
        }
    }

    // insert data to new table from old one
    execSQL("INSERT INTO $newTableName ($newColumnsStr) SELECT ${newColumns.joinToString(",") { selectValues[selectColumns.indexOf(it)] }} FROM $tableName")

    // remove old table
    execSQL("DROP TABLE $tableName")

    // rename new table
    execSQL("ALTER TABLE $newTableName RENAME TO $tableName")
}

/**
 * Create new table [SupportSQLiteDatabase.execSQL] [newCreateCommand] and drop items with
 * [columnsToDelete] names.
 *
 * Method will create new [tableName]_old table and then delete it
 */
@Suppress("MemberVisibilityCanBePrivate")
fun SupportSQLiteDatabase.recreateTableDroppingColumns(
    tableName: String,
    newCreateCommand: String,
    vararg columnsToDelete: String
) {
    // The surviving column list is read before the rename. Columns are then copied by name, so the
    // new table may order them differently.
    val oldColumns = getColumnNames(tableName)
        .filter { it !in columnsToDelete }

    // The old table is renamed first so that newCreateCommand can create the table under its
    // original name.
    execSQL("ALTER TABLE $tableName RENAME TO ${tableName}_old")
    execSQL(newCreateCommand)

    val columns = oldColumns.joinToString("\",\"", "\"", "\"")
    // The same list is used on both sides. Columns that exist only in the new table get their
    // declared defaults.
    execSQL("INSERT INTO $tableName ($columns) SELECT $columns FROM ${tableName}_old")

    execSQL("DROP TABLE ${tableName}_old")
}

/**
 * Uses [mapper] function for each row in the [tableName] and updates column value to mutated data.
 *
 * @param idColumnName Required column for column data updates
 * @param columnName Column to update
 */
fun SupportSQLiteDatabase.updateColumnValues(
    tableName: String,
    idColumnName: String,
    columnName: String,
    mapper: (Any?) -> Any?
) {
    // Names are interpolated unquoted and must be valid SQL identifiers.
    val sql = "SELECT $idColumnName, $columnName FROM $tableName"
    query(sql).use { cursor ->
        val idColumnIndex = cursor.getColumnIndex(idColumnName)
        val transitionDataColumnIndex = cursor.getColumnIndex(columnName)

        // BLOB values reach the else branch and throw. INTEGER columns are read as Long.
        fun Cursor.cursorValueParser(columnIndex: Int, columnType: Int) = when (columnType) {
            Cursor.FIELD_TYPE_NULL -> null
            Cursor.FIELD_TYPE_INTEGER -> getLong(columnIndex)
            Cursor.FIELD_TYPE_FLOAT -> getDouble(columnIndex)
            Cursor.FIELD_TYPE_STRING -> getString(columnIndex)
            else -> throw IllegalStateException("Unknown column type $columnType")
        }

        while (cursor.moveToNext()) {
            val idColumnType = cursor.getType(idColumnIndex)
            val transitionDataColumnType = cursor.getType(transitionDataColumnIndex)
            val idValue: Any? = cursor.cursorValueParser(idColumnIndex, idColumnType)
            val transitionDataValue: Any? =
                cursor.cursorValueParser(transitionDataColumnIndex, transitionDataColumnType).run(mapper)

            // Only Long, Double and String results are written. A mapper returning Int, Boolean or
            // any other type stores NULL.
            val values = ContentValues().apply {
                when (transitionDataValue) {
                    is Long -> put(columnName, transitionDataValue)
                    is Double -> put(columnName, transitionDataValue)
                    is String -> put(columnName, transitionDataValue)
                    else -> putNull(columnName)
                }
            }
            // Each row is updated by its id, one statement per row.
            update(tableName, SQLiteDatabase.CONFLICT_NONE, values, "$idColumnName = ?", arrayOf(idValue))
        }
    }
}

/**
 * Returns all column names of the [tableName] table as list
 */
fun SupportSQLiteDatabase.getColumnNames(tableName: String): List<String> {
    val columnNames = mutableListOf<String>()
    // table_info returns one row per column in declaration order. An unknown table yields an empty
    // list.
    this.query("pragma table_info($tableName)").use { cursor ->
        val columnIndex = cursor.getColumnIndex("name")
        while (cursor.moveToNext()) {
            columnNames.add(cursor.getString(columnIndex))
        }
    }
    return columnNames
}
