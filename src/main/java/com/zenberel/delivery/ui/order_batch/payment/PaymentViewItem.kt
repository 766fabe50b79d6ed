/*
 * Builds the earnings row data from an order batch: a translated title and the batch's payment
 * amount formatted as currency, both fixed at construction.
 */
package com.zenberel.delivery.ui.order_batch.payment

import br.delivery.R
import app.di.locale.TranslationResolver
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order_batch.local.OrderBatch

data class PaymentViewItem(
  val earningsTitle: CharSequence,
  val earningsValue: CharSequence,
) : BaseListAdapter() {

  constructor(batch: OrderBatch, currencyFormatUtils: CurrencyFormatUtils, resources: TranslationResolver) : this(
    earningsTitle = resources.getString(R.string.order_batch_details_earnings),
    earningsValue = currencyFormatUtils.formatAmount(batch.paymentAmount)
  )

  /**
   * Every instance returns the same fixed id value.
   */
  override fun getItemCount(): Int = R.id.payment_vh
}
