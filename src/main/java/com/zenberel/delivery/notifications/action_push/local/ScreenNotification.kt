/*
 * Stores one received action push as a Room row: the screen to show, when to run it, its priority
 * and its parameters as a JSON string. The secondary constructor builds a fresh row, and
 * parseParameters turns the JSON back into the subclass the caller names.
 */
package com.zenberel.delivery.notifications.action_push.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.GsonBuilder
import org.joda.time.DateTime

@Entity(tableName = "action-push-events")
data class ScreenNotification(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val received: DateTime,
    val displayed: Boolean,
    val screen: ScreenType,
    val execution: ExecutionType,
    val priority: ProcessingPriority,
    val parametersString: String
) {
    /**
     * Id 0 lets Room generate the key on insert; received is stamped now and displayed starts
     * false.
     */
    constructor(
        screen: ScreenType,
        execution: ExecutionType,
        priority: ProcessingPriority,
        parameters: ActionParameters
    ) : this(
        id = 0L,
        received = DateTime.now(),
        displayed = false,
        screen = screen,
        execution = execution,
        priority = priority,
        parametersString = GsonBuilder().create().toJson(parameters)
    )

    /**
     * Gson does not record the subclass, so the caller must pass the class that was stored.
     */
    fun <T : ActionParameters> parseParameters(parametersClass: Class<T>): T {
        return GsonBuilder().create().fromJson(parametersString, parametersClass)
    }
}
