/*
 * Builds a list delegate that renders an AbandonItem as a description and an abandon button driven
 * by the item's orderActions. The click listener is attached once per view holder and passes the
 * bound item's actions to the host context, which must implement OrderActionsView. On each bind,
 * the allowed methods decide visibility, the status picks the text color and a message with a
 * duration, and the fee is added to the button label only when no fee-free method exists.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import app.appconfig.AppConfigRepositoryImpl
import app.data.room.provider.ServerClock
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.AbandonOrderViewHolderBinding
import com.zenberel.delivery.localization.money.MoneyFactory
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.OrderActionsView
import com.zenberel.delivery.ui.orders.detail.items.AbandonItem
import com.zenberel.utils.DurationFormatter
import org.joda.time.Duration
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.OrderAbandonMethod
import ru.mibetec.model.order.local.OrderAbandonStatus

fun abandonAdapterDelegate() = adapterDelegateViewBinding<AbandonItem, BaseListAdapter, AbandonOrderViewHolderBinding>(
    { inflater, parent -> AbandonOrderViewHolderBinding.inflate(inflater, parent, false) }
) {
        // The item is read at click time, so a recycled holder sends the actions of the item it
        // currently shows. A context that is not an OrderActionsView throws ClassCastException.
        binding.abandonButton.setOnClickListener {
            (context as OrderActionsView).onActionSelected(item.orderActions)
        }

        bind {
            // When logged out, every update is skipped and the views keep whatever they last
            // showed.
            if (AuthorizationManager.getInstance().isLoggedOut) {
                return@bind
            }
            val isAbandonEnabled = item.orderActions.methods.contains(OrderAbandonMethod.AUTO_FEE_FREE)
            val isAbandonWithPenaltyEnabled = item.orderActions.methods.contains(OrderAbandonMethod.AUTO)
            // If neither AUTO_FEE_FREE nor AUTO is present, both views are hidden, and other
            // methods alone never show the section.
            if (!(isAbandonEnabled || isAbandonWithPenaltyEnabled)) {
                binding.abandonDescriptionTextView.visibility = View.GONE
                binding.abandonButton.visibility = View.GONE
                return@bind
            }

            // Visibility is set back explicitly, because a recycled holder may have been hidden by
            // an earlier item.
            binding.abandonDescriptionTextView.visibility = View.VISIBLE
            binding.abandonButton.visibility = View.VISIBLE

            val currentTime = ServerClock.now()
            val abandonFee = item.orderActions.fee

            var abandonButtonText: String
            var abandonDescriptionMessage: String
            var abandonDescriptionTextColorRes: Int
            when (item.orderActions.status) {
                OrderAbandonStatus.CRITICAL -> {
                    abandonDescriptionTextColorRes = R.color.text_critical
                    // A null fee counts as zero here, so it takes the no-fee text. Only a positive
                    // fee shows the configured critical window, formatted by DurationFormatter.
                    if ((abandonFee ?: 0.0) > 0.0) {
                        val duration = AppConfigRepositoryImpl.instance().serverConfig.timeToShowOrderAbandonCriticalMinutes.toLong()
                        abandonDescriptionMessage =
                                context.getString(R.string.order_abandon_critical_with_fee, DurationFormatter.formatDuration(duration))
                    } else {
                        abandonDescriptionMessage = context.getString(R.string.order_abandon_critical_without_fee)
                    }
                }
                OrderAbandonStatus.WARNING -> {
                    abandonDescriptionTextColorRes = R.color.text_warning
                    // This is the whole minutes left until nextStatusChange, truncated. For
                    // example, 150 seconds ahead gives standardMinutes 2, and a change already
                    // past gives a negative count.
                    val durationUntilAbandonWarning = Duration(currentTime, item.orderActions.nextStatusChange)
                    abandonDescriptionMessage = context
                            .getString(
                                    R.string.order_abandon_warning,
                                    DurationFormatter.formatDuration(durationUntilAbandonWarning.standardMinutes)
                            )
                }
                OrderAbandonStatus.NORMAL -> {
                    abandonDescriptionTextColorRes = R.color.text_dark_gray
                    // This uses the same countdown as WARNING, but with the normal message and
                    // dark gray text.
                    val durationUntilAbandonNormal = Duration(currentTime, item.orderActions.nextStatusChange)
                    abandonDescriptionMessage = context
                            .getString(
                                    R.string.order_abandon_normal,
                                    DurationFormatter.formatDuration(durationUntilAbandonNormal.standardMinutes)
                            )
                }
                else -> {
                    // Any status outside the three handled ones throws and aborts binding of this
                    // row.
                    throw RuntimeException("Unknown status: ${item.orderActions.status}")
                }
            }

            val sb = SpannableStringBuilder()
            sb.append(abandonDescriptionMessage)

            abandonButtonText = context.getString(R.string.abandon_order)
            // Показываем штраф только если бесштрафной отмены нет, иначе показываем тип отмены просто "Отменить заказ"
            if (!isAbandonEnabled && (abandonFee ?: 0.0) > 0) {
                // The fee goes through its Double text form, so 150.0 becomes "150.0" before
                // MoneyFactory parses it. The label then ends with " (-X)", where X is the short
                // money format.
                val formattedFee = MoneyFactory.createMoneyFromString(abandonFee.toString()).shortFormatString
                abandonButtonText += " (-%s)".format(formattedFee)
            }

            binding.abandonButton.text = abandonButtonText

            // The color resource chosen in the status branch is resolved against the current
            // context.
            binding.abandonDescriptionTextView.setTextColor(ContextCompat.getColor(context, abandonDescriptionTextColorRes))
            binding.abandonDescriptionTextView.text = sb
        }
    }
