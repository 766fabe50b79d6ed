/*
 * Represents a verification input that is either empty or holds a string value.
 */
package com.zenberel.delivery.ui.authorization.verify.state

sealed class VerificationState {

    object Empty : VerificationState()

    data class Valid(val value: String) : VerificationState()
}
