/*
 * Field spec whose value must be a String, sent trimmed.
 */
package com.zenberel.delivery.model.registration

class TextRegistrationParam(name: String) : BaseRegistrationParam(name, ParamType.TEXT)
