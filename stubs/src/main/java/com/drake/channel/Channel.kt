/* Stand-in for drake Channel (com.drake.channel), not served: an app-wide hot event channel. sendEvent/sendTag
   publish to it; receiveEvent/receiveTag subscribe at once and run their block on the main thread for each
   event of type T (or tag) whose tag is one of the given ones (any tag when none is given), until their
   lifecycle owner is destroyed or their scope is cancelled. */
package com.drake.channel

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/** One published event and its tag. */
class ChannelEvent<T>(val event: T, val tag: String?)

/** What sendTag publishes as the event. */
class ChannelTag(val tag: String?)

/** A hot channel: each subscription receives (unbounded, in order) what is sent after it was opened. */
class EventChannel internal constructor() {
    private val subscriptions = CopyOnWriteArrayList<Channel<ChannelEvent<Any>>>()

    fun openSubscription(): ReceiveChannel<ChannelEvent<Any>> =
        Channel<ChannelEvent<Any>>(Channel.UNLIMITED).also { subscriptions += it }

    internal fun send(event: ChannelEvent<Any>) = subscriptions.forEach {
        if (it.trySend(event).isClosed) subscriptions.remove(it) // a cancelled subscription is dropped
    }
}

/** The channel every event goes through. */
val _channel = EventChannel()

/** Publishes [event] under [tag]. */
fun sendEvent(event: Any, tag: String? = null) = _channel.send(ChannelEvent(event, tag))

/** Publishes a tag with no event. */
fun sendTag(tag: String?) = sendEvent(ChannelTag(tag), tag)

/** A scope on the main thread, cancelled when [lifecycleOwner] reaches [lifeEvent]. */
open class ChannelScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + SupervisorJob() +
        CoroutineExceptionHandler { _, e -> Log.e("Channel", "event receiver failed", e) }

    init {
        lifecycleOwner?.lifecycle?.let { lifecycle ->
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) cancel()
            else lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                    if (event != lifeEvent) return
                    cancel()
                    lifecycle.removeObserver(this)
                }
            })
        }
    }
}

/** Receives events of type [T] sent under one of [tags] while this scope is active. */
inline fun <reified T> CoroutineScope.receiveEvent(
    vararg tags: String?,
    noinline block: suspend CoroutineScope.(event: T) -> Unit
): Job = receive(tags) { bus -> (bus.event as? T)?.let { block(it) } }

/** Receives events of type [T] sent under one of [tags] until this owner is destroyed. */
inline fun <reified T> LifecycleOwner.receiveEvent(
    vararg tags: String?,
    noinline block: suspend CoroutineScope.(event: T) -> Unit
): Job = ChannelScope(this).receiveEvent(*tags, block = block)

/** Receives the tags sent with sendTag that are among [tags] until this owner is destroyed. */
fun LifecycleOwner.receiveTag(vararg tags: String?, block: suspend CoroutineScope.(tag: String?) -> Unit): Job =
    ChannelScope(this).receive(tags) { bus -> if (bus.event is ChannelTag) block(bus.tag) }

@PublishedApi
internal fun CoroutineScope.receive(
    tags: Array<out String?>,
    onEvent: suspend CoroutineScope.(ChannelEvent<Any>) -> Unit
): Job {
    val subscription = _channel.openSubscription() // opened now, so nothing sent after this call is missed
    return launch {
        try {
            for (bus in subscription) if (tags.isEmpty() || bus.tag in tags) onEvent(bus)
        } finally {
            subscription.cancel()
        }
    }
}
