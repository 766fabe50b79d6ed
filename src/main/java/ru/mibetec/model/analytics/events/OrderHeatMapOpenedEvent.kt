/*
 * Parameterless event, but declared as a class, so each use creates a new instance.
 */
package ru.mibetec.model.analytics.events

class OrderHeatMapOpenedEvent : Event(name = "order_heat_map_opened")
