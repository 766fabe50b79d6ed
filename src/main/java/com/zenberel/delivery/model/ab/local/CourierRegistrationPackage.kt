package com.zenberel.delivery.model.ab.local

/**
 * Remote-config variant "courier_registration_package": the package step of registration is
 * optional or skipped.
 */
enum class CourierRegistrationPackage {
    PACKAGE_OPTIONAL,
    PACKAGE_SKIP
}
