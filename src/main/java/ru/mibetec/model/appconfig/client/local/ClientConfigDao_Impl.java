/*
 * Stores client config as string key/value rows in the AppClientConfigEntry table through Room.
 * Inserts replace conflicting rows and deleteAll clears the table, each in its own transaction.
 * getAll reads every row back into entries. The insertion adapter and the delete statement are
 * built once in the constructor and reused by every call.
 */
package ru.mibetec.model.appconfig.client.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link AppClientConfigDao}
 */
public final class ClientConfigDao_Impl implements AppClientConfigDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<AppClientConfigEntry> insertionAdapterOfEntry;

    private final SharedSQLiteStatement deleteAllStatement;

    public ClientConfigDao_Impl(RoomDatabase database) {
        this.database = database;
        // Binds key to the first placeholder and value to the second, matching the column order in
        // createQuery.
        insertionAdapterOfEntry = new EntityInsertionAdapter<AppClientConfigEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AppClientConfigEntry entry) {
                // bindString rejects null, so null fields are bound explicitly as SQL NULL.
                if (entry.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entry.getKey());
                }
                if (entry.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entry.getValue());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an entry that conflicts with an existing row on a unique
                // constraint overwrite it instead of failing the batch.
                return "INSERT OR REPLACE INTO `AppClientConfigEntry` (`key`,`value`) VALUES (?,?)";
            }
        };
        // Compiled once and shared, so every use must acquire it and release it afterwards.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM AppClientConfigEntry";
            }
        };
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back; release runs in finally either way.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void insertAll(List<AppClientConfigEntry> entries) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All entries go in one transaction, so a failure midway rolls back the whole list.
            insertionAdapterOfEntry.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<AppClientConfigEntry> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AppClientConfigEntry", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<AppClientConfigEntry> result;
        try {
            // Throws if the result lacks a key or value column rather than reading a wrong one.
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            // Presized to the row count; an empty table yields an empty list, never null.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                String value = cursor.getString(valueIndex);
                result.add(new AppClientConfigEntry(key, value));
            }
        } finally {
            // Closes the cursor and returns the query to Room's pool even when reading fails.
            cursor.close();
            query.release();
        }
        return result;
    }
}
