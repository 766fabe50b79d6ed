/*
 * Adapts a BooleanRequisite into a BooleanField: the requisite's key becomes a
 * BooleanRegistrationParam, and its title and default value carry over unchanged.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.BooleanRegistrationParam
import com.zenberel.delivery.model.registration.form.structure.BooleanField
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite

class BooleanRequisiteField(requisite: BooleanRequisite) : BooleanField(
        registrationParam = BooleanRegistrationParam(requisite.key),
        title = requisite.title,
        defaultValue = requisite.default)
