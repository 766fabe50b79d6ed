@file:JvmName("BigDecimalUtilsKt")

package ru.mibetec.base.utils

import java.math.BigDecimal
import java.math.BigInteger

/**
 * The bound is strict: 1.0009 equals 1.0, but 1.001 does not.
 */
fun BigDecimal.isEqualWithinEpsilon(other: BigDecimal): Boolean {
    // Мы сравниваем с точностью до 0.001. То есть объекты, которые в модуле разнятся не меньше чем на 0.001, будут считаться не равными.
    return (this - other).abs() < BigDecimal("0.001")
}

/**
 * Возвращает true, если текущий [BigDecimal] является положительным. Иначе false.
 */
fun BigDecimal.isPositive() = compareTo(BigDecimal.ZERO) > 0

/**
 * Возвращает true, если текущий [BigDecimal] не является равным нулю
 * в рамках точности 0.001. Иначе false.
 */
fun BigDecimal.isNonZero() = !isZero()

/**
 * Возвращает true, если текущий [BigDecimal] больше нуля.
 */
inline val BigDecimal.isGreaterThanZero: Boolean
    get() = compareTo(BigDecimal.ZERO) > 0

/**
 * Возвращает true, если текущий [BigDecimal] равен нулю
 * в рамках точности 0.001. Иначе false.
 */
fun BigDecimal.isZero() = isEqualWithinEpsilon(BigDecimal.ZERO)

/** Возвращает true, если текущий [BigDecimal] является целым в рамках точности 0.001. */
fun BigDecimal.isWhole(): Boolean {
    // toBigInteger truncates toward zero, so 2.0004 counts as whole but 2.9996 does not, despite
    // being within 0.001 of 3.
    val bigInteger: BigInteger = this.toBigInteger()
    val integralValue: BigDecimal = BigDecimal(bigInteger)

    return integralValue.isEqualWithinEpsilon(this)
}

/**
 * Values within 0.001 of zero, such as 0.0004, also become null.
 */
fun BigDecimal?.nullIfZero() =
    if (this == null || this.isZero()) {
        null
    } else this
