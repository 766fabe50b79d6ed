/*
 * Stores vehicle types and vehicle models in the local Room database and reads each type back
 * together with the models that point to it. Writes go through two upsert adapters and two
 * reusable delete statements, each run in its own blocking transaction. loadTypes walks the
 * VehicleType rows twice: the first pass collects type ids as keys of a map, fetchModelsByTypeIds
 * then fills each key's list with models whose typeId matches, and the second pass builds one
 * VehicleTypeHolder per row from that row and its list. Tags are turned into a single text column
 * and back by the shared tagConverter.
 */
package ru.mibetec.model.vehicle.local;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class VehicleDaoImpl implements VehicleTypeDao {
    private final RoomDatabase database;
    /**
     * Upserts VehicleType rows for insertTypes.
     */
    private final EntityInsertionAdapter<VehicleType> typeInsertionAdapter;
    /**
     * Upserts VehicleModel rows; insertTags uses it with a list of models.
     */
    private final EntityInsertionAdapter<VehicleModel> modelInsertionAdapter;
    private final SharedSQLiteStatement deleteModelsStatement;
    private final SharedSQLiteStatement deleteTypesStatement;

    /**
     * Shared by the type binding and by loadTypes, so tags are written and parsed through the same
     * converter.
     */
    private final VehicleTagJsonMapper tagConverter = new VehicleTagJsonMapper();

    public VehicleDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.typeInsertionAdapter = new EntityInsertionAdapter<VehicleType>(database) {
            @Override
            public String createQuery() {
                // Seven placeholders, filled by bind below in exactly this column order.
                return "INSERT OR REPLACE INTO `VehicleType` (`id`,`parentTypeId`,`name`,`description`,`tags`,`isTransportType`,`sortOrder`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement __statement,
                    final VehicleType value) {
                __statement.bindLong(1, value.getId());
                // parentTypeId is a nullable Integer; a null parent is stored as SQL NULL and
                // loadTypes reads it back as null.
                if (value.getParentTypeId() == null) {
                    __statement.bindNull(2);
                } else {
                    __statement.bindLong(2, value.getParentTypeId());
                }
                if (value.getName() == null) {
                    __statement.bindNull(3);
                } else {
                    __statement.bindString(3, value.getName());
                }
                if (value.getDescription() == null) {
                    __statement.bindNull(4);
                } else {
                    __statement.bindString(4, value.getDescription());
                }
                final String _tmp;
                // The tag list becomes one string; if the converter returns null the column is
                // stored as NULL.
                _tmp = tagConverter.serializeTags(value.getTags());
                if (_tmp == null) {
                    __statement.bindNull(5);
                } else {
                    __statement.bindString(5, _tmp);
                }
                final int _tmp_1;
                // The boolean is stored as 1 or 0; loadTypes treats any non-zero value as true.
                _tmp_1 = value.isTransportType() ? 1 : 0;
                __statement.bindLong(6, _tmp_1);
                __statement.bindLong(7, value.getSortOrder());
            }
        };
        this.modelInsertionAdapter = new EntityInsertionAdapter<VehicleModel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `VehicleModel` (`id`,`typeId`,`name`,`tonnage`,`volume`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement __statement,
                    final VehicleModel value) {
                __statement.bindLong(1, value.getId());
                // typeId is always bound, with no null branch; it is the column
                // fetchModelsByTypeIds matches against type ids.
                __statement.bindLong(2, value.getTypeId());
                if (value.getName() == null) {
                    __statement.bindNull(3);
                } else {
                    __statement.bindString(3, value.getName());
                }
                if (value.getTonnage() == null) {
                    __statement.bindNull(4);
                } else {
                    // tonnage is stored as an integer and later read with getInt into a nullable
                    // Integer.
                    __statement.bindLong(4, (int)value.getTonnage());
                }
                if (value.getVolume() == null) {
                    __statement.bindNull(5);
                } else {
                    __statement.bindString(5, value.getVolume());
                }
            }
        };
        this.deleteModelsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM VehicleModel";
                return _query;
            }
        };
        this.deleteTypesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM VehicleType";
                return _query;
            }
        };
    }

    @Override
    public void insertTypes(final List<VehicleType> types) {
        // A failure before setTransactionSuccessful rolls back the whole batch, so no partial list
        // of types is stored.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            typeInsertionAdapter.insert(types);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<VehicleTypeHolder> loadTypes() throws JSONException {
        final String _sql = "SELECT * FROM VehicleType";
        // Pooled query with no arguments, returned to the pool in the inner finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // This cursor is walked twice, by the two loops below.
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfParentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTypeId");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                final int _cursorIndexOfIsTransportType = CursorUtil.getColumnIndexOrThrow(_cursor, "isTransportType");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                // Maps each type id to the list that will receive its models; keys come from the
                // first pass and every list starts empty.
                final LongSparseArray<ArrayList<VehicleModel>> _collectionModels = new LongSparseArray<ArrayList<VehicleModel>>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    // A row with a NULL id adds no key, so its holder later gets an empty models
                    // list.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        continue;
                    }
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // A repeated id reuses the list already in the map rather than creating a
                    // second one.
                    ArrayList<VehicleModel> _collection = _collectionModels.get(_tmpKey);
                    if (_collection == null) {
                        _collection = new ArrayList<VehicleModel>();
                        _collectionModels.put(_tmpKey, _collection);
                    }
                }
                // Rewinds to before the first row so the second loop starts again at row one.
                _cursor.moveToPosition(-1);
                // Fills the lists held in the map in place; the second loop reads those same list
                // objects back by key.
                fetchModelsByTypeIds(_collectionModels);
                final List<VehicleTypeHolder> _result = new ArrayList<VehicleTypeHolder>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final VehicleType _item_1;
                    // A VehicleType is built if any column is non-null; only a row with every
                    // column NULL yields a holder whose type is null.
                    if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfParentTypeId) || !_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfDescription) || !_cursor.isNull(_cursorIndexOfTags) || !_cursor.isNull(_cursorIndexOfIsTransportType) || !_cursor.isNull(_cursorIndexOfSortOrder)) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final Integer _tmpParentTypeId;
                        if (_cursor.isNull(_cursorIndexOfParentTypeId)) {
                            _tmpParentTypeId = null;
                        } else {
                            // getInt cannot return null, so the NULL check is what keeps a missing
                            // parent as null instead of a number.
                            _tmpParentTypeId = _cursor.getInt(_cursorIndexOfParentTypeId);
                        }
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final java.util.List<VehicleTag> _tmpTags;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfTags);
                        // parseTags receives the raw column string, which is null when the column
                        // is NULL.
                        _tmpTags = tagConverter.parseTags(_tmp);
                        final boolean _tmpIsTransportType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransportType);
                        // Example: a stored 1 gives true, a stored 0 gives false.
                        _tmpIsTransportType = _tmp_1 != 0;
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        _item_1 = new VehicleType(_tmpId,_tmpParentTypeId,_tmpName,_tmpDescription,_tmpTags,_tmpIsTransportType,_tmpSortOrder);
                    } else {
                        _item_1 = null;
                    }
                    ArrayList<VehicleModel> _tmpModelsCollection = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _tmpModelsCollection = _collectionModels.get(_tmpKey_1);
                    }
                    // A type with no matching models, or with a NULL id, gets a new empty list, so
                    // each holder built here is given a non-null models list.
                    ArrayList _result_1 = _tmpModelsCollection;
                    if (_result_1 == null) {
                        _result_1 = new ArrayList();
                    }

                    final VehicleTypeHolder _item = new VehicleTypeHolder();
                    _item.setType(_item_1);
                    _item.setModels((java.util.List<VehicleModel>) _result_1);
                    _result.add(_item);
                }
                // Reached only once every row is mapped; any exception while mapping, such as the
                // JSONException this method declares, skips it and the read transaction rolls
                // back.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertTags(final List<VehicleModel> tags) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The list holds VehicleModel rows; they all commit together or none do.
            modelInsertionAdapter.insert(tags);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearTags() {
        database.assertNotSuspendingTransaction();
        // Acquired before and released after the transaction, in finally, so the shared statement
        // is handed back even on failure.
        final SupportSQLiteStatement _stmt = deleteModelsStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteModelsStatement.release(_stmt);
        }
    }

    @Override
    public void clearTypes() {
        database.assertNotSuspendingTransaction();
        // This statement names only the VehicleType table; model rows are deleted through
        // clearTags.
        final SupportSQLiteStatement _stmt = deleteTypesStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteTypesStatement.release(_stmt);
        }
    }

    /**
     * Fills each list in _map with the VehicleModel rows whose typeId equals that list's key,
     * changing the lists in place and returning nothing. An empty map issues no query.
     */
    private void fetchModelsByTypeIds(final LongSparseArray<ArrayList<VehicleModel>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are looked up in batches of 999 keys.
        if (_map.size() > 999) {
            // Example with 2100 keys: the counter reaches 999 at the 999th and 1998th key, each
            // time sending a batch to a recursive call, and the last 102 keys go through the check
            // after the loop. Each batch map holds the same list objects as _map, so results land
            // in the caller's lists.
            final int _limit = 999;
            LongSparseArray<ArrayList<VehicleModel>> _tmpInnerMap = new LongSparseArray<ArrayList<VehicleModel>>(
                    999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit_1 = _map.size();
            while (_mapIndex < _limit_1) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == _limit) {
                    fetchModelsByTypeIds(_tmpInnerMap);
                    // A fresh map is needed because the previous one was just queried; reusing it
                    // would send the earlier keys again.
                    _tmpInnerMap = new LongSparseArray<ArrayList<VehicleModel>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchModelsByTypeIds(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`typeId`,`name`,`tonnage`,`volume` FROM `VehicleModel` WHERE `typeId` IN (");
        final int _inputSize = _map.size();
        // One placeholder per key, comma separated; 3 keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's key order, one per placeholder starting at index 1.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "typeId");
            // Without a typeId column no row can be matched to a list, so nothing is added; the
            // cursor is still closed by the finally block.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(_cursor, "typeId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfTonnage = CursorUtil.getColumnIndex(_cursor, "tonnage");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndex(_cursor, "volume");
            while (_cursor.moveToNext()) {
                final long _key;
                // A model with a NULL typeId matches no key and is skipped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                _key = _cursor.getLong(_itemKeyIndex);
                final ArrayList<VehicleModel> _tmpPojoList = _map.get(_key);
                // A row whose typeId is not a key of this map is ignored.
                if (_tmpPojoList != null) {
                    final VehicleModel _item_1;
                    final int _tmpId;
                    // Any column may be absent from the result; absent numeric columns default to
                    // 0 and absent text columns to null.
                    if (_cursorIndexOfId == -1) {
                        _tmpId = 0;
                    } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                    }
                    final int _tmpTypeId;
                    if (_cursorIndexOfTypeId == -1) {
                        _tmpTypeId = 0;
                    } else {
                        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                    }
                    final String _tmpName;
                    if (_cursorIndexOfName == -1) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final Integer _tmpTonnage;
                    // tonnage also turns a stored NULL into null, unlike id and typeId, which are
                    // plain ints.
                    if (_cursorIndexOfTonnage == -1 || _cursor.isNull(_cursorIndexOfTonnage)) {
                        _tmpTonnage = null;
                    } else {
                        _tmpTonnage = _cursor.getInt(_cursorIndexOfTonnage);
                    }
                    final String _tmpVolume;
                    if (_cursorIndexOfVolume == -1) {
                        _tmpVolume = null;
                    } else {
                        _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                    }
                    _item_1 = new VehicleModel(_tmpId,_tmpTypeId,_tmpName,_tmpTonnage,_tmpVolume);
                    _tmpPojoList.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
