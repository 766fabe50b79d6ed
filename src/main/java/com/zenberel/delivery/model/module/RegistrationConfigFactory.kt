/*
 * Supplies the registration config, always backed by Firebase Remote Config.
 */
package com.zenberel.delivery.model.module

class RegistrationConfigFactory {
    fun createRegistrationConfig(): RegistrationConfig {
        return RemoteRegistrationConfig()
    }
}
