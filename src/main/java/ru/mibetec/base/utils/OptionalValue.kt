package ru.mibetec.base.utils

/**
 * Класс-оболочка для опциональных данных, [value] - обернутое значение, [value] может быть равно null.
 */
class OptionalValue<T>(val value: T? = null)
