/*
 * Marks a list position where the progress row is shown.
 */
package com.zenberel.delivery.ui.adapters.items.progress

import ru.mibetec.base.ui.adapter.BaseListAdapter

object ProgressItem : BaseListAdapter()
