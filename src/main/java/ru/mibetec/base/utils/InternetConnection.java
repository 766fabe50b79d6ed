package ru.mibetec.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.BaseApplication;

/**
 * Whether the device is online, and who wants to hear when that changes. Listeners are told on
 * the main thread, only on a change.
 */
public final class InternetConnection {

    public interface Listener {
        void onConnectionChanged(boolean connected);
    }

    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private static BroadcastReceiver receiver;

    private static Boolean lastConnected;

    private InternetConnection() {
    }

    public static boolean isConnected() {
        return isConnected(BaseApplication.getContext());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The first listener starts watching the network; the state at that moment counts as known.
     */
    public static synchronized void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
        if (receiver == null) {
            Context context = BaseApplication.getContext();
            lastConnected = isConnected(context);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyIfChanged(isConnected(context));
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * The last listener gone stops the watching.
     */
    public static synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            BaseApplication.getContext().unregisterReceiver(receiver);
            receiver = null;
            lastConnected = null;
        }
    }

    private static void notifyIfChanged(boolean connected) {
        if (lastConnected != null && lastConnected == connected) {
            return;
        }
        lastConnected = connected;
        for (Listener listener : listeners) {
            listener.onConnectionChanged(connected);
        }
    }
}
