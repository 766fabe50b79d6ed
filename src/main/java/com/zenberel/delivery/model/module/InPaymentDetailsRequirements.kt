package com.zenberel.delivery.model.module

/**
 * RemoteRegistrationConfig matches remote strings against these names ignoring case.
 */
enum class InPaymentDetailsRequirements {
    // Payment details are mandatory
    MANDATORY,

    // Payment details are optional
    OPTIONAL,

    // Payment details are invisible
    INVISIBLE
}
