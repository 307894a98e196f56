package net.quarelin.hes.ui.activity

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.receiveStringEvents(vararg tags: String, block: suspend CoroutineScope.(Any) -> Unit) {
    for (bus in _channel.openSubscription()) {
        if (bus.event is String) {
            // With no tags, every String event reaches the block, whatever its tag.
            if (tags.isEmpty() || tags.contains(bus.tag)) {
                block(bus.event)
            }
        }
    }
}
