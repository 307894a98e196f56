/*
 * Reads the shared event channel until the subscription ends, running block for each
 * SupervisionUnitModel whose tag matches, or for all of them when no tags are passed.
 */
package net.quarelin.hes.ui.activity

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.model.SupervisionUnitModel

private suspend fun CoroutineScope.receiveSupervisionUnitModel(
    vararg tags: String,
    block: suspend CoroutineScope.(SupervisionUnitModel) -> Unit
) {
    for (bus in _channel.openSubscription()) {
        val event = bus.event
        if (event is SupervisionUnitModel && (tags.isEmpty() || tags.contains(bus.tag))) block(event)
    }
}
