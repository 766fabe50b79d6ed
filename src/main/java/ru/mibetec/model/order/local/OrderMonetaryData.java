/*
 * Parses an order's money figures from a JSON object into BigDecimal fields that the getters
 * expose unchanged. Each field starts at BigDecimal.ZERO and is replaced only when its key is
 * present and not JSON null, so an absent or null key reads back as zero rather than null. Values
 * go through JsonUtils.getDouble and then BigDecimal.valueOf, so precision is limited to what a
 * double holds. The class has no setters, so the constructor is the only place these fields are
 * filled.
 */
package ru.mibetec.model.order.local;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

public class OrderMonetaryData implements Serializable {

	/**
	 * An explicit serialVersionUID replaces the one Java would compute from the class shape, so
	 * adding or removing fields does not by itself change it.
	 */
	private static final long serialVersionUID = -5249531155269258199L;

	/**
	 * Filled from the list_currency key, not from a key matching the field name.
	 */
	private BigDecimal totalCost = BigDecimal.ZERO;
	private BigDecimal detailCurrencyEarnings = BigDecimal.ZERO;
	private BigDecimal detailCurrencyToBalance = BigDecimal.ZERO;
	/**
	 * Filled from courier_cod_payment_amount; the detailCurrency prefix does not mirror the JSON
	 * key.
	 */
	private BigDecimal detailCurrencyCourierCodPayment = BigDecimal.ZERO;
	private BigDecimal backpaymentAmount = BigDecimal.ZERO;
	private BigDecimal detailCurrencyFromClient = BigDecimal.ZERO;
	@Deprecated
	private BigDecimal detailCurrencyCommission = BigDecimal.ZERO;
	@Deprecated
	private BigDecimal detailCurrencyCommissionToPay = BigDecimal.ZERO;
	private BigDecimal detailCurrencyToHold = BigDecimal.ZERO;
	private BigDecimal detailCurrencyFromClientForDelivery = BigDecimal.ZERO;
	private BigDecimal detailCurrencyFromClientForService = BigDecimal.ZERO;
	private BigDecimal onDemandCurrencyEarnings = BigDecimal.ZERO;
	private BigDecimal onDemandPointsEarnings = BigDecimal.ZERO;
	private BigDecimal buyoutAmount = BigDecimal.ZERO;
	private BigDecimal takingAmount = BigDecimal.ZERO;

	/**
	 * isNull is true both for a missing key and for an explicit JSON null, so no separate has()
	 * check is needed and get is never reached for an absent key. A value of 12.5 becomes
	 * BigDecimal 12.5 with scale 1; BigDecimal.valueOf uses the double's shortest decimal string,
	 * so 0.1 stays 0.1 instead of the long binary expansion new BigDecimal(double) would give.
	 */
	public OrderMonetaryData(JSONObject orderJsonObject) throws JSONException {

		if (!orderJsonObject.isNull("list_currency"))
			this.totalCost = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.get("list_currency")));

		if (!orderJsonObject.isNull("detail_currency_earnings"))
			this.detailCurrencyEarnings = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.get("detail_currency_earnings")));

		if (!orderJsonObject.isNull("detail_currency_to_balance"))
			this.detailCurrencyToBalance = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.get("detail_currency_to_balance")));

		if (!orderJsonObject.isNull("courier_cod_payment_amount"))
			this.detailCurrencyCourierCodPayment = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.get("courier_cod_payment_amount")));

		if (!orderJsonObject.isNull("backpayment_amount"))
			this.backpaymentAmount = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.get("backpayment_amount")));

		// From here on the value is read with getString, so JsonUtils.getDouble receives a String
		// rather than the raw JSON value used for the keys above.
		if (!orderJsonObject.isNull("detail_currency_from_client"))
			this.detailCurrencyFromClient = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.getString("detail_currency_from_client")));

		if (!orderJsonObject.isNull("detail_currency_to_hold"))
			this.detailCurrencyToHold = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.getString("detail_currency_to_hold")));

		if (!orderJsonObject.isNull("detail_currency_from_client_for_delivery"))
			this.detailCurrencyFromClientForDelivery = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.getString("detail_currency_from_client_for_delivery")));

		if (!orderJsonObject.isNull("detail_currency_from_client_for_service"))
			this.detailCurrencyFromClientForService = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.getString("detail_currency_from_client_for_service")));

		if (!orderJsonObject.isNull("on_demand_currency_earnings"))
			this.onDemandCurrencyEarnings = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.getString("on_demand_currency_earnings")));

		if (!orderJsonObject.isNull("on_demand_points_earnings"))
			this.onDemandPointsEarnings = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.getString("on_demand_points_earnings")));

		if (!orderJsonObject.isNull("buyout_amount"))
			this.buyoutAmount = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.getString("buyout_amount")));

		if (!orderJsonObject.isNull("taking_amount"))
			this.takingAmount = BigDecimal.valueOf(JsonUtils.getDouble(orderJsonObject.getString("taking_amount")));
	}



	/**
	 * Getters return the stored BigDecimal itself; BigDecimal is immutable, so callers cannot
	 * alter this object through it.
	 */
	public BigDecimal getBackpaymentAmount() {
		return backpaymentAmount;
	}

	public BigDecimal getBuyoutAmount() {
		return buyoutAmount;
	}

	public BigDecimal getDetailCurrencyCourierCodPayment() {
		return detailCurrencyCourierCodPayment;
	}

	public BigDecimal getDetailCurrencyEarnings() {
		return detailCurrencyEarnings;
	}

	public BigDecimal getDetailCurrencyFromClient() {
		return detailCurrencyFromClient;
	}

	public BigDecimal getDetailCurrencyFromClientForDelivery() {
		return detailCurrencyFromClientForDelivery;
	}

	public BigDecimal getDetailCurrencyFromClientForService() {
		return detailCurrencyFromClientForService;
	}

	public BigDecimal getDetailCurrencyToBalance() {
		return detailCurrencyToBalance;
	}

	public BigDecimal getDetailCurrencyToHold() {
		return detailCurrencyToHold;
	}

	public BigDecimal getOnDemandCurrencyEarnings() {
		return onDemandCurrencyEarnings;
	}

	public BigDecimal getOnDemandPointsEarnings() {
		return onDemandPointsEarnings;
	}

	public BigDecimal getTakingAmount() {
		return takingAmount;
	}

	public BigDecimal getTotalCost() {
		return totalCost;
	}
}
