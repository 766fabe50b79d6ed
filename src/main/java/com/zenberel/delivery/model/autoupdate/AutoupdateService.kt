/*
 * Contract for update checks: a stream of the pending update, if any, prompt throttling through
 * recordPrompt and shouldShowPrompt, and cleanup in onDestroy.
 */
package com.zenberel.delivery.model.autoupdate

import com.zenberel.delivery.model.autoupdate.local.PendingUpdate
import io.reactivex.Observable
import ru.mibetec.base.utils.OptionalValue as Optional

interface AutoupdateService {
	fun observePendingUpdate(): Observable<Optional<PendingUpdate>>

	fun recordPrompt()

	fun shouldShowPrompt(): Boolean

	fun onDestroy()
}
