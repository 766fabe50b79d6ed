package com.zenberel.delivery.localization.money;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Bonus points: a whole count with no currency.
 */
public class Points implements Serializable {
    private static final long serialVersionUID = 1L;

    private final BigDecimal amount;

    public Points(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * A null or empty string is zero points.
     */
    public Points(String value) {
        this(TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value));
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * The whole count with its sign, fraction cut: 5.7 gives "5", -3 gives "-3".
     */
    public String getValueString() {
        return String.valueOf(amount.intValue());
    }

    public boolean isNegative() {
        return amount.signum() < 0;
    }

    /**
     * Null counts as empty, and so does zero.
     */
    public static boolean isEmpty(Points points) {
        return points == null || points.amount.signum() == 0;
    }
}
