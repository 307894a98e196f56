/*
 * Consumes the shared event channel, running block for each SelectedMajorTypeModel event whose tag
 * matches, or for every one when no tags are given.
 */
package net.quarelin.hes.ui.activity

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.model.SelectedMajorTypeModel

private suspend fun CoroutineScope.receiveSelectedMajorTypeModel(
    vararg tags: String,
    block: suspend CoroutineScope.(SelectedMajorTypeModel) -> Unit
) {
    for (bus in _channel.openSubscription()) {
        val event = bus.event
        if (event is SelectedMajorTypeModel && (tags.isEmpty() || tags.contains(bus.tag))) block(event)
    }

}
