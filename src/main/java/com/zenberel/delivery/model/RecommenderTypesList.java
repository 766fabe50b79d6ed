/*
 * Keeps one shared list of courier recommendation types, loaded from GET_RECOMMENDERS_TYPES and
 * refreshed through Updatable, with four hours as the time between updates. performUpdate builds a
 * new list and swaps it in only after every entry parses, so readers keep the old list on any
 * failure.
 */
package com.zenberel.delivery.model;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.Response;

import app.core.base.logging.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.JsonUtils;

/**
 * Список типов рекомендаций.
 */
public class RecommenderTypesList extends Updatable {

	private static final long serialVersionUID = -9097272336269700973L;

	/**
	 * 4 × 60 × 60 × 1000 = 14,400,000 ms.
	 */
	private static final long FOUR_HOURS = 4 * 60 * 60 * 1000;

	/**
	 * Created lazily; getInstance is synchronized on the class, so only one instance is made.
	 */
	private static RecommenderTypesList instance = null;

	private ArrayList<RecommenderType> types = new ArrayList<RecommenderType>();

	private RecommenderTypesList() {
		super();
	}

	public synchronized static RecommenderTypesList getInstance() {
		if (instance == null) {
			instance = new RecommenderTypesList();
		}
		return instance;
	}

	/**
	 * Находит(!) рекомендер с указанным id.
	 * <p/>
	 * Если такого нет или список пуст, возвращает null.
	 */
	public RecommenderType getTypeById(final int tid) {
		// Linear scan over a copy; if ids repeat, the first match wins.
		for (final RecommenderType type : getTypes()) {
			if (type.getId() == tid) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Реки в (!) списке.
	 */
	public ArrayList<RecommenderType> getTypes() {
		// A copy, so callers can iterate or change it while performUpdate replaces types.
		return new ArrayList<RecommenderType>(types);
	}

	@Override
	protected Consts.Errors performUpdate() {
		final Response response = ApiClient.getRequest(Consts.Methods.GET_RECOMMENDERS_TYPES);
		if (response.isEmpty()) {
			try {
				final JSONArray array = response.getJsonObject().getJSONArray("courier_recommendation_types");
				final ArrayList<RecommenderType> newTypes = new ArrayList<RecommenderType>();
				for (int i = 0; i < array.length(); ++i) {
					final JSONObject object = array.getJSONObject(i);
					final int id = JsonUtils.getInt(object.get("id"));
					final String name = JsonUtils.getStringValue(object.get("name"));
					final RecommenderType.RecommenderKind type = RecommenderType.RecommenderKind.fromString(JsonUtils.getStringValue(object.get("type")));
					newTypes.add(new RecommenderType(id, name, type));
				}
				// Assigned only after the whole array has parsed. One bad entry throws, returns
				// UNKNOWN_ERROR and leaves the previous list in place.
				types = newTypes;
			} catch (final Exception e) {
				Logger.error("Cannot update recommender types list", e);
				Logger.remoteError("SERVER: Cannot parse " + getClass().getSimpleName(), e);
				return Consts.Errors.UNKNOWN_ERROR;
			}
			return null;
		} else {
			return response.getFirstError();
		}
	}

	@Override
	protected long getTimeBetweenUpdates() {
		return FOUR_HOURS;
	}

}
