/*
 * Keeps order lists in a per-user SQLite file, one serialized snapshot per list class, and stores
 * a list again whenever it reports a successful update. The constructor opens the file, restores
 * available orders for everyone and active, completed and accepted orders only when a courier is
 * given, then wipes everything if a restored list holds an order without addresses. Lists register
 * this manager as a weak update listener, so it must be strongly referenced elsewhere for saving
 * to go on.
 */
package com.zenberel.delivery.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.zenberel.delivery.DApplication;

import app.core.base.logging.Logger;

import java.io.Serializable;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.Serializer;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.order.local.Order;

public class OrdersCacheManager implements Updatable.UpdateListener, OrdersList.OrdersListManager {

    private final OrdersDatabaseHelper database;

    private AcceptedOrders acceptedOrders;
    private ActiveOrders activeOrders;
    private AvailableOrders availableOrders;
    private CompletedOrders completedOrders;
    private final UnattachedOrders unattachedOrders;

    /**
     * With no courier the shared default file is used. Otherwise a file named after getDatabaseId
     * is reused if it exists, else one named after getId is opened. For example, databaseId 7 with
     * user7.db present selects user7.db.
     */
    public OrdersCacheManager(CourierWithRelations courier) {
        if (courier == null) {
            database = new OrdersDatabaseHelper("default.db");
        } else {
            if (DApplication.getInstance().getDatabasePath("user" + courier.getDatabaseId() + ".db").exists()) {
                database = new OrdersDatabaseHelper("user" + courier.getDatabaseId() + ".db");
            } else {
                database = new OrdersDatabaseHelper("user" + courier.getId() + ".db");
            }
        }

        availableOrders = loadAvailableOrders(this);
        unattachedOrders = new UnattachedOrders(this);
        loadOrderLists(courier);
        // Runs after loading because it inspects the restored snapshots.
        resetCacheIfIncomplete();
    }

    /**
     * Checks active, available and completed orders in turn, and the first incomplete list
     * triggers a single full reset.
     */
    private void resetCacheIfIncomplete() {
        if (hasOrdersWithoutAddresses(activeOrders)) {
            resetCache();
        } else if (hasOrdersWithoutAddresses(availableOrders)) {
            resetCache();
        } else if (hasOrdersWithoutAddresses(completedOrders)) {
            resetCache();
        }
    }

    /**
     * A null list counts as complete. An order whose addresses are null or empty makes the list
     * incomplete.
     */
    private boolean hasOrdersWithoutAddresses(final OrdersList orders) {
        if (orders == null) {
            return false;
        }

        for (final Order order : orders.getItems()) {
            if (order.getAddresses() == null || order.getAddresses().size() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * A restored snapshot gets this manager set as its owner again. Either way the manager listens
     * for updates, so successful ones are saved.
     */
    static private AvailableOrders loadAvailableOrders(OrdersCacheManager manager) {
        AvailableOrders orders = manager.database.loadObject(AvailableOrders.class);

        if (orders == null) {
            orders = new AvailableOrders(manager);
        } else {
            orders.setOwner(manager);
        }

        orders.addOnUpdateListener(manager);

        return orders;
    }

    /**
     * Without a courier nothing is loaded and these three fields stay null.
     */
    private void loadOrderLists(CourierWithRelations courier) {
        if (courier != null) {
            activeOrders = database.loadObject(ActiveOrders.class);
            if (activeOrders == null) {
                activeOrders = new ActiveOrders(this);
            } else {
                activeOrders.setOwner(this);
            }
            activeOrders.addOnUpdateListener(this);

            completedOrders = database.loadObject(CompletedOrders.class);
            if (completedOrders == null) {
                completedOrders = new CompletedOrders(this);
            } else {
                completedOrders.setOwner(this);
            }
            completedOrders.addOnUpdateListener(this);

            acceptedOrders = database.loadObject(AcceptedOrders.class);
            if (acceptedOrders == null) {
                acceptedOrders = new AcceptedOrders(this);
            } else {
                acceptedOrders.setOwner(this);
            }
            acceptedOrders.addOnUpdateListener(this);
        }
    }

    /**
     * Marks one address, then saves the current courier's whole active-orders list. Any exception
     * is logged and not rethrown, so the caller gets no failure signal.
     */
    public static void setOrderFinished(Order order, String addressId, boolean isFinished) {
        try {
            OrdersCacheManager manager = AuthorizationManager.getInstance().getCourier().getCacheManager();
            order.getAddress(addressId).setFinished(isFinished);
            ActiveOrders activeOrders = manager.getActiveOrders();
            if (activeOrders != null) {
                manager.save(activeOrders);
            }
        } catch (Exception e) {
            Logger.exception("Error during set order finished manually ", e);
        }
    }

    /**
     * Replaces the stored snapshot of the sender's class with its new state.
     */
    @Override
    public void onUpdateCompleted(Updatable sender) {
        database.saveObject(sender);
    }

    @Override
    public void onUpdateFailed(Updatable sender, Consts.Errors error) {
    }

    @Override
    public void onUpdateStarted(Updatable sender) {
    }

    @Override
    public void save(final OrdersList orderList) {
        database.saveObject(orderList);
    }

    public AcceptedOrders getAcceptedOrders() {
        return acceptedOrders;
    }

    public ActiveOrders getActiveOrders() {
        return activeOrders;
    }

    public AvailableOrders getAvailableOrders() {
        return availableOrders;
    }

    public CompletedOrders getCompletedOrders() {
        return completedOrders;
    }

    /**
     * ACTIVE and COMPLETED give null for a manager built without a courier. Any other type throws.
     */
    public OrdersList getOrdersList(final Order.Type orderType) {
        switch (orderType) {
            case AVAILABLE:
                return getAvailableOrders();
            case ACTIVE:
                return getActiveOrders();
            case COMPLETED:
                return getCompletedOrders();
            default:
                throw new RuntimeException("Unknown type: " + orderType.toString());
        }
    }

    public UnattachedOrders getUnattachedOrders() {
        return unattachedOrders;
    }

    /**
     * Deletes every snapshot and swaps each existing list for an empty one, while null lists stay
     * null. Code still holding the old list objects keeps the old instances, and unattached orders
     * are left as they are.
     */
    public void resetCache() {
        database.clearObjects(database.getWritableDatabase());
        availableOrders = new AvailableOrders(this);
        availableOrders.addOnUpdateListener(this);
        if (activeOrders != null) {
            activeOrders = new ActiveOrders(this);
            activeOrders.addOnUpdateListener(this);
        }
        if (completedOrders != null) {
            completedOrders = new CompletedOrders(this);
            completedOrders.addOnUpdateListener(this);
        }
        if (acceptedOrders != null) {
            acceptedOrders = new AcceptedOrders(this);
            acceptedOrders.addOnUpdateListener(this);
        }
    }

    /**
     * Stores serializable objects as blobs in one table, keyed by simple class name, so each class
     * has at most one row. An upgrade from an older schema version clears all rows instead of
     * migrating them.
     */
    private static class OrdersDatabaseHelper extends SQLiteOpenHelper {

        public OrdersDatabaseHelper(String databaseName) {
            super(DApplication.getInstance(), databaseName, null, 2);
        }

        public void clearObjects(SQLiteDatabase db) {
            // WHERE 1 matches every row, so this empties the table but keeps the schema.
            db.execSQL("DELETE FROM objects WHERE 1");
        }

        /**
         * Returns the first row for the class, or null if there is none. The cast is unchecked, so
         * the caller's expected type must match what was stored.
         */
        public synchronized <T extends Serializable> T loadObject(Class<?> objectClass) {
            try (final SQLiteDatabase database = getReadableDatabase()) {
                try (final Cursor c = database.query("objects", null, "type == \"" + objectClass.getSimpleName() + "\"", null, null, null, null)) {
                    while (c.moveToNext()) {
                        try {
                            // Column 1 is the blob, because a null projection returns the table's
                            // columns in order: type, then object.
                            return (T) Serializer.deserialize(c.getBlob(1));
                        } catch (Serializer.SerializationException e) {
                            // An unreadable snapshot is deleted and null is returned, so the
                            // caller falls back to a fresh empty list.
                            Logger.error("Cannot deserialize object " + objectClass + ", clearing cache for that object");
                            final SQLiteDatabase db = database;
                            Logger.warning("Removed " + db.delete("objects", "type == \"" + objectClass.getSimpleName() + "\"", null) + " cache records");
                            return null;
                        }
                    }
                }
                return null;
            }
        }

        public synchronized void saveObject(Serializable object) {
            final SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                // Because type is the primary key, INSERT OR REPLACE overwrites the class's
                // previous snapshot.
                final SQLiteStatement statement = db.compileStatement(String.format("INSERT OR REPLACE INTO %s (%s, %s) VALUES (?, ?)", "objects", "type", "object"));
                statement.clearBindings();
                statement.bindString(1, object.getClass().getSimpleName());
                statement.bindBlob(2, Serializer.serialize(object));
                // A failed insert is only logged, and the transaction still commits.
                if (statement.executeInsert() == -1) {
                    Logger.warning("Cannot save objcet " + object.getClass().getSimpleName());
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            db.execSQL(String.format("create table %s (%s text NOT NULL PRIMARY KEY, %s blob)", "objects", "type", "object"));
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            clearObjects(db);
        }
    }
}
