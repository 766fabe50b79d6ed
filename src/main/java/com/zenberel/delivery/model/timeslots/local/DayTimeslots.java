/*
 * Holds one calendar day's timeslots, grouped into TimeslotInterval objects parsed from JSON. It
 * offers lookups and viewed-state helpers that walk every interval in order. parse builds the day
 * and delegates each interval to TimeslotInterval.parse. The query methods flatten the intervals
 * on every call rather than caching the result.
 */
package com.zenberel.delivery.model.timeslots.local;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

public class DayTimeslots {
	private final LocalDate date;
	private final List<TimeslotInterval> intervals;

	DayTimeslots(LocalDate date, List<TimeslotInterval> intervals) {
		this.date = date;
		this.intervals = intervals;
	}

	public static DayTimeslots parse(JSONObject obj) throws JSONException {
		// Only the date part is kept: the string is parsed as a Joda DateTime and the time of day
		// is dropped.
		LocalDate date = DateTime.parse(JsonUtils.getStringValue(obj.get("date"))).toLocalDate();
		JSONArray intervalArray = obj.getJSONArray("intervals");
		List<TimeslotInterval> list = new ArrayList<>(intervalArray.length());

		for (int i = 0; i < intervalArray.length(); i++) {
			list.add(TimeslotInterval.parse(intervalArray.getJSONObject(i)));
		}

		return new DayTimeslots(date, list);
	}

	public boolean containsTimeslot(Long timeslotId) {
		// The full id list is rebuilt on each call. For a day whose intervals hold 2 and 3 slots,
		// up to 5 ids are checked, stopping at the first equal one.
		for (Long id : getTimeslotIds()) {
			if (id.equals(timeslotId)) {
				return true;
			}
		}

		return false;
	}

	public List<Long> getTimeslotIds() {
		List<Long> ids = new ArrayList<>();

		for (TimeslotInterval interval : intervals) {
			for (Timeslot slot : interval.getTimeslots()) {
				ids.add(slot.getTimeslotId());
			}
		}

		return ids;
	}

	public LocalDate getDate() {
		return date;
	}

	public Timeslot findTimeslot(Long timeslotId) {
		for (TimeslotInterval interval : intervals) {
			Timeslot slot = interval.findTimeslot(timeslotId);
			if (slot != null) {
				return slot;
			}
		}

		return null;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this day's intervals.
	 */
	public List<TimeslotInterval> getIntervals() {
		return intervals;
	}

	public ArrayList<Timeslot> getTimeslots() {
		ArrayList<Timeslot> timeslots = new ArrayList<>();
		for (TimeslotInterval timeslotInterval: intervals) {
			timeslots.addAll(timeslotInterval.getTimeslots());
		}
		return timeslots;
	}

	public boolean hasPendingTimeslots() {
		for (TimeslotInterval interval : intervals) {
			if (interval.hasPendingTimeslots()) {
				return true;
			}
		}

		return false;
	}

	public void markAllTimeslots() {
		for (TimeslotInterval interval : intervals) {
			interval.markAllTimeslots();
		}
	}
}
