/*
 * Collects every channel event and runs the block for DataList events whose tag matches one of the
 * given tags, or any tag when none are given.
 */
package net.quarelin.hes.ui.activity

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import net.quarelin.hes.model.EntourageModel

internal suspend fun CoroutineScope.receiveDataListEvents(vararg tags: String, block: suspend CoroutineScope.(Any) -> Unit) {
    _channel.openSubscription().consumeEach { bus ->
        if (bus.event is EntourageModel.DataList) {
            if (tags.isEmpty() || tags.contains(bus.tag)) {
                block(bus.event)
            }
        }
    }
}
