/*
 * Contract for polling waiting pages: start and stop polling, watch pages and state as Observable
 * streams, dismiss one page, or complete a batch and report its outcome through a Completable.
 */
package com.zenberel.delivery.model.waitingpage

import com.zenberel.delivery.model.waiting_page.local.RequisiteValue
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import io.reactivex.Completable
import io.reactivex.Observable

interface WaitingPageManager {
    fun startPolling()
    fun stopPolling()
    fun observeWaitingPages(): Observable<List<RequisiteValue<*>>>
    fun observeState(): Observable<WaitingPageState>
    fun dismissWaitingPage(page: RequisiteValue<*>)
    fun completeWaitingPages(pages: List<RequisiteValue<*>>): Completable
    fun hasActivePages(): Boolean
    fun isPolling(): Boolean
    fun refresh()
}
