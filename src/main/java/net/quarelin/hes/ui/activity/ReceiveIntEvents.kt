/*
 * Suspends while reading the shared channel, handing each Int event whose tag is in rangeTag, or
 * any tag if rangeTag is empty, to block.
 */
package net.quarelin.hes.ui.activity

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope

// 订阅事件通道，只处理 Int 类型且标签匹配的事件
suspend fun CoroutineScope.receiveIntEvents(
    rangeTag: Array<String> = emptyArray(), block: suspend CoroutineScope.(event: Any) -> Unit
) {
    val subscription = _channel.openSubscription()
    try {
        for (eventBus in subscription) {
            if (eventBus.event is Int && (rangeTag.isEmpty() || rangeTag.contains(eventBus.tag))) {
                block.invoke(this, eventBus.event)
            }
        }
    } finally {
        // Releases the subscription even if block throws or the coroutine is cancelled.
        subscription.cancel()
    }
   
}
