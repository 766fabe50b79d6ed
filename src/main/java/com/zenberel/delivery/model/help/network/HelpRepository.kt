/*
 * Declares help-instruction access per help type: a load that may reuse existing data, a forced
 * reload, and a stream of lists.
 */
package com.zenberel.delivery.model.help.network

import com.zenberel.delivery.model.help.local.HelpItem
import com.zenberel.delivery.model.help.local.HelpType
import io.reactivex.Observable
import io.reactivex.Single

interface HelpRepository {

    fun loadInstructionsIfNeeded(type: HelpType): Single<List<HelpItem>>
    fun reloadInstructions(type: HelpType): Single<List<HelpItem>>

    fun observeInstructions(type: HelpType): Observable<List<HelpItem>>
}
