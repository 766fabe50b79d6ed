/*
 * Lists the failure kinds a caller can branch on. Only InvalidFields carries data, mapping each
 * rejected field to its error codes.
 */
package ru.mibetec.model.fail_delivery.local

import ru.mibetec.base.model.network.error.ApiParameterErrorCode

sealed class MelneRenError {

  object Unavailable : MelneRenError()
  object Rejected : MelneRenError()
  object Expired : MelneRenError()
  class InvalidFields(
      val invalidFields: Map<ReturnAddressAllowedField, List<ApiParameterErrorCode>>
  ) : MelneRenError()
}
