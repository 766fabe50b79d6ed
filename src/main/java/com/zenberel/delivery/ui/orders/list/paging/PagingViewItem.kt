/*
 * Holds the paging row's state; only LoadingState turns the progress indicator on.
 */
package com.zenberel.delivery.ui.orders.list.paging

import ru.mibetec.base.ui.adapter.BaseListAdapter

data class PagingViewItem(val state: PagingState) : BaseListAdapter() {

    /**
     * Subclasses fix the indicator flag, so callers pass only the message.
     */
    sealed class PagingState(val message: CharSequence, val isLoadingIndicatorVisible: Boolean) {
        class LoadingState(message: CharSequence) : PagingState(message, true)

        class MessageState(message: CharSequence) : PagingState(message, false)

        class ErrorState(message: CharSequence) : PagingState(message, false)
    }

}
