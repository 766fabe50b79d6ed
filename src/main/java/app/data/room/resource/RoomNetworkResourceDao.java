package app.data.room.resource;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.TimestampConverter;

import org.joda.time.DateTime;

import ru.mibetec.base.model.base.RoomNetworkResource;

/**
 * RoomNetworkResourceDao is a Data Access Object for RoomNetworkResource entity.
 * This class is used to interact with the database to look up and store
 * network resources.
 */
public final class RoomNetworkResourceDao implements NetworkResourceDao {

    private final RoomDatabase database;
    /**
     * Shared by bind() and createResource(), so the stored long and the DateTime read back go
     * through the same conversion.
     */
    private final TimestampConverter dateConverter = new TimestampConverter();
    private final EntityInsertionAdapter<RoomNetworkResource.Entity> __insertionAdapterOfEntity;

    /**
     * Constructs a new instance of the DAO using the given database.
     * The constructor also sets up the entity insertion adapter for the RoomNetworkResource entity.
     *
     * @param database the database to be used by this DAO
     */
    public RoomNetworkResourceDao(final RoomDatabase database) {
        this.database = database;
        // The adapter is built once per DAO and reused by every saveResource() call.
        this.__insertionAdapterOfEntity = new EntityInsertionAdapter<RoomNetworkResource.Entity>(database) {
            /**
             * Binds data to the given statement from the given value.
             *
             * @param stmt the statement to bind to
             * @param value the value to bind to the statement
             */
            @Override
            public void bind(final SupportSQLiteStatement stmt, final RoomNetworkResource.Entity value) {
                // Placeholder indexes 1 to 3 follow the column order in createQuery(); reordering
                // either side puts values into the wrong columns.
                if (value.getOwnerClassName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOwnerClassName());
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOwnerId());
                }
                stmt.bindLong(3, dateConverter.toTimestamp(value.getLastSuccessfulUpdate()));
            }

            /**
             * Returns the statement used to insert or replace the entity.
             *
             * @return the query string
             */
            @Override
            public String createQuery() {
                // A row that conflicts on a unique key is replaced rather than failing the insert.
                return "INSERT OR REPLACE INTO `RoomNetworkResource` (`ownerClassName`,`ownerId`,`lastSuccessfulUpdate`) VALUES (?,?,?)";
            }
        };
    }

    /**
     * Looks up the {@link RoomNetworkResource.Entity} stored for the given className and id.
     *
     * @param className The className of the owner.
     * @param id The id of the owner.
     * @return The stored {@link RoomNetworkResource.Entity}, or null if there is none.
     */
    @Override
    public RoomNetworkResource.Entity createResource(final String className, final String id) {
        final String _sql = "SELECT * FROM RoomNetworkResource WHERE RoomNetworkResource.ownerClassName = ? AND RoomNetworkResource.ownerId = ?";
        // The 2 is the argument count and must match the two placeholders in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument binds SQL NULL, and "= NULL" never matches, so a null className or id
        // always yields null.
        if (className == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, className);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        database.assertNotSuspendingTransaction();
        RoomNetworkResource.Entity _result = null;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Throws IllegalArgumentException if the result lacks one of these columns.
            final int _cursorIndexOfOwnerClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerClassName");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfLastSuccessfulUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessfulUpdate");
            // Only the first row is read; with no match _result stays null.
            if(_cursor.moveToFirst()) {
                final String _tmpOwnerClassName;
                _tmpOwnerClassName = _cursor.getString(_cursorIndexOfOwnerClassName);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfLastSuccessfulUpdate);
                final DateTime _tmpLastSuccessfulUpdate;
                _tmpLastSuccessfulUpdate = dateConverter.toDateTime(_tmp);
                _result = new RoomNetworkResource.Entity(_tmpOwnerClassName,_tmpOwnerId,_tmpLastSuccessfulUpdate);
            }
        } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled query is
            // handed back to Room.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Saves a resource to the database, replacing any existing row, inside a transaction.
     *
     * @param resourceEntity the resource entity to save
     */
    @Override
    public void saveResource(final RoomNetworkResource.Entity resourceEntity) {
        database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        database.beginTransaction();
        try {
            __insertionAdapterOfEntity.insert(resourceEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
