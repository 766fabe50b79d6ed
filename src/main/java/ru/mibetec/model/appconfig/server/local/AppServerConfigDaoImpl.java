/*
 * Caches a server configuration in a local Room database as one AppServerConfig row plus three
 * child tables, CourierInstruction, RequestBalanceRule and TopUpBalanceMethod, which link to it
 * through a parentId column. Four insertion adapters built in the constructor write each table
 * with INSERT OR REPLACE, each inside its own transaction, and clear() empties the config table.
 * loadConfig() reads the config rows and collects their ids as keys. It then runs one IN query per
 * child table to fill a list for each key, and builds a CachedAppServerConfig from the first row.
 * Two converter fields serve both writes and reads, so BigDecimal amounts and the visibility mode
 * travel as strings in both directions.
 */
package ru.mibetec.model.appconfig.server.local;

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

import app.data.room.converter.BigDecimalConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AppServerConfigDao on the RoomDatabase given to the constructor. Every public method
 * first calls assertNotSuspendingTransaction and then runs its work between beginTransaction and
 * endTransaction. It marks the transaction successful only after the work completes, so an
 * exception leaves the transaction unmarked when endTransaction runs.
 */
public final class AppServerConfigDaoImpl implements AppServerConfigDao {
    /**
     * Every adapter, query and transaction in this class runs against this database. The adapters
     * and the DELETE statement are bound to it once, in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Writes one AppServerConfig row. Its bind order must match the 24 column names in its INSERT
     * text exactly, or values land in the wrong columns.
     */
    private final EntityInsertionAdapter<AppServerConfig> appServerConfigInsertionAdapter;

    /**
     * Turns BigDecimal amounts into strings for binding and parses them back when reading. It is
     * used for feeFreeWithdrawLimit and for both TopUpBalanceMethod amounts.
     */
    private final BigDecimalConverter bigDecimalConverter = new BigDecimalConverter();

    /**
     * Maps OrderBatchesListVisibilityMode to and from the string kept in the
     * orderBatchesListVisibilityMode column. Writes use modeToString and loadConfig uses
     * modeFromString.
     */
    private final OrderBatchesListVisibilityModeConverter visibilityModeConverter = new OrderBatchesListVisibilityModeConverter();

    /**
     * The three child-table writers keep a parentId in each row. loadConfig attaches a child row
     * to a config only when its parentId equals that config's id.
     */
    private final EntityInsertionAdapter<CourierInstruction> courierInstructionInsertionAdapter;

    private final EntityInsertionAdapter<RequestBalanceRule> requestBalanceRuleInsertionAdapter;

    private final EntityInsertionAdapter<TopUpBalanceMethod> topUpBalanceMethodInsertionAdapter;

    /**
     * Compiled DELETE statement that is reused on every call. Each acquire must be paired with a
     * release, as clear() does in its finally block.
     */
    private final SharedSQLiteStatement clearAppServerConfigStatement;

    /**
     * Builds every adapter and the DELETE statement once, so later calls only bind values and
     * execute.
     */
    public AppServerConfigDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.appServerConfigInsertionAdapter = new EntityInsertionAdapter<AppServerConfig>(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is wrapped in nullif(?, 0), so an entity whose id is 0
                // writes NULL into the id column. Any other id is written as given. OR REPLACE
                // then lets a row that clashes with an existing one overwrite it instead of
                // failing.
                return "INSERT OR REPLACE INTO `AppServerConfig` (`id`,`appMinVersion`,`verificationSmsResendInterval`,`timeToShowLatePointTimerMinutes`,`timeToShowOrderAbandonCriticalMinutes`,`timeToShowOrderAbandonWarningMinutes`,`feeFreeWithdrawLimit`,`maxCheckinDistanceMeters`,`isAllowedToChangeWaitingTime`,`isReferralProgramEnabled`,`promoFirstOrderReward`,`promoFifthOrderReward`,`promoRegistrationReward`,`availableOrdersRefreshIntervalMilliseconds`,`isArchiveLoggingEnabled`,`codPaymentLinkSmsResendIntervalSeconds`,`isNeedAskDocsSelfEmploymentInRegistration`,`orderBatchesListVisibilityMode`,`maxDistanceFromPointForPaidWaitingMeters`,`backpackPublicOfferUrl`,`isOrderFiltersLogicEnabled`,`isApiBasedDirectGeocodingEnabled`,`isApiBasedReverseGeocodingEnabled`,`isHeatmapEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppServerConfig entity) {
                // Placeholders are 1-based and follow the column list in createQuery. Index 1
                // carries the id that nullif turns into NULL when it is 0.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAppMinVersion());
                statement.bindLong(3, entity.getVerificationSmsResendInterval());
                statement.bindLong(4, entity.getTimeToShowLatePointTimerMinutes());
                statement.bindLong(5, entity.getTimeToShowOrderAbandonCriticalMinutes());
                statement.bindLong(6, entity.getTimeToShowOrderAbandonWarningMinutes());
                // When the converter yields null, the column gets SQL NULL. Otherwise its text
                // form is stored, and loadConfig later parses that text back with parseBigDecimal.
                final String _tmp = bigDecimalConverter.formatBigDecimal(entity.getFeeFreeWithdrawLimit());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                statement.bindLong(8, entity.getMaxCheckinDistanceMeters());
                // Booleans are stored as 1 or 0. loadConfig reads them with getInt(...) != 0, so
                // any non-zero stored value reads back as true.
                final int _tmp_1 = entity.isAllowedToChangeWaitingTime() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                final int _tmp_2 = entity.isReferralProgramEnabled() ? 1 : 0;
                statement.bindLong(10, _tmp_2);
                statement.bindLong(11, entity.getPromoFirstOrderReward());
                statement.bindLong(12, entity.getPromoFifthOrderReward());
                statement.bindLong(13, entity.getPromoRegistrationReward());
                statement.bindLong(14, entity.getAvailableOrdersRefreshIntervalMilliseconds());
                final int _tmp_3 = entity.isArchiveLoggingEnabled() ? 1 : 0;
                statement.bindLong(15, _tmp_3);
                statement.bindLong(16, entity.getCodPaymentLinkSmsResendIntervalSeconds());
                final int _tmp_4 = entity.isNeedAskDocsSelfEmploymentInRegistration() ? 1 : 0;
                statement.bindLong(17, _tmp_4);
                // The mode is stored as the converter's string. A null string is bound as SQL NULL
                // rather than passed to bindString.
                final String _tmp_5 = visibilityModeConverter.modeToString(entity.getOrderBatchesListVisibilityMode());
                if (_tmp_5 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_5);
                }
                // The only nullable number in the config. A null Integer becomes SQL NULL, which
                // loadConfig checks for and turns back into null rather than a number.
                if (entity.getMaxDistanceFromPointForPaidWaitingMeters() == null) {
                    statement.bindNull(19);
                } else {
                    // The Integer is unboxed only on this branch, after the null test above.
                    statement.bindLong(19, entity.getMaxDistanceFromPointForPaidWaitingMeters().intValue());
                }
                if (entity.getBackpackPublicOfferUrl() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getBackpackPublicOfferUrl());
                }
                // The four trailing flags follow the same 1/0 rule, at placeholders 21 to 24.
                final int _tmp_6 = entity.isOrderFiltersLogicEnabled() ? 1 : 0;
                statement.bindLong(21, _tmp_6);
                final int _tmp_7 = entity.isApiBasedDirectGeocodingEnabled() ? 1 : 0;
                statement.bindLong(22, _tmp_7);
                final int _tmp_8 = entity.isApiBasedReverseGeocodingEnabled() ? 1 : 0;
                statement.bindLong(23, _tmp_8);
                final int _tmp_9 = entity.isHeatmapEnabled() ? 1 : 0;
                statement.bindLong(24, _tmp_9);
            }
        };
        // Writes CourierInstruction rows. The column list has no id, so code takes placeholder 1,
        // and OR REPLACE overwrites any existing row that clashes on a unique column.
        this.courierInstructionInsertionAdapter = new EntityInsertionAdapter<CourierInstruction>(__db) {
            @Override
            public String createQuery() {
                // There is no nullif here, so every value is bound exactly as the entity holds it.
                return "INSERT OR REPLACE INTO `CourierInstruction` (`code`,`parentId`,`contentHtml`,`isImportant`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CourierInstruction entity) {
                // code and contentHtml may be null and are then bound as SQL NULL.
                if (entity.getCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCode());
                }
                // parentId ties the instruction to a config id. Rows whose parentId matches no
                // loaded config id are never returned by loadConfig.
                statement.bindLong(2, entity.getParentId());
                if (entity.getContentHtml() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContentHtml());
                }
                // isImportant is stored as 1 or 0 and read back with != 0.
                final int _tmp = entity.isImportant() ? 1 : 0;
                statement.bindLong(4, _tmp);
            }
        };
        // Writes RequestBalanceRule rows. As with the config, an id of 0 is sent as NULL through
        // nullif.
        this.requestBalanceRuleInsertionAdapter = new EntityInsertionAdapter<RequestBalanceRule>(__db) {
            @Override
            public String createQuery() {
                // The id has its own column here, so each rule keeps its key alongside the
                // parentId that links it to a config.
                return "INSERT OR REPLACE INTO `RequestBalanceRule` (`id`,`parentId`,`pathMask`,`probability`,`baseUrl`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RequestBalanceRule entity) {
                // Placeholder 1 goes through nullif(?, 0) in the query text.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getParentId());
                if (entity.getPathMask() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPathMask());
                }
                // probability is bound as a double and read back with getDouble.
                statement.bindDouble(4, entity.getProbability());
                if (entity.getBaseUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBaseUrl());
                }
            }
        };
        // Writes TopUpBalanceMethod rows. providerName is the first column, and both amounts go
        // through the BigDecimal converter.
        this.topUpBalanceMethodInsertionAdapter = new EntityInsertionAdapter<TopUpBalanceMethod>(__db) {
            @Override
            public String createQuery() {
                // Four columns and no id, so OR REPLACE conflicts can only come from unique
                // constraints on these columns.
                return "INSERT OR REPLACE INTO `TopUpBalanceMethod` (`providerName`,`parentId`,`defaultAmount`,`minimalAmount`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopUpBalanceMethod entity) {
                if (entity.getProviderName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getProviderName());
                }
                statement.bindLong(2, entity.getParentId());
                // Uses the same null rule as the config's fee limit: a null converter result is
                // bound as NULL at 3, and likewise for minimalAmount at 4.
                final String _tmp = bigDecimalConverter.formatBigDecimal(entity.getDefaultAmount());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final String _tmp_1 = bigDecimalConverter.formatBigDecimal(entity.getMinimalAmount());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
            }
        };
        // A DELETE with no WHERE clause removes every AppServerConfig row. The statement names no
        // child table.
        this.clearAppServerConfigStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM AppServerConfig";
                return _query;
            }
        };
    }

    /**
     * Fills the lists in _map, which is keyed by config id, with CourierInstruction rows whose
     * parentId equals a key. Nothing is returned: rows are appended to the lists already in the
     * map, so the caller must create one empty list per key first, as loadConfig does. An empty
     * map returns at once, without building or running a query.
     */
    private void loadCourierInstructions(final LongSparseArray<ArrayList<CourierInstruction>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks of 999 keys
        if (_map.size() > 999) {
            // Example: 2,500 keys give chunks of 999, 999 and 502. Each chunk goes through a
            // recursive call that takes the single-query path below. The chunk maps hold the
            // caller's own list objects, so rows found per chunk land in the caller's lists.
            LongSparseArray<ArrayList<CourierInstruction>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _tmpIndex = 0;
            int _limit = 0;
            // Walks the keys by index in map order, so each key lands in exactly one chunk.
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _tmpIndex++;
                _limit++;
                // When a chunk reaches 999 keys it is queried at once and a fresh map is started,
                // so no query binds more than 999 parameters.
                if (_limit == 999) {
                    loadCourierInstructions(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _limit = 0;
                }
            }
            // Queries the leftover keys. _limit is 0 here only when the key count is an exact
            // multiple of 999: for example, 1,998 keys give two full chunks and no remainder.
            if (_limit > 0) {
                loadCourierInstructions(_tmpInnerMap);
            }
            // Returns so the oversized map is never bound as one query.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `code`,`parentId`,`contentHtml`,`isImportant` FROM `CourierInstruction` WHERE `parentId` IN (");
        final int _inputSize = _map.size();
        // Adds one ? per key, so 3 keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The argument count equals the key count, since the query has no other parameters.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in map order starting at index 1, matching the placeholders appended above.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without a parentId column no row can be matched to a key. The method returns and the
            // lists stay as they were, and the finally block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
            final int _cursorIndexOfContentHtml = CursorUtil.getColumnIndex(_cursor, "contentHtml");
            final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndex(_cursor, "isImportant");
            // Each row with a non-null parentId is appended to the list for that key. Rows with a
            // NULL parentId, or a parentId outside this chunk's keys, are skipped.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<CourierInstruction> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final String _tmpCode;
                        // A column missing from the cursor (-1) gives a default of null, 0 or
                        // false instead of an error, unlike loadConfig, which uses
                        // getColumnIndexOrThrow.
                        if (_cursorIndexOfCode == -1) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final long _tmpParentId;
                        if (_cursorIndexOfParentId == -1) {
                            _tmpParentId = 0;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final String _tmpContentHtml;
                        if (_cursorIndexOfContentHtml == -1) {
                            _tmpContentHtml = null;
                        } else {
                            _tmpContentHtml = _cursor.getString(_cursorIndexOfContentHtml);
                        }
                        final boolean _tmpIsImportant;
                        final int _tmp;
                        if (_cursorIndexOfIsImportant == -1) {
                            _tmp = 0;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
                        }
                        // Any non-zero stored value maps to true, matching the 1/0 written by the
                        // insertion adapter.
                        _tmpIsImportant = _tmp != 0;
                        // Instructions for one config are appended in cursor order. The query has
                        // no ORDER BY, so that order is whatever the database returns.
                        final CourierInstruction _item_1 = new CourierInstruction(_tmpCode,_tmpParentId,_tmpContentHtml,_tmpIsImportant);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closed in finally, so both the early return and any exception release the cursor.
            _cursor.close();
        }
    }

    /**
     * Uses the same chunk-and-fill scheme as loadCourierInstructions, for RequestBalanceRule rows
     * keyed by parentId: at most 999 keys per IN query, and rows are appended to lists the caller
     * created.
     */
    private void loadRequestBalanceRules(final LongSparseArray<ArrayList<RequestBalanceRule>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks of 999 keys
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<RequestBalanceRule>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _tmpIndex = 0;
            int _limit = 0;
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _tmpIndex++;
                _limit++;
                if (_limit == 999) {
                    loadRequestBalanceRules(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _limit = 0;
                }
            }
            if (_limit > 0) {
                loadRequestBalanceRules(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects id as well, so each rebuilt rule carries its own key besides parentId.
        _stringBuilder.append("SELECT `id`,`parentId`,`pathMask`,`probability`,`baseUrl` FROM `RequestBalanceRule` WHERE `parentId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
            // A result with no parentId column cannot be matched, so the lists stay as they were.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
            final int _cursorIndexOfPathMask = CursorUtil.getColumnIndex(_cursor, "pathMask");
            final int _cursorIndexOfProbability = CursorUtil.getColumnIndex(_cursor, "probability");
            final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndex(_cursor, "baseUrl");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<RequestBalanceRule> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final long _tmpId;
                        if (_cursorIndexOfId == -1) {
                            _tmpId = 0;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final long _tmpParentId;
                        if (_cursorIndexOfParentId == -1) {
                            _tmpParentId = 0;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final String _tmpPathMask;
                        if (_cursorIndexOfPathMask == -1) {
                            _tmpPathMask = null;
                        } else {
                            _tmpPathMask = _cursor.getString(_cursorIndexOfPathMask);
                        }
                        final double _tmpProbability;
                        if (_cursorIndexOfProbability == -1) {
                            // Used only when the probability column is absent from the cursor, not
                            // when its stored value is NULL.
                            _tmpProbability = 0.0;
                        } else {
                            _tmpProbability = _cursor.getDouble(_cursorIndexOfProbability);
                        }
                        final String _tmpBaseUrl;
                        if (_cursorIndexOfBaseUrl == -1) {
                            _tmpBaseUrl = null;
                        } else {
                            _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
                        }
                        // Constructor arguments follow the column order id, parentId, pathMask,
                        // probability, baseUrl.
                        final RequestBalanceRule _item_1 = new RequestBalanceRule(_tmpId,_tmpParentId,_tmpPathMask,_tmpProbability,_tmpBaseUrl);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Uses the same scheme again for TopUpBalanceMethod rows. Here the two amount columns are
     * parsed from text back into BigDecimal.
     */
    private void loadTopUpBalanceMethods(final LongSparseArray<ArrayList<TopUpBalanceMethod>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks of 999 keys
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<TopUpBalanceMethod>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _tmpIndex = 0;
            int _limit = 0;
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _tmpIndex++;
                _limit++;
                if (_limit == 999) {
                    loadTopUpBalanceMethods(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _limit = 0;
                }
            }
            if (_limit > 0) {
                loadTopUpBalanceMethods(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The column list mirrors the insertion adapter's, so both amounts come back as the text
        // the converter wrote.
        _stringBuilder.append("SELECT `providerName`,`parentId`,`defaultAmount`,`minimalAmount` FROM `TopUpBalanceMethod` WHERE `parentId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Returns early when parentId is missing, leaving every top-up list as the caller
            // created it.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfProviderName = CursorUtil.getColumnIndex(_cursor, "providerName");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
            final int _cursorIndexOfDefaultAmount = CursorUtil.getColumnIndex(_cursor, "defaultAmount");
            final int _cursorIndexOfMinimalAmount = CursorUtil.getColumnIndex(_cursor, "minimalAmount");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<TopUpBalanceMethod> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final String _tmpProviderName;
                        if (_cursorIndexOfProviderName == -1) {
                            _tmpProviderName = null;
                        } else {
                            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
                        }
                        final long _tmpParentId;
                        if (_cursorIndexOfParentId == -1) {
                            _tmpParentId = 0;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final BigDecimal _tmpDefaultAmount;
                        if (_cursorIndexOfDefaultAmount == -1) {
                            // An absent column yields a null amount without calling the converter.
                            _tmpDefaultAmount = null;
                        } else {
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfDefaultAmount);
                            // The stored text goes through parseBigDecimal, the inverse of the
                            // formatBigDecimal used when binding.
                            _tmpDefaultAmount = bigDecimalConverter.parseBigDecimal(_tmp);
                        }
                        final BigDecimal _tmpMinimalAmount;
                        if (_cursorIndexOfMinimalAmount == -1) {
                            _tmpMinimalAmount = null;
                        } else {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfMinimalAmount);
                            _tmpMinimalAmount = bigDecimalConverter.parseBigDecimal(_tmp_1);
                        }
                        // Appended to the list loadConfig created for this parentId.
                        final TopUpBalanceMethod _item_1 = new TopUpBalanceMethod(_tmpProviderName,_tmpParentId,_tmpDefaultAmount,_tmpMinimalAmount);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closed in finally, so the cursor is released whether the loop ends, returns early or
            // throws.
            _cursor.close();
        }
    }

    /**
     * Deletes all config rows inside a transaction. The compiled statement is taken from the
     * shared slot and handed back in finally, even when the delete throws.
     */
    @Override
    public void clear() {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearAppServerConfigStatement.acquire();
        __db.beginTransaction();
        try {
            // The number of deleted rows is not used.
            _stmt.executeUpdateDelete();
            // Only a transaction marked successful is committed by endTransaction. Skipping this
            // line would roll the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, so the statement is free for the next clear() call.
            clearAppServerConfigStatement.release(_stmt);
        }
    }

    /**
     * Returns null when the table is empty. Otherwise the result is built from the first row only:
     * its config, which is null if all 24 columns are null, and three lists of child rows whose
     * parentId equals that row's id. Each list is empty when there are no matches. All queries run
     * inside one transaction.
     */
    @Override
    public CachedAppServerConfig loadConfig() {
        // SELECT * has no ORDER BY. If several rows exist, which one comes first is up to the
        // database.
        final String _sql = "SELECT * FROM AppServerConfig";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // One transaction wraps the config query and the three child queries. It is marked
        // successful only after the result is built.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // OrThrow makes a missing column fail the load with an exception, unlike the child
                // loaders, which fall back to defaults.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfAppMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appMinVersion");
                final int _cursorIndexOfVerificationSmsResendInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationSmsResendInterval");
                final int _cursorIndexOfTimeToShowLatePointTimerMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToShowLatePointTimerMinutes");
                final int _cursorIndexOfTimeToShowOrderAbandonCriticalMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToShowOrderAbandonCriticalMinutes");
                final int _cursorIndexOfTimeToShowOrderAbandonWarningMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToShowOrderAbandonWarningMinutes");
                final int _cursorIndexOfFeeFreeWithdrawLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "feeFreeWithdrawLimit");
                final int _cursorIndexOfMaxCheckinDistanceMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCheckinDistanceMeters");
                final int _cursorIndexOfIsAllowedToChangeWaitingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowedToChangeWaitingTime");
                final int _cursorIndexOfIsReferralProgramEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferralProgramEnabled");
                final int _cursorIndexOfPromoFirstOrderReward = CursorUtil.getColumnIndexOrThrow(_cursor, "promoFirstOrderReward");
                final int _cursorIndexOfPromoFifthOrderReward = CursorUtil.getColumnIndexOrThrow(_cursor, "promoFifthOrderReward");
                final int _cursorIndexOfPromoRegistrationReward = CursorUtil.getColumnIndexOrThrow(_cursor, "promoRegistrationReward");
                final int _cursorIndexOfAvailableOrdersRefreshIntervalMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOrdersRefreshIntervalMilliseconds");
                final int _cursorIndexOfIsArchiveLoggingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchiveLoggingEnabled");
                final int _cursorIndexOfCodPaymentLinkSmsResendIntervalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "codPaymentLinkSmsResendIntervalSeconds");
                final int _cursorIndexOfIsNeedAskDocsSelfEmploymentInRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedAskDocsSelfEmploymentInRegistration");
                final int _cursorIndexOfOrderBatchesListVisibilityMode = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBatchesListVisibilityMode");
                final int _cursorIndexOfMaxDistanceFromPointForPaidWaitingMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDistanceFromPointForPaidWaitingMeters");
                final int _cursorIndexOfBackpackPublicOfferUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backpackPublicOfferUrl");
                final int _cursorIndexOfIsOrderFiltersLogicEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderFiltersLogicEnabled");
                final int _cursorIndexOfIsApiBasedDirectGeocodingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isApiBasedDirectGeocodingEnabled");
                final int _cursorIndexOfIsApiBasedReverseGeocodingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isApiBasedReverseGeocodingEnabled");
                final int _cursorIndexOfIsHeatmapEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeatmapEnabled");
                // Maps from config id to child list. Each map is passed to its loader and read
                // back when the result is assembled.
                final LongSparseArray<ArrayList<CourierInstruction>> _collectionCourierInstructions = new LongSparseArray<ArrayList<CourierInstruction>>();
                final LongSparseArray<ArrayList<RequestBalanceRule>> _collectionRequestBalanceRules = new LongSparseArray<ArrayList<RequestBalanceRule>>();
                final LongSparseArray<ArrayList<TopUpBalanceMethod>> _collectionTopUpBalanceMethods = new LongSparseArray<ArrayList<TopUpBalanceMethod>>();
                // One empty relation list per config id, filled by the load methods below
                while (_cursor.moveToNext()) {
                    // A repeated id reuses its existing list instead of replacing it. Rows with a
                    // NULL id get no list, and so get no children.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<CourierInstruction> _tmpRelation = _collectionCourierInstructions.get(_tmpKey);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<CourierInstruction>();
                            _collectionCourierInstructions.put(_tmpKey, _tmpRelation);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<RequestBalanceRule> _tmpRelation_1 = _collectionRequestBalanceRules.get(_tmpKey_1);
                        if (_tmpRelation_1 == null) {
                            _tmpRelation_1 = new ArrayList<RequestBalanceRule>();
                            _collectionRequestBalanceRules.put(_tmpKey_1, _tmpRelation_1);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<TopUpBalanceMethod> _tmpRelation_2 = _collectionTopUpBalanceMethods.get(_tmpKey_2);
                        if (_tmpRelation_2 == null) {
                            _tmpRelation_2 = new ArrayList<TopUpBalanceMethod>();
                            _collectionTopUpBalanceMethods.put(_tmpKey_2, _tmpRelation_2);
                        }
                    }
                }
                // Rewinds the cursor once all keys are collected.
                _cursor.moveToPosition(-1);
                // Must run before the lists are read below, since the loaders fill these same list
                // objects. With one config id, each loader issues exactly one query.
                loadCourierInstructions(_collectionCourierInstructions);
                loadRequestBalanceRules(_collectionRequestBalanceRules);
                loadTopUpBalanceMethods(_collectionTopUpBalanceMethods);
                final CachedAppServerConfig _result;
                // Only the first row is turned into a result. Any later rows only contributed keys
                // to the child queries.
                if (_cursor.moveToFirst()) {
                    final AppServerConfig _tmpAppServerConfig;
                    // No embedded config when every column is null
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppMinVersion) && _cursor.isNull(_cursorIndexOfVerificationSmsResendInterval) && _cursor.isNull(_cursorIndexOfTimeToShowLatePointTimerMinutes) && _cursor.isNull(_cursorIndexOfTimeToShowOrderAbandonCriticalMinutes) && _cursor.isNull(_cursorIndexOfTimeToShowOrderAbandonWarningMinutes) && _cursor.isNull(_cursorIndexOfFeeFreeWithdrawLimit) && _cursor.isNull(_cursorIndexOfMaxCheckinDistanceMeters) && _cursor.isNull(_cursorIndexOfIsAllowedToChangeWaitingTime) && _cursor.isNull(_cursorIndexOfIsReferralProgramEnabled) && _cursor.isNull(_cursorIndexOfPromoFirstOrderReward) && _cursor.isNull(_cursorIndexOfPromoFifthOrderReward) && _cursor.isNull(_cursorIndexOfPromoRegistrationReward) && _cursor.isNull(_cursorIndexOfAvailableOrdersRefreshIntervalMilliseconds) && _cursor.isNull(_cursorIndexOfIsArchiveLoggingEnabled) && _cursor.isNull(_cursorIndexOfCodPaymentLinkSmsResendIntervalSeconds) && _cursor.isNull(_cursorIndexOfIsNeedAskDocsSelfEmploymentInRegistration) && _cursor.isNull(_cursorIndexOfOrderBatchesListVisibilityMode) && _cursor.isNull(_cursorIndexOfMaxDistanceFromPointForPaidWaitingMeters) && _cursor.isNull(_cursorIndexOfBackpackPublicOfferUrl) && _cursor.isNull(_cursorIndexOfIsOrderFiltersLogicEnabled) && _cursor.isNull(_cursorIndexOfIsApiBasedDirectGeocodingEnabled) && _cursor.isNull(_cursorIndexOfIsApiBasedReverseGeocodingEnabled) && _cursor.isNull(_cursorIndexOfIsHeatmapEnabled)) {
                        _tmpAppServerConfig = null;
                    } else {
                        // Past the all-null check each field is read directly. Only
                        // maxDistanceFromPointForPaidWaitingMeters has its own null test.
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpAppMinVersion;
                        _tmpAppMinVersion = _cursor.getInt(_cursorIndexOfAppMinVersion);
                        final int _tmpVerificationSmsResendInterval;
                        _tmpVerificationSmsResendInterval = _cursor.getInt(_cursorIndexOfVerificationSmsResendInterval);
                        final int _tmpTimeToShowLatePointTimerMinutes;
                        _tmpTimeToShowLatePointTimerMinutes = _cursor.getInt(_cursorIndexOfTimeToShowLatePointTimerMinutes);
                        final int _tmpTimeToShowOrderAbandonCriticalMinutes;
                        _tmpTimeToShowOrderAbandonCriticalMinutes = _cursor.getInt(_cursorIndexOfTimeToShowOrderAbandonCriticalMinutes);
                        final int _tmpTimeToShowOrderAbandonWarningMinutes;
                        _tmpTimeToShowOrderAbandonWarningMinutes = _cursor.getInt(_cursorIndexOfTimeToShowOrderAbandonWarningMinutes);
                        final BigDecimal _tmpFeeFreeWithdrawLimit;
                        final String _tmp_1;
                        // The fee limit is stored as text and parsed back by the same converter
                        // that formatted it.
                        _tmp_1 = _cursor.getString(_cursorIndexOfFeeFreeWithdrawLimit);
                        _tmpFeeFreeWithdrawLimit = bigDecimalConverter.parseBigDecimal(_tmp_1);
                        final int _tmpMaxCheckinDistanceMeters;
                        _tmpMaxCheckinDistanceMeters = _cursor.getInt(_cursorIndexOfMaxCheckinDistanceMeters);
                        final boolean _tmpIsAllowedToChangeWaitingTime;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllowedToChangeWaitingTime);
                        _tmpIsAllowedToChangeWaitingTime = _tmp_2 != 0;
                        final boolean _tmpIsReferralProgramEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsReferralProgramEnabled);
                        _tmpIsReferralProgramEnabled = _tmp_3 != 0;
                        final int _tmpPromoFirstOrderReward;
                        _tmpPromoFirstOrderReward = _cursor.getInt(_cursorIndexOfPromoFirstOrderReward);
                        final int _tmpPromoFifthOrderReward;
                        _tmpPromoFifthOrderReward = _cursor.getInt(_cursorIndexOfPromoFifthOrderReward);
                        final int _tmpPromoRegistrationReward;
                        _tmpPromoRegistrationReward = _cursor.getInt(_cursorIndexOfPromoRegistrationReward);
                        final int _tmpAvailableOrdersRefreshIntervalMilliseconds;
                        _tmpAvailableOrdersRefreshIntervalMilliseconds = _cursor.getInt(_cursorIndexOfAvailableOrdersRefreshIntervalMilliseconds);
                        final boolean _tmpIsArchiveLoggingEnabled;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchiveLoggingEnabled);
                        _tmpIsArchiveLoggingEnabled = _tmp_4 != 0;
                        final int _tmpCodPaymentLinkSmsResendIntervalSeconds;
                        _tmpCodPaymentLinkSmsResendIntervalSeconds = _cursor.getInt(_cursorIndexOfCodPaymentLinkSmsResendIntervalSeconds);
                        final boolean _tmpIsNeedAskDocsSelfEmploymentInRegistration;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedAskDocsSelfEmploymentInRegistration);
                        _tmpIsNeedAskDocsSelfEmploymentInRegistration = _tmp_5 != 0;
                        final OrderBatchesListVisibilityMode _tmpOrderBatchesListVisibilityMode;
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfOrderBatchesListVisibilityMode);
                        // The mode is rebuilt from its stored string by the converter that wrote
                        // it.
                        _tmpOrderBatchesListVisibilityMode = visibilityModeConverter.modeFromString(_tmp_6);
                        final Integer _tmpMaxDistanceFromPointForPaidWaitingMeters;
                        // Checked explicitly so that a stored NULL stays null instead of being
                        // read as a number.
                        if (_cursor.isNull(_cursorIndexOfMaxDistanceFromPointForPaidWaitingMeters)) {
                            _tmpMaxDistanceFromPointForPaidWaitingMeters = null;
                        } else {
                            _tmpMaxDistanceFromPointForPaidWaitingMeters = _cursor.getInt(_cursorIndexOfMaxDistanceFromPointForPaidWaitingMeters);
                        }
                        final String _tmpBackpackPublicOfferUrl;
                        // backpackPublicOfferUrl is read as a string, so a stored NULL is passed
                        // to the constructor as whatever getString returns for it.
                        _tmpBackpackPublicOfferUrl = _cursor.getString(_cursorIndexOfBackpackPublicOfferUrl);
                        final boolean _tmpIsOrderFiltersLogicEnabled;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOrderFiltersLogicEnabled);
                        _tmpIsOrderFiltersLogicEnabled = _tmp_7 != 0;
                        final boolean _tmpIsApiBasedDirectGeocodingEnabled;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsApiBasedDirectGeocodingEnabled);
                        _tmpIsApiBasedDirectGeocodingEnabled = _tmp_8 != 0;
                        final boolean _tmpIsApiBasedReverseGeocodingEnabled;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsApiBasedReverseGeocodingEnabled);
                        _tmpIsApiBasedReverseGeocodingEnabled = _tmp_9 != 0;
                        final boolean _tmpIsHeatmapEnabled;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsHeatmapEnabled);
                        _tmpIsHeatmapEnabled = _tmp_10 != 0;
                        // Argument order must match the AppServerConfig constructor, which is also
                        // the column order of the INSERT.
                        _tmpAppServerConfig = new AppServerConfig(_tmpId,_tmpAppMinVersion,_tmpVerificationSmsResendInterval,_tmpTimeToShowLatePointTimerMinutes,_tmpTimeToShowOrderAbandonCriticalMinutes,_tmpTimeToShowOrderAbandonWarningMinutes,_tmpFeeFreeWithdrawLimit,_tmpMaxCheckinDistanceMeters,_tmpIsAllowedToChangeWaitingTime,_tmpIsReferralProgramEnabled,_tmpPromoFirstOrderReward,_tmpPromoFifthOrderReward,_tmpPromoRegistrationReward,_tmpAvailableOrdersRefreshIntervalMilliseconds,_tmpIsArchiveLoggingEnabled,_tmpCodPaymentLinkSmsResendIntervalSeconds,_tmpIsNeedAskDocsSelfEmploymentInRegistration,_tmpOrderBatchesListVisibilityMode,_tmpMaxDistanceFromPointForPaidWaitingMeters,_tmpBackpackPublicOfferUrl,_tmpIsOrderFiltersLogicEnabled,_tmpIsApiBasedDirectGeocodingEnabled,_tmpIsApiBasedReverseGeocodingEnabled,_tmpIsHeatmapEnabled);
                    }
                    // Takes the list filled for this row's id. When the id is NULL there is no
                    // key, so the fallback below supplies an empty list.
                    ArrayList<CourierInstruction> _tmpCollectionCourierInstructions = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                        _tmpCollectionCourierInstructions = _collectionCourierInstructions.get(_tmpKey_3);
                    }
                    // Guarantees the result never carries a null list, even when no key was found.
                    if (_tmpCollectionCourierInstructions == null) {
                        _tmpCollectionCourierInstructions = new ArrayList<CourierInstruction>();
                    }
                    ArrayList<RequestBalanceRule> _tmpCollectionRequestBalanceRules = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        _tmpCollectionRequestBalanceRules = _collectionRequestBalanceRules.get(_tmpKey_4);
                    }
                    if (_tmpCollectionRequestBalanceRules == null) {
                        _tmpCollectionRequestBalanceRules = new ArrayList<RequestBalanceRule>();
                    }
                    ArrayList<TopUpBalanceMethod> _tmpCollectionTopUpBalanceMethods = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                        _tmpCollectionTopUpBalanceMethods = _collectionTopUpBalanceMethods.get(_tmpKey_5);
                    }
                    if (_tmpCollectionTopUpBalanceMethods == null) {
                        _tmpCollectionTopUpBalanceMethods = new ArrayList<TopUpBalanceMethod>();
                    }
                    // The config may be null here while the lists are still set. For example, an
                    // all-null row gives a null config and three empty lists.
                    _result = new CachedAppServerConfig();
                    _result.setConfig(_tmpAppServerConfig);
                    _result.setFirstItems(_tmpCollectionCourierInstructions);
                    _result.setSecondItems(_tmpCollectionRequestBalanceRules);
                    _result.setThirdItems(_tmpCollectionTopUpBalanceMethods);
                } else {
                    // An empty table has no first row, so the whole result is null rather than an
                    // empty holder.
                    _result = null;
                }
                // Marked before returning. The finally blocks then close the cursor, release the
                // query and end the transaction.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // Returns the acquired query object to Room's pool once the cursor is closed.
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction, so an exception on any row leaves the transaction
     * unmarked and none of the list is committed. OR REPLACE overwrites a clashing row instead of
     * failing.
     */
    @Override
    public void insertFirstItems(List<CourierInstruction> instructions) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes its INSERT once per element of the list.
            courierInstructionInsertionAdapter.insert(instructions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same single-transaction insert for rules. A rule with id 0 has NULL written to its id column
     * through nullif.
     */
    @Override
    public void insertSecondItems(List<RequestBalanceRule> rules) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An empty list runs no INSERT, but the transaction is still opened and committed.
            requestBalanceRuleInsertionAdapter.insert(rules);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same single-transaction insert for top-up methods, with both amounts stored as converter
     * text.
     */
    @Override
    public void insertThirdItems(List<TopUpBalanceMethod> methods) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each method is bound with its parentId, so loadConfig can attach it to the config
            // with that id.
            topUpBalanceMethodInsertionAdapter.insert(methods);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one config and returns the row id the insert reports. For example, a
     * config with id 0 has NULL written to its id column through nullif, and the returned row id
     * is the only value this method gives back for it.
     */
    @Override
    public long insertConfig(AppServerConfig config) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The id is captured before the commit mark and returned after the finally block has
            // ended the transaction.
            final long _result = appServerConfigInsertionAdapter.insertAndReturnId(config);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
