/*
 * Suspends while it reads the shared event channel, running block for each LicensingUnitModel
 * whose tag is listed, or for every one when tags is empty.
 */
package net.quarelin.hes.ui.activity

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.model.LicensingUnitModel

private suspend fun CoroutineScope.receiveLicensingUnitModel(
    vararg tags: String,
    block: suspend CoroutineScope.(LicensingUnitModel) -> Unit
) {
    for (bus in _channel.openSubscription()) {
        val event = bus.event
        if (event is LicensingUnitModel && (tags.isEmpty() || tags.contains(bus.tag))) block(event)
    }
}
