/*
 * Each call returns a new CancellationMessageStore, so publishers and observers must share one
 * instance.
 */
package com.zenberel.delivery.model.session

class CancellationMessageSourceFactory {
    fun create(): CancellationMessageSource {
        return CancellationMessageStore()
    }
}
