/*
 * Throttles an event by remembering when it last happened and telling whether a fixed interval in
 * milliseconds has passed since then. With a key, the time is stored in the "event_watcher"
 * preferences and reloaded by the constructor.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class EventWatcher {
	private long lastEventTime;
	private final long interval;
	private final String key;

	private final SharedPreferences prefs;

	public EventWatcher(Context context, long interval) {
		this(context, interval, null);
	}

	private void persist() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, lastEventTime);
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}

	public boolean isIntervalElapsed() {
		// The test is strictly greater than: with interval 1000 and an event at t, it is true only
		// from t+1001 ms. An untouched time of 0 makes it true whenever the clock exceeds the
		// interval.
		return System.currentTimeMillis() - lastEventTime > interval;
	}

	public void markEvent() {
		lastEventTime = System.currentTimeMillis();
		persist();
	}

	public EventWatcher(Context context, long interval, String key) {
		this.interval = interval;
		this.key = key;
		this.prefs = context.getSharedPreferences("event_watcher", Context.MODE_PRIVATE);

		if (key != null && this.prefs.contains(this.key)) {
			lastEventTime = prefs.getLong(this.key, 0);
		}
	}
}
