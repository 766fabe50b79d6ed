/*
 * Turns a DetailedContract into the ordered list of adapter items for a route details screen.
 * buildItems is the only public entry point: it groups route points by execution status and then
 * appends, in a fixed order, an interval row, an optional payment block, onboarding and rules
 * rows, the completed, current and planned stop sections, a manual assignment section, the finish
 * time and a cancel action. Only some of these parts are conditional. Each stop row comes from
 * buildOrderItem, and the manual assignment helpers add the start point arrival row. Text,
 * colours, dates and money come from the injected resolver and formatters, and the builder keeps
 * no state between calls.
 */
package com.zenberel.delivery.model.v0.contract.details

import android.graphics.Color
import br.delivery.R
import app.appconfig.AppConfigRepository
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus
import com.zenberel.delivery.model.contract.model.entity.OrderEntity
import com.zenberel.delivery.model.contract.model.entity.RoutePointEntity
import com.zenberel.delivery.model.contract.model.entity.StartPointArrivalInfo
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.ui.adapters.items.onboarding.OnboardingItem
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem
import com.zenberel.delivery.ui.adapters.items.slotrules.SlotRuleItem
import com.zenberel.delivery.ui.contract.details.RouteDetailsAction
import com.zenberel.delivery.ui.contract.details.items.CompositePayEntry
import com.zenberel.delivery.ui.contract.details.items.CompositePayViewItem
import com.zenberel.delivery.ui.contract.details.items.ContractActionItem
import com.zenberel.delivery.ui.contract.details.items.CountItem
import com.zenberel.delivery.ui.contract.details.items.DescriptionItem
import com.zenberel.delivery.ui.contract.details.items.EmptyItem
import com.zenberel.delivery.ui.contract.details.items.HeaderItem
import com.zenberel.delivery.ui.contract.details.items.IntervalItem
import com.zenberel.delivery.ui.contract.details.items.MessageItem
import com.zenberel.delivery.ui.contract.details.items.RouteFinishTimeItem
import com.zenberel.delivery.ui.contract.details.items.RouteStopItem
import com.zenberel.delivery.ui.contract.details.items.TitleItem
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails
import com.zenberel.utils.line_chart.LineChartPoint
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.countableTitle
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.shared.contracts.ContractId

/**
 * Holds only its injected collaborators, so one instance can build lists for any number of
 * contracts.
 */
class ContractDetailsItemsBuilder(
    private val appConfigProvider: AppConfigRepository,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val resources: TranslationResolver,
    private val dateFormatter: DateFormatter,
    private val apiTemplateFormatter: TemplateFormatContract,
) {

    /**
     * Takes hex without the leading hash, so "FF0000" is parsed as "#FF0000"; Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    private fun parseHexColor(colorString: String) = Color.parseColor("#$colorString")

    /**
     * Joins the translated "till" word, a space and the time-only format of the given moment,
     * giving text such as "till 14:30".
     */
    private fun formatTillTime(time: DateTime): String {
        return resources.getString(R.string.till) +
            " " +
            dateFormatter.format(DateFormatter.Format.TIME, time)
    }

    /**
     * Returns null when there are no manual-assign orders, so the caller's ?.let adds no count
     * row.
     */
    private fun createOrdersCountItem(contract: DetailedContract) =
        if (contract.manualAssignOrders.isNotEmpty()) CountItem(contract.manualAssignOrders.size) else null

    private fun buildManualAssignSection(contract: DetailedContract): List<BaseListAdapter> {
        val itemsList = buildList<BaseListAdapter> {
            add(HeaderItem(resources.getString(R.string.route_details_manual_assign_section_header)))
            // Adds the hint row or the arrival rows, and adds nothing extra when manual selection
            // is off.
            buildManualAssignOrders(contract)?.let(::addAll)
            createOrdersCountItem(contract)?.let(::add)
        }
        // A size of 1 means only the header was added, so the whole section is dropped instead of
        // showing a header with nothing under it.
        return if (itemsList.size == 1) emptyList() else itemsList.toList()
    }

    /**
     * Empty when manual assignment is off; a hint when there is no start point arrival,
     * otherwise the arrival items for it.
     */
    private fun buildManualAssignOrders(contract: DetailedContract): List<BaseListAdapter>? {
        if (!contract.isManualOrdersSelectionAllowed) return emptyList()
        val startPoint = contract.startPointArrivalInfo
        return if (startPoint == null)
            listOf(MessageItem(resources.getString(R.string.route_details_manual_assign_orders_hint)))
        else buildActiveOrderItems(startPoint) ?: emptyList()

    }

    /**
     * Returns null when there is no arrival info or the courier has already returned;
     * buildManualAssignOrders turns that null into an empty list. The single row uses stop and
     * badge number 0 and empty comment and order id, takes its colour from point.color, and opens
     * arrival details with the same time and address text. An EmptyItem follows the row.
     */
    private fun buildActiveOrderItems(point: StartPointArrivalInfo?): List<BaseListAdapter>? {
        if (point == null || point.hasCourierReturned) return null
        return listOf(
            RouteStopItem(
                stopNumber = 0,
                executionStatus = ExecutionStatus.ACTIVE,
                badgeNumber = 0,
                timeString = formatTillTime(point.expectedArrivalDateTime),
                comment = "",
                orderIdString = "",
                courierId = point.color?.let { parseHexColor(it) },
                addressString = point.address,
                urgent = false,
                done = false,
                action = RouteDetailsAction.ArrivalDetails(
                    formatTillTime(point.expectedArrivalDateTime),
                    point.address
                )
            ),
            EmptyItem()
        )
    }

    /**
     * Builds one stop row, matching the order by orderId; the order may be absent.
     * estimatedVisitedDatetime and address must be non-null, because the !! operator throws
     * NullPointerException otherwise. urgent receives needSeparator unchanged, and done is true
     * only for COMPLETED points.
     */
    private fun buildOrderItem(i: Int, orders: List<OrderEntity>, routePoint: RoutePointEntity, needSeparator: Boolean): RouteStopItem {
        val order = orders.firstOrNull { it.orderId == routePoint.orderId }
        return RouteStopItem(
            stopNumber = i,
            executionStatus = routePoint.executionStatus ?: ExecutionStatus.ACTIVE,
            badgeNumber = routePoint.pointId,
            timeString = formatTillTime(DateTime(routePoint.estimatedVisitedDatetime!!)),
            comment = when {
                // The comment shows "+" and the formatted composite pay only when that amount is
                // non-zero; otherwise there is no comment.
                routePoint.compositePayAmount.isNonZero() -> "+" + currencyFormatUtils.format(routePoint.compositePayAmount)
                else -> null
            },
            orderIdString = (order?.interceptedOrderId ?: routePoint.orderId).let { orderId ->
                val orderIdString = orderId.toString()
                // The intercepted id takes precedence over the point's own id, and only its last
                // five characters are kept: 1234567 becomes "34567", while ids of five characters
                // or fewer stay as they are.
                if (orderIdString.length > 5) {
                    orderIdString.substring(orderIdString.length - 5)
                } else {
                    orderIdString
                }
            }.let { orderId -> resources.getStringFormatted(R.string.order_id_format_short, orderId) },

            courierId = when {
                // Uses the same hash-prefixed parsing as parseHexColor, so an unparsable station
                // colour throws.
                routePoint.subwayStationColor != null -> Color.parseColor("#${routePoint.subwayStationColor}")
                else -> null
            },
            addressString = buildString {
                // When a station name is present it comes before the address, as in "Station,
                // Street 1".
                if (routePoint.subwayStationName != null) {
                    append(routePoint.subwayStationName)
                    append(", ")
                }
                append(routePoint.address!!)
            },
            urgent = needSeparator,
            done = routePoint.executionStatus == ExecutionStatus.COMPLETED,
            action = RouteDetailsAction.OpenOrder(routePoint.orderId.toString())
        )
    }

    /**
     * Builds the full screen list. Every section header is added before the stops that sit under
     * it, because each stop's separator flag depends on the item that precedes it in the list.
     */
    fun buildItems(
        contract: DetailedContract,
        onboarding: Onboarding?,
        revealMapButtonVisible: Boolean,
    ): List<BaseListAdapter> {
        val list = mutableListOf<BaseListAdapter>()

        // Points whose status is null or anything other than these three values end up in no
        // section. This is why buildOrderItem's ACTIVE fallback never applies to points passed
        // from here.
        val completedPoints = contract.points.filter {
            it.executionStatus == ExecutionStatus.COMPLETED
        }

        val activePoints = contract.points.filter {
            it.executionStatus == ExecutionStatus.ACTIVE
        }

        val plannedPoints = contract.points.filter {
            it.executionStatus == ExecutionStatus.PLANNED
        }

        // standardHours truncates the duration, so a 9:00–13:45 contract passes 4 to
        // countableTitle together with the three hour string ids.
        val interval = Duration.millis(contract.finishDateTime.millis - contract.startDateTime.millis)

        list.add(
            IntervalItem(
                resources.getStringWithArgs(
                    R.string.contract_time_format,
                    "interval" to dateFormatter.formatInterval(
                        DateFormatter.IntervalFormat.SHORT,
                        contract.startDateTime,
                        contract.finishDateTime
                    )
                ),
                resources.countableTitle(
                    interval.standardHours.toInt(),
                    R.string.hours_1,
                    R.string.hours_2_4,
                    R.string.hours_5_0
                )
            )
        )

        // Payment detail rows take precedence over the composite pay view. If there are no detail
        // rows and composite payment is off, no payment block is added.
        if (contract.paymentDetailRows.isNotEmpty()) {
            list.add(
                PriceHeaderViewItem(
                    PriceHeaderViewItem.PaymentRow(
                        title = resources.getString(R.string.route_details_earnings_current_title),
                        value = currencyFormatUtils.format(contract.totalCourierPayment),
                    ),
                    null,
                    null,
                    revealMapButtonVisible,
                    contract.paymentDetailRows
                        .map { PriceHeaderViewItem.PaymentSectionLine(
                            amount = apiTemplateFormatter.format(it.amount),
                            title = apiTemplateFormatter.format(it.title))
                        },
                    TariffDetails.fromContract(contract),
                    false,
                    -1
                )
            )
        } else if (contract.isCompositePaymentEnabled) {
            // The chart plots the base guarantee, the per-minute amount earned so far and the
            // estimated total. The third text entry, however, shows totalCourierPayment rather
            // than the estimated total.
            val guaranteedCompensation = contract.baseGuaranteeAmount
            val accumulatedCompensation = contract.passedPerMinuteGuaranteeAmount
            list.add(
                CompositePayViewItem(
                    chartEntries = listOf(
                        LineChartPoint(
                            guaranteedCompensation.toDouble(),
                            resources.getColor(R.color.info)
                        ),
                        LineChartPoint(
                            accumulatedCompensation.toDouble(),
                            resources.getColor(R.color.primary)
                        ),
                        LineChartPoint(
                            contract.estimatedTotalGuaranteeAmount.toDouble(),
                            resources.getColor(R.color.gray_20)
                        )
                    ),
                    detailedEntries = listOf(
                        CompositePayEntry(
                            resources.getColor(R.color.info),
                            resources.getString(R.string.contract_compensation_guaranteed),
                            currencyFormatUtils.format(guaranteedCompensation)
                        ),
                        CompositePayEntry(
                            resources.getColor(R.color.primary),
                            resources.getString(R.string.contact_compensation_accumulated),
                            currencyFormatUtils.format(accumulatedCompensation)
                        ),
                        CompositePayEntry(
                            resources.getColor(R.color.gray_20),
                            resources.getString(R.string.contract_compensation_total),
                            currencyFormatUtils.format(contract.totalCourierPayment)
                        )
                    )
                )
            )
        }

        // Add onboarding if needed:
        if (onboarding != null) {
            val onboardingTitle = resources.getString(R.string.contract_help)
            list.add(OnboardingItem(onboardingTitle, onboarding))
        }

        // Add rules item:
        val rulesTitle = contract.rulesTitle ?: resources.getString(R.string.read_route_rules)
        // Values set on the contract override the app defaults, and the rules row is added only
        // when some link exists.
        val rulesLink = contract.rulesUrl ?: appConfigProvider.clientConfig.routeRulesUrl()
        rulesLink?.let { list.add(SlotRuleItem(rulesTitle, it)) }

        // Add completed points if needed:
        if (completedPoints.isNotEmpty()) {
            list.add(HeaderItem(resources.getString(R.string.completed_points)))
            // The index i starts again at 0 in each section. needSeparator is false for the first
            // stop after a header and true for every later stop in that section.
            completedPoints.forEachIndexed { i, item -> list.add(buildOrderItem(i, contract.orders, item, list.lastOrNull() is RouteStopItem)) }
        }

        // Section header:
        list.add(HeaderItem(resources.getString(R.string.where_to_go_now)))

        if (activePoints.isNotEmpty()) {
            // Add the active points:
            activePoints.forEachIndexed { i, item -> list.add(buildOrderItem(i, contract.orders, item, list.lastOrNull() is RouteStopItem)) }
        } else {
            // With no server description, a generic wait message is shown, and its body depends on
            // whether any point is already completed. Otherwise the contract's own title, subtitle
            // and description are shown.
            if (contract.emptyRouteDescription.isNullOrBlank()) {
                // Add a description:
                val message: String = if (completedPoints.isEmpty()) {
                    resources.getString(R.string.contract_will_start_a_little_bit_later)
                } else {
                    resources.getString(R.string.contract_you_have_started_contract_but_no_orders_already)
                }
                list.add(
                    DescriptionItem(
                        resources.getString(R.string.contract_please_wait), null, message
                    )
                )
            } else {
                // Add a special item:
                list.add(
                    DescriptionItem(contract.emptyRouteTitle, contract.emptyRouteSubtitle, contract.emptyRouteDescription)
                )
            }

            // The add-address prompt appears only when there are no active points and the mode is
            // ADDING_POINTS_BY_COURIER.
            if (contract.mode === TimeslotMode.ADDING_POINTS_BY_COURIER) {
                list.add(TitleItem(resources.getString(R.string.contract_add_address)))
            }
        }

        if (plannedPoints.isNotEmpty()) {
            list.add(HeaderItem(resources.getString(R.string.where_to_go_next)))
            // Planned stops get their own header, so their numbering and separators are separate
            // from the current stops.
            plannedPoints.forEachIndexed { i, item -> list.add(buildOrderItem(i, contract.orders, item, list.lastOrNull() is RouteStopItem)) }
        }

        // Adds nothing when that section contains only its header.
        list.addAll(buildManualAssignSection(contract))
        list.add(
            RouteFinishTimeItem(
                resources.getStringFormatted(
                    R.string.contract_will_end_format,
                    dateFormatter.format(
                        DateFormatter.Format.TIME,
                        contract.finishDateTime,
                    )
                )
            )
        )
        // The cancel label gains " (-<formatted fee>)" when the chosen fee is positive. The late
        // fee is used when chargeAbandonFeeAsLate is set. The check uses toInt(), so a fee whose
        // whole part is 0 adds no suffix. The item's action carries the contract id.
        list.add(
            ContractActionItem(
                buildString {
                    append(resources.getString(R.string.overload_cancel_route_button))
                    val contractPointsCompensation =
                        if (contract.chargeAbandonFeeAsLate) contract.contractLateAbandonFee else contract.contractAbandonFee
                    if (contractPointsCompensation != null && contractPointsCompensation.toInt() > 0) {
                        append(" (")
                        append("-")
                        append(currencyFormatUtils.format(contractPointsCompensation))
                        append(")")
                    }
                },
                action = contract.id
            )
        )
        // Returns the mutable list that was built as a read-only List.
        return list
    }
}
