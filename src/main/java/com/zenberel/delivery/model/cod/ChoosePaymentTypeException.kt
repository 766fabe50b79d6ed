package com.zenberel.delivery.model.cod

/**
 * Ошибка выбора типа оплаты.
 *
 * @param cause Исходная ошибка.
 */
class ChoosePaymentTypeException(cause: Throwable) : RuntimeException(cause)
