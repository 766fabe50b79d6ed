/*
 * Field-less "order_list_map_opened" event, declared as a class, so callers construct a new
 * instance each time.
 */
package ru.mibetec.model.analytics.events

class OrderListMapOpenedEvent : Event("order_list_map_opened")
