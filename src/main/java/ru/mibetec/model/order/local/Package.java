/*
 * Reads one package line of an order from JSON: ware code, description, item count and per-item
 * payment amount, each left at its default when the key is missing or JSON null.
 */
package ru.mibetec.model.order.local;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

public class Package implements Serializable {


	private static final long serialVersionUID = 7800075867373261404L;

	/**
	 * Defaults are null for the two strings and 0 for the numbers, so getters return those values
	 * when the JSON omits a key or holds null.
	 */
	private String wareCode = null;
	private String description = null;
	private int itemsCount = 0;
	private double itemPaymentAmount = 0;

	public Package(JSONObject packageDetail) throws JSONException {

		if (!packageDetail.isNull("ware_code"))
			wareCode = JsonUtils.getStringValue(packageDetail.get("ware_code"));

		if (!packageDetail.isNull("description"))
			description = JsonUtils.getStringValue(packageDetail.get("description"));

		if (!packageDetail.isNull("items_count"))
			itemsCount = JsonUtils.getInt(packageDetail.get("items_count"));

		if (!packageDetail.isNull("item_payment_amount"))
			itemPaymentAmount = JsonUtils.getDouble(packageDetail.get("item_payment_amount"));
	}

	public String getDescription() {
		return description;
	}

	public double getItemPaymentAmount() {
		return itemPaymentAmount;
	}

	public int getItemsCount() {
		return itemsCount;
	}

	public String getWareCode() {
		return wareCode;
	}

}
