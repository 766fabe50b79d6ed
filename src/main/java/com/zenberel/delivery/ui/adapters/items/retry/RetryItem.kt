/*
 * Holds the message text that a retry row displays.
 */
package com.zenberel.delivery.ui.adapters.items.retry

import ru.mibetec.base.ui.adapter.BaseListAdapter

class RetryItem(val text: CharSequence) : BaseListAdapter()
