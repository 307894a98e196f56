/*
 * Same loop as receiveIntEvents but for String events: each one tagged within rangeTag, or any tag
 * when it is empty, goes to block in order.
 */
package net.quarelin.hes.ui.activity

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope

// 订阅事件通道，只处理 String 类型且标签匹配的事件
suspend fun CoroutineScope.receiveStringEvents(
    rangeTag: Array<String> = emptyArray(),
    block: suspend CoroutineScope.(event: Any) -> Unit
) {
    val subscription = _channel.openSubscription()
    try {
        for (eventBus in subscription) {
            if (eventBus.event is String && (rangeTag.isEmpty() || rangeTag.contains(eventBus.tag))) {
                block.invoke(this, eventBus.event)
            }
        }
    } finally {
        // Cancelling here frees the subscription on any exit.
        subscription.cancel()
    }
}
