package com.zenberel.delivery.model.ab.local

/**
 * Remote-config variant "contract_booking_test": whether the booking warning comes before or
 * after the parameters.
 */
enum class ContractBookingTest {
    WARNING_BEFORE_PARAMETERS,
    WARNING_AFTER_PARAMETERS
}
