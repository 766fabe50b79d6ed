/*
 * Always returns a new ManufacturerAutostartChecker, one per call.
 */
package com.zenberel.delivery.model.pricing

class AutostartCheckerFactory {

    fun createChecker(): AutostartChecker {
        return ManufacturerAutostartChecker()
    }
}
