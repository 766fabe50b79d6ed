package com.zenberel.delivery.model.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts.Errors;

/**
 * Holds either a parsed JSON object, a parsed JSON array, or only error codes. At most one of
 * jsonObject and jsonArray is non-null.
 */
public class Response {

	private final List<Errors> errors;
	private final JSONObject jsonObject;
	private final JSONArray jsonArray;

	Response(List<Errors> errors, JSONObject jsonObject) {
		this.errors = errors;
		this.jsonObject = jsonObject;
		this.jsonArray = null;
	}

	Response(JSONObject jsonObject) {
		this.errors = new ArrayList<>(0);
		this.jsonObject = jsonObject;
		this.jsonArray = null;
	}

	Response(JSONArray jsonArray) {
		this.errors = new ArrayList<>(0);
		this.jsonObject = null;
		this.jsonArray = jsonArray;
	}

	public Response(Errors... errors) {
		this.errors = Arrays.asList(errors);
		this.jsonObject = null;
		this.jsonArray = null;
	}

	public boolean hasError(Errors error) {
		if (isEmpty()) {
			return false;
		} else {
			return errors.contains(error);
		}
	}

	/**
	 * Returns first error from list or null if response has no errors
	 */
	public Errors getFirstError() {
		if (isEmpty()) {
			return null;
		} else {
			return errors.get(0);
		}
	}

	/**
     * Returns error message from response or empty string if none
     */
    public String getErrorMessage() {
    	if (jsonObject == null) {
    		return "";
    	} else {
    		return jsonObject.optString("error_message");
    	}
    }
   
	/**
	 * Returns list of errors from response or empty list
	 */
	public List<Errors> getErrors() {
		return errors;
	}
	
	/**
	 * Returns first known error from list (that is error not of UNKNOWN_ERROR
	 * type) or null if response has no errors or no known errors
	 */
	public Errors getFirstKnownError() {
    	if (isEmpty()) {
    		return null;
    	}
    	
		// Keeps list order and skips any UNKNOWN_ERROR entries, so [UNKNOWN_ERROR, X] yields X.
		for (Errors error : errors) {
			if (error != Errors.UNKNOWN_ERROR) {
				return error; 
			}
		}
		
		return null;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	/**
	 * Empty means "no errors", not "no body": a successful response carrying JSON is empty. A null
	 * error list also counts as empty.
	 */
	public boolean isEmpty() {
		return errors == null || errors.size() == 0;
	}

	@Override
	public String toString() {
		return "Response{" +
				"errors=" + errors +
				", jsonObject=" + jsonObject +
				", jsonArray=" + jsonArray +
				'}';
	}
}
