/*
 * Base for ad hoc field specs built from a name and a type.
 */
package com.zenberel.delivery.model.registration

abstract class BaseRegistrationParam(override val paramName: String, override val paramType: ParamType) :
    RegistrationParamSpec
