/*
 * Platform update sources expose their result as a single-value Rx stream.
 */
package com.zenberel.delivery.model.autoupdate.source

import com.zenberel.delivery.model.autoupdate.local.UpdateInfo
import io.reactivex.Single

interface UpdateSource<out T : UpdateInfo> {
    fun load(): Single<out T>
}
