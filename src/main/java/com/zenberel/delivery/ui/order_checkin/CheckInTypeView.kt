/*
 * Lists what the check-in type presenter can do to its screen: show options, block with progress,
 * draw the paid waiting picker, its progress and payment hint, report errors and close.
 */
package com.zenberel.delivery.ui.order_checkin

import com.zenberel.delivery.ui.order_checkin.type.CheckinType

interface CheckInTypeView {
    fun showCheckInTypes(items: List<CheckinType>)
    fun showBlockingProgress()
    fun hideBlockingProgress()
    fun close()
    fun resetWaitingView()
    fun showPaidWaitingNotice()
    fun showPaidWaitingTimes(timeList: List<Int>, topName: String, bottomName: String, position: Int)
    fun setPaidWaitingProgress(progress: Float, time: String)
    fun setPaymentMethodText(text: String)
    fun hidePaidWaitingHint()
    fun showError(message: String)
    fun clearPaidWaiting()
}
