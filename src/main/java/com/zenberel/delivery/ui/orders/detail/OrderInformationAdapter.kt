/*
 * Builds the order detail screen as a RecyclerView list and binds it. buildItems turns the current
 * Order into a flat list of view items, and an AdapterDelegatesManager maps each item class to its
 * layout and binding. Many builders compare the order with previousOrder to flag changed fields,
 * added or deleted addresses, and changed payment details, so the views can highlight them. After
 * showItems finds an AbandonItem, a main-looper Handler re-binds that row every 5 seconds until
 * stopRefresh runs or a later list has none. The init block calls refresh(), so every field used
 * while building is declared above it.
 */
package com.zenberel.delivery.ui.orders.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import br.delivery.R

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.zenberel.delivery.localization.money.Points
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.PaymentStatus
import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.ui.adapter.OrderListAdapter
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem
import com.zenberel.delivery.ui.adapters.items.priceheader.createPriceHeaderAdapterDelegate
import com.zenberel.delivery.ui.orders.AbstractOrderActivity
import com.zenberel.delivery.ui.orders.OrderTextFormatter
import com.zenberel.delivery.ui.orders.addressDistanceText
import com.zenberel.delivery.ui.orders.orderIdText
import com.zenberel.delivery.ui.orders.detail.delegates.abandonAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.addressViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createBackPaymentAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createClientAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.codAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createCommissionAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createEditOrderAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.generalDetailsAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.informationPlateAdapterDelegates
import com.zenberel.delivery.ui.orders.detail.delegates.noInternetConnectionAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.orderDescriptionViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.orderDetailAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.pendingActionsAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.privateNoteViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.showRouteAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.spaceAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.items.AbandonItem
import com.zenberel.delivery.ui.orders.detail.items.AddressChangeSet
import com.zenberel.delivery.ui.orders.detail.items.AddressState
import com.zenberel.delivery.ui.orders.detail.items.AddressViewItem
import com.zenberel.delivery.ui.orders.detail.items.BackPaymentChangeSet
import com.zenberel.delivery.ui.orders.detail.items.BackPaymentViewItem
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem
import com.zenberel.delivery.ui.orders.detail.items.EmptyItem
import com.zenberel.delivery.ui.orders.detail.items.GeneralDetailsDiff
import com.zenberel.delivery.ui.orders.detail.items.GeneralDetailsItem
import com.zenberel.delivery.ui.orders.detail.items.NoInternetConnectionItem
import com.zenberel.delivery.ui.orders.detail.items.OrderCostAndNoteChangeSet
import com.zenberel.delivery.ui.orders.detail.items.OrderDetailViewItem
import com.zenberel.delivery.ui.orders.detail.items.OrderDetailsRowItem
import com.zenberel.delivery.ui.orders.detail.items.OrderStateItem
import com.zenberel.delivery.ui.orders.detail.items.OrderTypeItem
import com.zenberel.delivery.ui.orders.detail.items.PendingActionsItem
import com.zenberel.delivery.ui.orders.detail.items.PhoneNumbersItem
import com.zenberel.delivery.ui.orders.detail.items.PrivateNoteDiff
import com.zenberel.delivery.ui.orders.detail.items.SpaceItem
import com.zenberel.delivery.ui.orders.detail.items.TitleItem
import com.zenberel.delivery.ui.orders.detail.items.v.ColoredTextItem
import com.zenberel.delivery.ui.orders.detail.items.v.IconHintItem
import com.zenberel.delivery.ui.orders.detail.items.v.ItemRow
import com.zenberel.delivery.ui.orders.detail.items.v.NoteItem
import com.zenberel.delivery.ui.orders.detail.items.v.PointItem
import com.zenberel.delivery.ui.orders.detail.items.v.TextIconItem

import java.math.BigDecimal
import java.util.Locale

import app.appconfig.AppConfigRepository
import app.format.points.formatPoints
import app.di.locale.TranslationResolver

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.formatter.templates.detailIconRes
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.CommissionDetails
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderInstruction

/**
 * Context, resources, both orders and the courier wrapper go up to OrderListAdapter. The other
 * arguments are formatters, config and callbacks that the item builders and delegates read.
 * showPaidWaiting enables paid-waiting highlighting per address. showTeamBanner adds an EmptyItem
 * after the addresses for logged-in users.
 */
class OrderInformationAdapter(
    context: Context,
    manager: AuthorizationManager,
    resourceWrapperContract: TranslationResolver,
    order: Order,
    previousOrder: Order?,
    private val country: Country,
    wrapper: CourierWrapper,
    private val apiTemplateFormatter: TemplateFormatContract,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val showPaidWaiting: Boolean,
    private val showTeamBanner: Boolean,
    phoneNumberClickListener: PhoneSelectionCallback,
    private val phoneFormatUtils: PhoneFormatBase,
    private val appConfigProvider: AppConfigRepository,
    private val dateFormatterContact: DateFormatter,
    private val codPaymentProvider: CodPaymentController,
    onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit
) : OrderListAdapter(context, resourceWrapperContract, order, previousOrder, wrapper) {
    /**
     * Used for login checks (clickable address names, team banner, edit and abandon items) and to
     * read the current courier for the hold text and pending back payments.
     */
    private val authorizationManager = manager
    /**
     * False until setAddressesChanged(true). While it is true and a previous order exists,
     * buildItems puts addresses missing from the current order back into the list and
     * createAddressItem gives each address a NEW, DELETED or MODIFIED state. The init-time build
     * always runs with false.
     */
    private var addressesChanged = false
    /**
     * Bound to the main looper, so refreshRunnable calls notifyItemChanged on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Read once, when the adapter is constructed. Later builds keep using this instance for
     * check-in codes, pending actions and COD photo state.
     */
    private val actionManager = wrapper.currentActionManager

    /**
     * Position of the first AbandonItem in the list last passed to showItems, or -1 if there is
     * none. A negative value ends the refresh loop on its next run.
     */
    private var pendingItemIndex = -1

    /**
     * Re-posts itself after each run. While pendingItemIndex is 0 or more, the abandon row is
     * re-bound every 5000 ms. The loop ends when stopRefresh or showItems removes the pending
     * callback, or when run sees a negative index.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            if (pendingItemIndex < 0) return
            notifyItemChanged(pendingItemIndex)
            handler.postDelayed(this, 5000)
        }
    }

    /**
     * Remembered expanded state of the price header. createPriceHeader passes it into each new
     * PriceHeaderViewItem, so a rebuilt list keeps the user's choice.
     */
    private var priceExpanded = false

    /**
     * Passed to the price header delegate as its toggle callback. It only stores the value and
     * does not notify the adapter.
     */
    private fun onPriceExpandedChanged(value: Boolean) {
        priceExpanded = value
    }

    /**
     * getItemViewType, onCreateViewHolder and onBindViewHolder all forward here with models. Every
     * item class that buildItems can add must be accepted by one of these delegates, or the
     * library cannot resolve a view type for it.
     */
    private val adapterDelegatesManager: AdapterDelegatesManager<List<BaseListAdapter>> = AdapterDelegatesManager(
        abandonAdapterDelegate(),
        addressViewItemDelegate(
            currencyFormatUtils = currencyFormatUtils,
            phoneNumberClickListener = phoneNumberClickListener
        ),
        createBackPaymentAdapterDelegate(),
        createClientAdapterDelegate(
            phoneNumberClickListener = phoneNumberClickListener
        ),
        codAdapterDelegate(
            country = country,
            onInstructionPressed = onInstructionPressed
        ),
        createCommissionAdapterDelegate(),
        createEditOrderAdapterDelegate(),
        generalDetailsAdapterDelegate(
            onInstructionPressed = onInstructionPressed
        ),
        informationPlateAdapterDelegates(),
        noInternetConnectionAdapterDelegate(),
        orderDescriptionViewItemDelegate(),
        orderDetailAdapterDelegate(),
        pendingActionsAdapterDelegate(),
        createPriceHeaderAdapterDelegate(::onPriceExpandedChanged),
        privateNoteViewItemDelegate(),
        showRouteAdapterDelegate(),
        spaceAdapterDelegate()
    )

    /**
     * Runs after all fields above are initialised. Because of that, handler, actionManager and the
     * delegate manager already exist during the first build.
     */
    init {
        refresh()
    }

    /**
     * Returns an item only when the order is started or finished, needs a courier COD payment
     * photo, and has a courier with a COD login. Otherwise it returns null, and buildItems adds
     * nothing for COD.
     */
    private fun createCodPaymentItem(
        order: Order,
        actionManager: ActionManager?,
        courier: CourierWrapper?
    ): OrderStateItem? {
        if (order.isStartedOrFinished && order.isCourierCodPaymentPhotoRequired && courier != null) {
            if (courier.model.sberbankCodLogin == null) return null

            // A null or blank URL both count as "no photo uploaded yet".
            val paymentPhotoUrlEmpty =
                order.courierCodPaymentPhotoUrl.isNullOrBlank()
            val paymentDone = order.type == Order.Type.COMPLETED
            // Any uploaded photo, or a COMPLETED order, makes it Done. With no photo and every
            // address finished it is Due, otherwise Pending. For example, an ACTIVE order with no
            // photo and all addresses finished gives Due.
            val paymentState = when {
                !paymentPhotoUrlEmpty || paymentDone -> PaymentStatus.Done
                order.areAddressesFinished() -> PaymentStatus.Due(currencyFormatUtils.currencySymbol())
                else -> PaymentStatus.Pending(currencyFormatUtils.currencySymbol())
            }
            val amount = order.detailCurrencyCourierCodPayment
            val amountText = currencyFormatUtils.formatAmount(amount)
            // Picks the cash-done text when a photo exists, the link-done text for a completed
            // order without a photo, and otherwise the to-do text, which is built without the
            // amount.
            val text = when {
                !paymentPhotoUrlEmpty -> resources.getStringFormatted(
                    R.string.order_details_cod_pay_to_client_done_cash,
                    amountText
                )
                paymentDone -> resources.getStringFormatted(
                    R.string.order_details_cod_pay_to_client_done_link,
                    amountText
                )
                else -> resources.getString(R.string.order_details_cod_pay_to_client_todo)
            }
            // Bolds the amount if it appears in the text, and otherwise bolds the whole text. For
            // example, text "Paid 150" with amountText "150" gives span 5..8; to-do text of length
            // 40 without the amount gives span 0..40.
            var index = text.indexOf(amountText)
            var end = 0
            if (index == -1) {
                index = 0
                end = text.length
            } else {
                end = index + amountText.length
            }

            val spannable = SpannableStringBuilder(text)
            spannable.setSpan(StyleSpan(BOLD), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The instruction image URL is only passed when the COD payment controller reports the
            // option as available.
            val paymentInstructionImageUrl = when {
                codPaymentProvider.isTapToGoAvailable() -> order.tapToGoPaymentInstructionUrl
                else -> null
            }

            // The login was null-checked above. The pending-photo flag comes from the action
            // manager for this order.
            return OrderStateItem(
                paymentState,
                order.areAddressesFinished(),
                paymentPhotoUrlEmpty && !paymentDone,
                courier.model.sberbankCodLogin!!,
                courier.model.sberbankCodPassword,
                actionManager!!.hasPendingCodPhoto(order),
                paymentPhotoUrlEmpty && !paymentDone,
                spannable,
                order.id,
                paymentInstructionImageUrl
            )
        }
        return null
    }

    /**
     * Returns null when the order has no commissionDetails, so buildItems then adds no commission
     * item. The hint, the button and the link all depend on the country and on whether the courier
     * has linked bank cards.
     */
    private fun createCommissionItem(
        order: Order,
        previousOrder: Order?,
        appConfig: AppConfig,
        country: Country,
        courier: CourierWrapper,
        resourceProvider: TranslationResolver,
        currencyFormatUtils: CurrencyFormatUtils
    ): CommissionViewItem? {
        val currentCommission: CommissionDetails = order.commissionDetails ?: return null

        val noBankCards = courier.model.bankCards.isEmpty()
        val commissionTransferAccount = appConfig.commissionTransferAccount

        // Rows come out in a fixed order: the optional total as the summary row, then each
        // detalization entry, then the payment row last. For example, a total plus two entries
        // gives four rows.
        val paymentDetailsList = listOfNotNull(
            currentCommission.total?.let {
                paymentDetailsRow(it, currencyFormatUtils, true, false)
            }
        ) + currentCommission.detalization.map {
            paymentDetailsRow(it, currencyFormatUtils, false, false)
        } + paymentDetailsRow(currentCommission.payment, currencyFormatUtils, false, true)

        val addresses = order.addresses
        // all() is true for an empty address list, so an order without addresses counts as
        // finished when back payment and the COD photo are complete.
        val finishedOrder = addresses.all { it.isFinished } && order.isBackpaymentCompelete && order.isCourierCodPaymentPhotoComplete
        // Only Due or Pending, never Done. Due once the order is finished as defined above.
        val commissionState = if (finishedOrder) {
            PaymentStatus.Due(currencyFormatUtils.currencySymbol())
        } else {
            PaymentStatus.Pending(currencyFormatUtils.currencySymbol())
        }

        // These `when` blocks over Country have no else branch. A new Country value must be
        // handled in each of them before this compiles. VN, MX and TR show the transfer hint only
        // when an account is configured.
        val commissionHintRes: String? = when (country) {
            Country.RU -> when {
                noBankCards -> resourceProvider.getString(R.string.order_details_commission_automatic_deduction_hint)
                else -> null
            }
            Country.IN, Country.PH, Country.MY, Country.ID, Country.KR -> resourceProvider.getString(
                R.string.order_details_commission_automatic_deduction_hint
            )
            Country.VN, Country.MX, Country.TR -> when {
                commissionTransferAccount == null -> null
                else -> resourceProvider.getStringWithArgs(
                    R.string.order_details_commission_transfer_money_to_pay_hint,
                    "account" to commissionTransferAccount
                )
            }
            Country.BR -> resourceProvider.getString(R.string.order_details_commission_cashless_order_to_pay_hint)
        }

        // RU shows the card-linking button only when the courier has no cards. IN, PH, MY, ID and
        // KR always show top-up. The rest show no button.
        val actionButton = when (country) {
            Country.RU -> when {
                noBankCards -> CommissionViewItem.ActionButton(
                    resourceProvider.getString(R.string.order_details_commission_link_bank_card_btn),
                    CommissionViewItem.Target.PROFILE_BANK_CARD_LINKING
                )
                else -> null
            }
            Country.IN, Country.PH, Country.MY, Country.ID, Country.KR -> CommissionViewItem.ActionButton(
                resourceProvider.getString(R.string.order_details_commission_top_up_btn),
                CommissionViewItem.Target.TOP_UP
            )
            Country.VN, Country.MX, Country.TR, Country.BR -> null
        }

        // RU passes the configured link only when the courier has no bank cards. Every other
        // country passes it as it is, which may be null.
        val actionLinkUrl = when (country) {
            Country.RU -> when {
                noBankCards -> appConfig.commissionPaymentLink
                else -> null
            }
            else -> appConfig.commissionPaymentLink
        }

        // False on first load. Otherwise true when the commission details differ by equals from
        // the previous order's.
        val commissionChanged = previousOrder != null && previousOrder.commissionDetails != currentCommission

        // The configured link must parse as a URL, since it is converted with java.net.URL here.
        return CommissionViewItem(
            commissionState,
            paymentDetailsList,
            commissionHintRes,
            actionButton,
            actionLinkUrl?.let { java.net.URL(it) },
            country,
            commissionChanged,
            finishedOrder
        )
    }

    /**
     * Every row title gets an em dash and a space in front. The amount is formatted with the given
     * currency formatter, and both flags are passed through unchanged.
     */
    private fun paymentDetailsRow(
        paymentDetails: CommissionDetails.PaymentDetails,
        currencyFormatUtils: CurrencyFormatUtils,
        isSummary: Boolean,
        isPaymentRow: Boolean
    ): CommissionViewItem.PaymentRow {
        val summAndTitle = "\u2014 ${paymentDetails.title}"
        return CommissionViewItem.PaymentRow(
            currencyFormatUtils.formatAmount(paymentDetails.amount),
            summAndTitle,
            isSummary,
            isPaymentRow
        )
    }

    /**
     * Adds the row only for contactless deliveries. The tag is derived from the address sequence.
     */
    private fun contactlessItem(address: Address, expanded: Boolean): TextIconItem? {
        return if (address.isContactlessDelivery) {
            TextIconItem(
                R.drawable.ic_near_door,
                resources.getString(R.string.order_details_address_contactless_delivery),
                expanded,
                addressTag(address, "contactless")
            )
        } else {
            null
        }
    }

    /**
     * Result is the label, a space, then the amount in bold dark gray. It is null when the hold
     * amount is zero, no courier is signed in, or the courier has no bank cards.
     */
    private fun holdingsText(order: Order): SpannableStringBuilder? {
        val courier = authorizationManager.courier
        val sign = order.detailCurrencyToHold
        if (sign.isNonZero() && courier != null && courier.model.bankCards.isNotEmpty()) {
            // only show the hold when there is an amount to hold and a bank card is linked
            val builder = SpannableStringBuilder()
            builder.append(context.getString(R.string.credit_holdings)).append(" ")
            // Start is taken after the label and the space, so both spans cover only the formatted
            // amount.
            val start = builder.length
            builder.append(currencyFormatUtils.formatAmount((order.detailCurrencyToHold)))
            builder.setSpan(StyleSpan(BOLD), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            @ColorInt val darkGrayColor =
                context.getColorCompat(R.color.text_dark_gray)
            builder.setSpan(
                ForegroundColorSpan(darkGrayColor),
                start,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builder
        }
        return null
    }

    private fun dateTimeItem(address: Address, expanded: Boolean): TextIconItem? {
        // With an empty start time only the finish time goes to formatInterval, as a null start.
        val startDate = if (address.isEmptyTimeStart) null else address.courierStartDateTime

        val dateTime: CharSequence = if (address.isDateTimeWindowVisible) {
            dateFormatterContact.formatInterval(
                DateFormatter.IntervalFormat.FULL,
                startDate,
                address.courierFinishDateTime
            )
        } else {
            ""
        }
        // Null when the time window is hidden or when the formatter returns an empty string.
        return if (dateTime.isNotEmpty()) {
            TextIconItem(
                R.drawable.ic_order_details_date_time,
                dateTime,
                expanded,
                addressTag(address, "time")
            )
        } else {
            null
        }
    }

    /**
     * The smart start date is lowercased only for RU, using US case rules. Other countries get the
     * text unchanged.
     */
    private fun formatStartDate(order: Order): String {
        val startDate = dateFormatterContact.format(DateFormatter.Format.DATE_SMART, order.startDate)
        return when (country) {
            Country.RU -> startDate.toLowerCaseUs()
            else -> startDate
        }
    }

    /**
     * Header item for the old header layout. It bundles ids, date, notes, the hold text and
     * back-payment flags. The buyout flag is set only for ACTIVE orders with a non-zero buyout,
     * and changes are compared against previousOrder.
     */
    private fun createHeaderItem(order: Order): OrderDetailsRowItem {
        return OrderDetailsRowItem(
            order.type,
            order.orderIdText(),
            formatStartDate(order),
            order.isDenied,
            order.denyReason,
            order.privateNote,
            order.mibetecNote,
            holdingsText(order),
            order.isBackpaymentPhotoRequired,
            order.isBackpaymentCompelete,
            order.buyout.isNonZero() && order.type == Order.Type.ACTIVE, order,
            OrderCostAndNoteChangeSet.compare(order, previousOrder)
        )
    }

    /**
     * The combined instructions come from buildInstructions. The diff is created only when a
     * previous order exists, so first loads carry none.
     */
    private fun createInfoItem(order: Order, previousOrder: Order?): GeneralDetailsItem {
        return GeneralDetailsItem(
            order.matter,
            order.matterNote,
            buildInstructions(
                order.note,
                order.instructions
            ),
            order.isCarRequared, order.isLiftingRequared, order.totalWeightLabel,
            order.id,
            order.let { if (codPaymentProvider.isTapToGoAvailable()) it.tapToGoPaymentInstructionUrl else null },
            previousOrder?.let { GeneralDetailsDiff(order, it) }
        )
    }

    private fun meetingTypeItem(address: Address, expanded: Boolean): IconHintItem? {
        return when (address.meetingType) {
            // NOT_DEFINED gives no row. Any other value without a branch throws, so a new
            // MeetingType stops the whole list from building until it is handled here.
            Order.MeetingType.NOT_DEFINED -> null
            Order.MeetingType.DOOR_TO_DOOR -> IconHintItem(
                R.drawable.ic_door_to_door,
                R.string.meeting_type_door_to_door,
                expanded
            )
            Order.MeetingType.HOUSE_TO_HOUSE -> IconHintItem(
                R.drawable.ic_house_to_house,
                R.string.meeting_type_house_to_house,
                expanded
            )
            else -> throw IllegalStateException("type ${address.meetingType} not handled")
        }
    }

    private fun noContactName(resources: TranslationResolver): String = resources.getString(R.string.order_details_contact_no_name)

    /**
     * Tries three sources in order: wait compensation, then the check-in description, then the
     * code and action checks below.
     */
    @SuppressLint("StringFormatInvalid")
    private fun pointItem(order: Order, address: Address): ColoredTextItem? {
        @ColorInt val defaultColor = context.getColorCompat(R.color.text_primary)
        val compensationDescription = waitCompensationText(address)
        val shouldUseErrorColor = shouldShowWaitCompensation(order, address, showPaidWaiting)
        // The flag can be true from active paid waiting while no amount is set. The text is then
        // empty and the code falls through to the check-in step.
        if (shouldUseErrorColor && compensationDescription.isNotEmpty()) {
            return ColoredTextItem(
                compensationDescription,
                context.getColorCompat(R.color.error),
                resources.getString(R.string.point_complete)
            )
        }
        // A non-empty check-in description from the formatter is shown in the primary color and
        // ends the method.
        val checkinDescription = OrderTextFormatter.getCheckInDescription(context, actionManager, address, order)
        if (!checkinDescription.isNullOrEmpty()) {
            return ColoredTextItem(checkinDescription, defaultColor)
        }
        var description: String
        var colorRes: Int
        if (OrderTextFormatter.isActionAvailable(actionManager, address, order)) {
            description =
                String.format(
                    context.getString(R.string.code_sent_format),
                    actionManager.getCheckinCode(order.id, address.id)
                )
            if (OrderTextFormatter.isOrderActionAvailable(actionManager, address, order)) {
                description = String.format(
                    context.getString(R.string.code_sent_invalid_format),
                    actionManager.getCheckinCode(order.id, address.id)
                )
                colorRes = R.color.error

            } else {
                colorRes = R.color.text_primary
            }
        } else {
            description = resources.getString(R.string.point_complete)
            colorRes = R.color.text_primary
        }

        // From here the item is returned only when an address-level action is available, and then
        // always with the point_complete text in primary color. Otherwise the result is null.
        var visible = false
        if (OrderTextFormatter.isAddressActionAvailable(actionManager, address)) {
            description = resources.getString(R.string.point_complete)
            colorRes = R.color.text_primary
            visible = true
        }
        return if (visible) {
            ColoredTextItem(description, context.getColorCompat(colorRes))
        } else {
            null
        }
    }

    /**
     * The changed flag is false on first load. Otherwise it is set when the payment or bonus
     * details differ. The current priceExpanded goes into the item so the header keeps its
     * expanded state after rebuilds.
     */
    private fun createPriceHeader(order: Order, previousOrder: Order?): PriceHeaderViewItem {
        val paymentDetailsChanged = previousOrder?.let { old ->
            order.paymentDetails != old.paymentDetails || order.bonusDetails != old.bonusDetails
        } ?: false
        return PriceHeaderViewItem(
            order,
            apiTemplateFormatter,
            priceExpanded,
            paymentDetailsChanged
        )
    }

    /**
     * Adds the row only when the private note or the other note is non-blank. The diff is taken
     * against the adapter's previousOrder.
     */
    private fun createNoteItem(order: Order): OrderTypeItem? {
        if (!order.privateNote.isNullOrBlank() || !order.mibetecNote.isNullOrBlank()) {
            return OrderTypeItem(
                order.type,
                order.privateNote,
                order.mibetecNote,
                PrivateNoteDiff.create(
                    order,
                    previousOrder
                )
            )
        }
        return null
    }

    /**
     * Null when the formatter returns null or blank text for this address.
     */
    private fun takingItem(
        order: Order,
        address: Address,
        expanded: Boolean
    ): TextIconItem? {
        val text =
            OrderTextFormatter.getFormattedTakingAmount(context, order, address, currencyFormatUtils)
        return if (text.isNullOrBlank()) {
            null
        } else TextIconItem(
            R.drawable.ic_order_details_taking,
            text,
            expanded,
            addressTag(address, "taking")
        )
    }

    /**
     * Row tags such as "address2_note" for sequence 2. Each address and row kind gets its own tag.
     */
    private fun addressTag(address: Address, tag: String) = "address${address.sequence}_$tag"

    /**
     * Removes any pending refresh run. The next showItems call starts the loop again.
     */
    fun stopRefresh() {
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * Empty when there is no compensation. Otherwise it uses the auto-payment wording when the
     * adapter's current order has paid waiting handled automatically, and the plain wording when
     * it does not.
     */
    private fun waitCompensationText(address: Address): String {
        val amount = address.waitCompensationAmountMoney
        val points = address.waitCompensationAmountPoints
        val compensation = formatCompensation(amount, points)
        return when {
            compensation.isEmpty() -> ""
            this.order.isPaidWaitingHandledAutomatically -> context.resources.getString(
                R.string.total_wait_paid_description_auto_payment_format,
                compensation
            )
            else -> context.resources.getString(
                R.string.total_wait_paid_description_format,
                compensation
            )
        }
    }

    private fun hasPendingAction(order: Order, address: Address): Boolean =
        actionManager.hasAction(order.id, address.id)

    /**
     * False for a null order. Otherwise true when the action manager holds cached actions for the
     * order.
     */
    private fun hasCachedActions(order: Order?): Boolean =
        order?.let { actionManager.hasPendingAction(it) } ?: false

    /**
     * False for a null order. Otherwise reports whether the order's cached actions are being sent
     * right now.
     */
    private fun isSendingActions(order: Order?): Boolean =
        order?.let { actionManager.isActionInProgress(it) } ?: false

    /**
     * Only ACTIVE orders count. It means the address is started and unfinished, has no pending
     * action, and has no arrival time recorded yet.
     */
    private fun isArrivalPending(order: Order, address: Address): Boolean {
        if (order.type != Order.Type.ACTIVE) {
            return false
        }
        return address.isExecutionStarted && !address.isFinished && !hasPendingAction(
            order,
            address
        ) && address.arrivalDateTime == null
    }

    /**
     * True when paid waiting is running, or when any money or points compensation is non-zero.
     */
    private fun shouldShowWaitCompensation(
        order: Order,
        address: Address,
        showPaidWaiting: Boolean
    ): Boolean {
        return isPaidWaitingActive(order, address, showPaidWaiting)
                || address.waitCompensationAmountMoney.isNonZero()
                || address.waitCompensationAmountPoints.isNonZero()
    }

    /**
     * Paid waiting requires the feature flag, an ACTIVE order, a started and unfinished address,
     * no pending action, a recorded arrival and a paid-waiting start time.
     */
    private fun isPaidWaitingActive(order: Order, address: Address, showPaidWaiting: Boolean) =
        showPaidWaiting &&
        order.type == Order.Type.ACTIVE &&
        !address.isFinished &&
        address.isExecutionStarted &&
        !isArrivalPending(order, address) &&
        !hasPendingAction(order, address) &&
        address.arrivalDateTime != null &&
        address.startPaidWaitingDateTime != null

    private fun isExecuting(address: Address): Boolean =
        address.isExecutionStarted && !address.isFinished

    /**
     * Highlighting needs both the client config flag and a SUBWAY station type.
     */
    private fun isSubwayEnabled(type: Address.TrainStationType) =
        appConfigProvider.clientConfig.isSubwayStationColorHighlightEnabled && type == Address.TrainStationType.SUBWAY

    /**
     * False when no courier is signed in. Otherwise it asks the courier's own current action
     * manager.
     */
    private fun hasPendingBackpayment(order: Order): Boolean =
        authorizationManager.courier?.let { it.currentActionManager.hasPendingBackpayment(order) }
            ?: false

    /**
     * The note comes first, then only important instructions, joined by newlines. For example,
     * note "Call", A important, B not and C important give "Call\nA\nC". With nothing to add the
     * result is empty.
     */
    private fun buildInstructions(
        note: String?,
        instructions: List<OrderInstruction>
    ): String = StringBuilder().also { sb ->
        if (!note.isNullOrBlank()) {
            sb.append(note)
        }
        instructions.forEach {
            if (it.isImportant) {
                if (sb.isNotEmpty()) {
                    sb.append("\n")
                }
                sb.append(it.contentHtml)
            }
        }
    }.toString()

    /**
     * The bold span starts at prefix.length, so it covers the space and the formatted amount. For
     * example, prefix "Pay" bolds " 100" in "Pay 100".
     */
    private fun payForGoodsText(
        amount: BigDecimal,
        currencyFormatUtils: CurrencyFormatUtils
    ): Spannable {
        val prefix =
            context.getString(R.string.goods_instructions_pay_for_goods)
        val summ = currencyFormatUtils.formatAmount(amount)
        return SpannableString("$prefix $summ").apply {
            setSpan(StyleSpan(BOLD), prefix.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Same layout as payForGoodsText with the buy-goods prefix: the space and the amount are bold.
     */
    private fun buyGoodsForText(
        amount: BigDecimal,
        currencyFormatUtils: CurrencyFormatUtils
    ): Spannable {
        val prefix =
            context.getString(R.string.packages_buy_goods_for)
        val summ = currencyFormatUtils.formatAmount(amount)
        return SpannableString("$prefix $summ").apply {
            setSpan(StyleSpan(BOLD), prefix.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Money wins over points when both are non-zero. Both zero gives "", which
     * waitCompensationText treats as no compensation.
     */
    private fun formatCompensation(
        amount: BigDecimal,
        points: BigDecimal
    ): String {
        return when {
            amount.isNonZero() -> currencyFormatUtils.formatAmount(amount)
            points.isNonZero() -> Points(points).formatPoints(resources)
            else -> ""
        }
    }

    /**
     * Null for an empty name. The name is clickable only while the user is logged in.
     */
    private fun addressItem(address: Address, expanded: Boolean): PointItem? {
        val addressName = address.name
        if (addressName.isEmpty()) {
            return null
        }
        val isClickable = authorizationManager.isLoggedIn()
        return PointItem(address.id, addressName, expanded, isClickable, addressTag(address, "address"))
    }

    /**
     * Joins up to four parts: the address note, the floor, apartment, entrance, intercom and
     * navigation details after a blank line, a photo link on its own line, and the weight after a
     * blank line. Null when all are empty.
     */
    private fun noteItem(address: Address, expanded: Boolean): NoteItem? {
        val sb = SpannableStringBuilder()
        if (address.noteOrEmpty.isNotEmpty()) {
            sb.append(address.noteOrEmpty)
        }
        val details = OrderTextFormatter.buildAddressDetails(
            context,
            address.floorNumber,
            address.apartmentNumber,
            address.entranceNumber,
            address.intercomCode,
            address.invisibleMileNavigationInstructions
        )
        if (details.isNotEmpty()) {
            if (sb.isNotEmpty()) {
                sb.append("\n\n")
            }
            sb.append(details)
        }
        if (address.hasInvisibleMileHints()) {
            if (sb.isNotEmpty()) {
                sb.append("\n")
            }
            // The click handler casts context to AbstractOrderActivity, so this adapter needs that
            // activity as its context when photo hints exist.
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    (context as AbstractOrderActivity).openInvisibleMileGallery(address.getId())
                }
            }
            val start = sb.length
            sb.append(resources.getString(R.string.photo_instruction))
            sb.setSpan(
                clickableSpan,
                start,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Only positive weights are shown. A weight of 3 gives "3 " followed by the short unit
        // string.
        if (address.weight > 0) {
            if (sb.isNotEmpty()) {
                sb.append("\n\n")
            }
            val weightDescription = String.format(
                Locale.getDefault(), "%d %s", address.weight, resources.getString(R.string.weight_short)
            )
            sb.append(weightDescription)
        }

        return if (sb.isNotEmpty()) {
            NoteItem(sb, expanded, addressTag(address, "note"))
        } else null
    }

    /**
     * Sequence is zero-based and the label is one-based: sequence 0 shows "1".
     */
    private fun sequenceText(address: Address): String = "${address.sequence + 1}"

    /**
     * Assembles one address card: the change state, the detail rows that are not null, and a
     * header built from either selfie point data or subway data.
     */
    private fun createAddressItem(
        address: Address,
        order: Order,
        previousOrder: Order?,
        deletedAddresses: List<Address>,
        showSelfie: Boolean
    ): AddressViewItem {
        var addressState: AddressState? = null
        // Deleted addresses come from previousOrder, so the first check never catches them. Their
        // presence in deletedAddresses then marks them DELETED. Every other address already in the
        // previous order is MODIFIED.
        if (addressesChanged && previousOrder != null) {
            addressState = when {
                previousOrder.getAddress(address.getId()) == null -> AddressState.NEW_ADDRESS
                deletedAddresses.contains(address) -> AddressState.DELETED_ADDRESS
                else -> AddressState.MODIFIED_ADDRESS
            }
        }
        // Without a previous order the address is compared with itself, so every changed flag is
        // false. addressDiff below is still set only when a previous order exists.
        val addressDiffs = previousOrder?.let {
            AddressChangeSet(address, it.getAddress(address.getId()))
        } ?: AddressChangeSet(address, address)

        // Row order on the card is fixed here. Null rows are dropped with filterNotNull when the
        // item is built.
        val items = listOf(
            pointItem(order, address),
            addressItem(address, addressDiffs.isNameChanged),
            addressContactItem(address, order, addressDiffs.isRecipientChanged),
            dateTimeItem(address, addressDiffs.isCourierTimeChanged),
            takingItem(order, address, addressDiffs.isAmountChanged),
            buyoutItem(address, addressDiffs.isBuyoutAmountChanged),
            contactlessItem(address, addressDiffs.isContactlessChanged),
            meetingTypeItem(address, addressDiffs.isMeetingTypeChanged),
            noteItem(address, addressDiffs.isWeightOrNoteChanged)
        )

        val point = address.point
        // When selfie mode is on and the address has a point, the header uses the point's text,
        // description and icon. The point's color is used if it has one, otherwise a fixed
        // fallback, and only a point-supplied color turns on highlighting.
        val header = if (showSelfie && point != null) {
            AddressViewItem.AddressHeader(
                name = point.text,
                distance = point.description?.let { apiTemplateFormatter.format(it) },
                color = point.color ?: Color.parseColor("#2D2928"),
                highlighted = point.color != null,
                iconResId = point.icon?.detailIconRes() ?: 0,
                hasSubwayInformation = true
            )
        } else {
            AddressViewItem.AddressHeader(
                name = address.subwayStationName ?: address.name ?: "",
                distance = address.addressDistanceText(order.isAutoOrder),
                color = address.subwayStationColor ?: 0,
                highlighted = isSubwayEnabled(address.trainStationType),
                iconResId = address.trainStationType.getTrainStationIcon(),
                hasSubwayInformation = address.hasSubwayInformation()
            )
        }

        return AddressViewItem(
            pointId = address.getId(),
            orderId = order.getId(),
            recipientIssueId = address.recipientIssueId,
            printIndex = sequenceText(address),
            header = header,
            name = address.name,
            note = address.noteOrEmpty,
            clientOrderId = address.clientOrderId,
            loyaltyCardNumber = address.loyaltyCardNumber,
            loyaltyCardImageUrl = address.loyaltyCardImageUrl,
            isCurrentActiveAddress = isExecuting(address),
            isRecipientDocumentRequired = address.isRecipientDocumentRequired,
            isWorksheetRequired = address.isWorksheetRequired,
            isFinished = address.isFinished,
            isPackIdVerificationRequired = address.isPackIdVerificationRequired,
            isCodCashVoucherRequired = address.isCodCashVoucherRequired,
            lat = address.lat,
            lon = address.lon,
            packages = address.packages,
            goodsPaymentHeader = buyGoodsForText(order.buyout, currencyFormatUtils),
            paymentForGoods = payForGoodsText(address.buyoutAmount, currencyFormatUtils),
            addressState = addressState,
            addressDiff = previousOrder?.let { addressDiffs },
            orderType = order.type,
            addressDetails = items.filterNotNull()
        )
    }

    /**
     * Returns an item only for started or finished orders that need a back-payment photo. The text
     * bolds the formatted amount.
     */
    private fun createBackpaymentItem(order: Order, previousOrder: Order?): BackPaymentViewItem? {
        if (order.isStartedOrFinished && order.isBackpaymentPhotoRequired) {
            val textCode = if (order.isBackpaymentCompelete) {
                R.string.order_details_back_payment_transfer_done
            } else {
                R.string.order_details_back_payment_transfer_todo
            }

            val amountText = currencyFormatUtils.formatAmount(order.backpayment)
            val text = resources.getStringFormatted(textCode, amountText)
            val index = text.indexOf(amountText)

            val spannable = SpannableStringBuilder(text)
            spannable.setSpan(
                StyleSpan(BOLD),
                index,
                index + amountText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Done once back payment is complete. Due when every address is finished, otherwise
            // Pending.
            val paymentState = if (order.isBackpaymentCompelete) {
                PaymentStatus.Done
            } else if (order.areAddressesFinished()) {
                PaymentStatus.Due(currencyFormatUtils.currencySymbol())
            } else {
                PaymentStatus.Pending(currencyFormatUtils.currencySymbol())
            }

            return BackPaymentViewItem(
                spannable,
                order.backPaymentDetails,
                order.isBackpaymentCompelete,
                this.hasPendingBackpayment(order),
                BackPaymentChangeSet.compare(order, previousOrder),
                order.areAddressesFinished() && !order.isBackpaymentCompelete,
                paymentState
            )
        }
        return null
    }

    /**
     * Null when the formatter returns null or blank buyout text for the address.
     */
    private fun buyoutItem(address: Address, expanded: Boolean): TextIconItem? {
        val text =
            OrderTextFormatter.getFormattedBuyoutAmount(context, address, currencyFormatUtils)
        return if (text.isNullOrBlank()) {
            null
        } else TextIconItem(
            R.drawable.ic_order_details_buyout,
            text,
            expanded,
            addressTag(address, "buyout")
        )
    }

    /**
     * Null without a phone. The title is the formatted number if formatting succeeds, else the
     * person, else a placeholder. The person moves to the note only when the formatted number is
     * the title.
     */
    private fun createContactInfo(address: Address, order: Order): PhoneNumbersItem? {
        val phone = address.phone ?: return null
        val phoneText =
            phoneFormatUtils.formatNumber(phone)
        val name = phoneText ?: address.person ?: noContactName(resources)
        val note = if (phoneText != null) address.person else null
        return PhoneNumbersItem(address.id, order.id, name, note, listOf(phone))
    }

    private fun addressContactItem(
        address: Address,
        order: Order,
        expanded: Boolean
    ): ItemRow? {
        val info = createContactInfo(address, order)
        // Hidden for AVAILABLE orders even when a phone exists.
        return if (info != null && order.type != Order.Type.AVAILABLE) {
            ItemRow(info, expanded, addressTag(address, "contact"))
        } else {
            null
        }
    }

    /**
     * Null when the customer block is hidden or both phones are null. Raw numbers are kept for
     * dialing, and the formatted ones are joined by newlines as the title.
     */
    private fun createCustomerItem(order: Order): PhoneNumbersItem? {
        if (order.isCustomerBlockHidden) {
            return null
        }
        val phone1 = order.contactPhone
        val phone2 = order.contactPhoneAlt
        val phoneNumbers = listOfNotNull(phoneFormatUtils.formatNumber(phone1), phoneFormatUtils.formatNumber(phone2))

        return listOfNotNull(phone1, phone2).takeIf { it.isNotEmpty() }?.let { numbers ->
            /**
             * We show name and note only if at least one of the numbers is shown.
             * If neither is shown, customer name will be the header.
             */
            PhoneNumbersItem(
                null,
                order.id,
                if (phoneNumbers.isNotEmpty()) phoneNumbers.joinToString("\n") else
                    order.contactPerson ?: noContactName(resources),
                if (phoneNumbers.isNotEmpty()) order.contactPerson else null,
                numbers
            )
        }
    }

    /**
     * Passes the current models back through showItems, which restarts the abandon refresh loop.
     */
    fun refreshModels() {
        showItems(models)
    }

    /**
     * Item order: connection or pending-actions banner, old and new headers, general info,
     * customer, addresses, team banner, back payment, commission, COD, the edit title and the
     * abandon item. selectedPosition is overwritten in that order, so the last match wins. For
     * example, an executing address at 5 followed by a pending back payment at 9 selects 9.
     */
    override fun buildItems(order: Order): List<BaseListAdapter> {
        val items: MutableList<BaseListAdapter> = ArrayList<BaseListAdapter>()

        // Show sending pending actions item
        val isConnectedToNetwork = InternetConnection.isConnected(context)
        val hasPendingActions = hasCachedActions(order)
        // Cached actions take priority over the plain offline banner. The retry button shows only
        // when online and not already sending.
        if (hasPendingActions) {
            val title: String
            val actionButtonVisible: Boolean
            if (isSendingActions(order)) {
                title = context.getString(R.string.order_cached_actions_sending)
                actionButtonVisible = false
            } else if (isConnectedToNetwork) {
                title = context.getString(R.string.order_cached_actions_sending_failed)
                actionButtonVisible = true
            } else {
                title = context.getString(R.string.order_no_internet_connection_title)
                actionButtonVisible = false
            }
            items.add(
                PendingActionsItem(
                    title,
                    context.getString(R.string.order_cached_checkin_description),
                    actionButtonVisible
                )
            )
        } else if (!isConnectedToNetwork) {
            items.add(
                NoInternetConnectionItem(
                    context.getString(R.string.order_no_internet_connection_title),
                    context.getString(R.string.order_no_internet_description)
                )
            )
        }

        // The old and new header flags are independent, so both headers, one or neither may
        // appear.
        if (appConfigProvider.clientConfig.orderDetailsHeader.isOldHeaderDisplayed) {
            items.add(createHeaderItem(order))
        }
        if (appConfigProvider.clientConfig.orderDetailsHeader.isNewHeaderDisplayed) {
            items.add(createPriceHeader(order, previousOrder))
            val detailItems = order.detailItems
            if (detailItems.isNotEmpty()) {
                val detailsChanged =
                    previousOrder?.let { old -> old.detailItems != order.detailItems }
                        ?: false
                // The 12 spacer goes in only when there are detail rows. All rows share one
                // changed flag, set when the lists differ.
                items.add(SpaceItem(12))
                items.addAll(order.detailItems.map {
                    OrderDetailViewItem(it, apiTemplateFormatter, detailsChanged)
                })
            }
            createNoteItem(order)?.let {
                items.add(it)
            }
        }
        items.add(createInfoItem(order, previousOrder))

        // The customer contact block is shown only for ACTIVE orders.
        if (order.type == Order.Type.ACTIVE) {
            createCustomerItem(order)?.let {
                items.add(it)
            }
        }
        // for changes tracking
        val deletedAddresses = ArrayList<Address>()
        // Each deleted address goes back at its previous index. For previous [A,B,C] and current
        // [A,C], B goes in at index 1, giving [A,B,C]. Indices past the end append.
        val allAddresses = order.addresses.toMutableList()
        previousOrder?.addresses?.also {
            if (addressesChanged) for ((i, address) in it.withIndex()) {
                if (order.getAddress(address.id) == null) {
                    deletedAddresses.add(address)
                    if (allAddresses.size > i) {
                        allAddresses.add(i, address)
                    } else {
                        allAddresses.add(address)
                    }
                }
            }
        }
        val showSelfie = appConfigProvider.clientConfig.isSelfieEnabled
        for (address in allAddresses) {
            val addressItem = createAddressItem(address, order, previousOrder, deletedAddresses, showSelfie)
            // items.size before the add is the index this address will take, so the selected
            // position is the executing address.
            if (address.isExecutionStarted && !address.isFinished) {
                selectedPosition = items.size
            }
            items.add(addressItem)
        }
        if (authorizationManager.isLoggedIn() && showTeamBanner) {
            items.add(EmptyItem())
        }

        val backpaymentItem = createBackpaymentItem(order, previousOrder)
        backpaymentItem?.let {
            if (it.isPendingState) selectedPosition = items.size
            items.add(it)
        }
        val commissionItem = createCommissionItem(order, previousOrder, appConfigProvider.clientConfig,
            country, courier, resources, currencyFormatUtils)
        commissionItem?.let {
            items.add(it)
        }

        val codPaymentItem = createCodPaymentItem(order, actionManager, courier)
        codPaymentItem?.let {
            if (it.isPaid) selectedPosition = items.size // isPaid holds the pending COD photo flag
            items.add(it)
        }

        // The edit title also needs an editable order and the new header. Abandon shows only for
        // non-contract auto-abandon orders on first load, when previousOrder is null.
        if (authorizationManager.isLoggedIn()) {
            if (order.isEditable && appConfigProvider.clientConfig.orderDetailsHeader.isNewHeaderDisplayed) {
                items.add(TitleItem(resources.getString(R.string.edit_order)))
            }
            val autoAbandonState = order.abandonState
            if (!order.isContractOrder && autoAbandonState.isAutoAbandon && previousOrder == null) {
                items.add(AbandonItem(autoAbandonState))
            }
        }

        return items
    }

    /**
     * Takes effect on the next build.
     */
    fun setAddressesChanged(value: Boolean) {
        addressesChanged = value
    }

    /**
     * Cancels any running loop, records the first AbandonItem index and posts the runnable. With
     * no AbandonItem the index is -1, and the runnable returns on its first run.
     */
    override fun showItems(models: List<BaseListAdapter>) {
        handler.removeCallbacks(refreshRunnable)
        pendingItemIndex = models.indexOfFirst {
            it is AbandonItem
        }.takeIf { it >= 0 } ?: -1
        handler.post(refreshRunnable)
    }

    /**
     * Resolves the type against the current models list through the delegate manager.
     */
    override fun getItemViewType(pos: Int): Int =
        adapterDelegatesManager.getItemViewType(models, pos)

    /**
     * Called by RecyclerView.Adapter to display the data at the specified position.
     * This method should update the contents of the itemView to reflect the item at the given
     * position.
     *
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position   The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegatesManager.onBindViewHolder(models, position, viewHolder)
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent
     * an item.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapterDelegatesManager.onCreateViewHolder(parent, viewType)
}
