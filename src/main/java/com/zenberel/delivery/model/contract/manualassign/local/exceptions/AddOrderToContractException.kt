/*
 * Unchecked exception that only wraps its cause, adding no message.
 */
package com.zenberel.delivery.model.contract.manualassign.local.exceptions

class AddOrderToContractException(cause: Throwable) : RuntimeException(cause)
