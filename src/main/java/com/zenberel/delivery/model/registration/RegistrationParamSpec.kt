/*
 * Contract that every registration field meets: a server name, plus the ParamType that drives
 * validation and encoding.
 */
package com.zenberel.delivery.model.registration

interface RegistrationParamSpec {
    val paramName: String
    val paramType: ParamType
}
