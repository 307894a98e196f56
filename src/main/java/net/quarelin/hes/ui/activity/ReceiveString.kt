/*
 * Loops over the shared event channel, running block for each String event whose tag is listed, or
 * for all of them when tags is empty.
 */
package net.quarelin.hes.ui.activity

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.receiveString(
    vararg tags: String,
    block: suspend CoroutineScope.(String) -> Unit
) {
    for (bus in _channel.openSubscription()) {
        val event = bus.event
        if (event is String && (tags.isEmpty() || tags.contains(bus.tag))) block(event)
    }

}
