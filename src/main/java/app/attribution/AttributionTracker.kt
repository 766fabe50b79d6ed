/*
 * Contract for storing attributions and asking for one to be sent to the server.
 */
package app.attribution

import ru.mibetec.model.attribution.local.Attribution

interface AttributionTracker {
    /**
     * Request attribution
     */
    fun requestAttribution()

    /**
     * Save attribution
     */
    fun saveAttribution(attribution: Attribution)
}
