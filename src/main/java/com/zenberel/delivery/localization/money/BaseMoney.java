/*
 * Minimal contract for a money value: short display text and a zero test.
 */
package com.zenberel.delivery.localization.money;

abstract public class BaseMoney {
    abstract public String getShortFormatString();

    abstract public boolean isZero();
}
