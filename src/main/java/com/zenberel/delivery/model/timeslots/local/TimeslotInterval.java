/*
 * Holds a list of Timeslot objects together with one Duration, both read from a JSON object's
 * time_slots and duration_minutes fields. It reports whether any slot is still unviewed and can
 * mark them all viewed.
 */
package com.zenberel.delivery.model.timeslots.local;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

public class TimeslotInterval {
	private final Duration duration;
	private final List<Timeslot> timeslots;

	public TimeslotInterval(Duration duration, List<Timeslot> timeslotList) {
		this.timeslots = timeslotList;
		this.duration = duration;
	}

	public static TimeslotInterval parse(JSONObject obj) throws JSONException {
		JSONArray slotArray = obj.getJSONArray("time_slots");
		// duration_minutes is read as whole minutes, so a value of 30 gives a Duration of
		// 1,800,000 ms.
		Duration duration = Duration.standardMinutes(JsonUtils.getInt((obj.get("duration_minutes"))));
		List<Timeslot> slotList = new ArrayList<>(slotArray.length());

		for (int i = 0; i < slotArray.length(); i++) {
			slotList.add(new Timeslot(slotArray.getJSONObject(i)));
		}

		return new TimeslotInterval(duration, slotList);
	}

	public Timeslot findTimeslot(Long timeslotId) {
		for (Timeslot timeslot : timeslots) {
			if (timeslot.getTimeslotId() == timeslotId) {
				return timeslot;
			}
		}

		return null;
	}

	public List<Timeslot> getTimeslots() {
		return timeslots;
	}

	/**
	 * Returns true as soon as one slot is unviewed; an empty list yields false.
	 */
	public boolean hasPendingTimeslots() {
		for (Timeslot timeslot : timeslots) {
			if (!timeslot.isViewed()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sets every slot's viewed flag, which is the flag hasPendingTimeslots reads.
	 */
	public void markAllTimeslots() {
		for (Timeslot timeslot: timeslots) {
			timeslot.setViewed(true);
		}
	}
}
