/*
 * Logs delivery timing for an order popup push: server send time, client receive time, and answer
 * time. It also logs signal, battery and device-state data. Every DateTime is turned into a string
 * by Event.parameters.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.DateTime
import ru.mibetec.model.analytics.AnalyticsField

/**
 * signalSource accepts any enum; the constant name of whatever enum the caller passes becomes the
 * logged value.
 */
class OrderPopupPushReceivedEvent(
    @AnalyticsField("push_id") val popupId: String,
    @AnalyticsField("order_id") val orderId: String,
    @AnalyticsField("is_popup_received_ontime") val isOnTime: Boolean,
    @AnalyticsField("server_sent_time") val sentDateTime: DateTime,
    @AnalyticsField("client_received_time") val clientReceivedDateTime: DateTime,
    @AnalyticsField("client_sent_answer_time") val clientSentAnswerDateTime: DateTime,
    @AnalyticsField("signal_level") val signalLevel: Int,
    @AnalyticsField("signal_source") val signalSource: Enum<*>,
    @AnalyticsField("battery_level") val batteryLevel: Int,
    @AnalyticsField("device_state_datetime") val deviceStateDateTime: DateTime,
) : Event(name = "order_popup_push_received")
