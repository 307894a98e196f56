/* Stand-in for the request library's AndroidScope (com.drake.net.scope), not served: runs one block,
   cancelled when its lifecycle owner reaches the given event; a failure goes to catch{} (else it is logged
   and toasted), on the main thread. */
package com.drake.net.scope

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.drake.tooltip.toast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The library's AndroidScope also offers finally{} and a public launch; here only subclasses hear
 * of the end, through onFinish.
 */
open class AndroidScope(
    private val lifecycleOwner: LifecycleOwner? = null,
    private val lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    private var catch: (AndroidScope.(Throwable) -> Unit)? = null

    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, e -> onMain { handleError(e) } }

    /** Replaces the default error handling (log and toast) for this scope. */
    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope = apply { catch = block }

    /** Starts [block]; the lifecycle is observed from the main thread (posted there when called elsewhere). */
    internal fun start(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        val observer = LifecycleEventObserver { _, event -> if (event == lifeEvent) cancel() }
        val lifecycle = lifecycleOwner?.lifecycle
        onMain { if (lifecycle?.currentState == Lifecycle.State.DESTROYED) cancel() else lifecycle?.addObserver(observer) }
        launch(block = block).invokeOnCompletion { e ->
            onMain {
                lifecycle?.removeObserver(observer)
                onFinish(e)
            }
        }
        return this
    }

    /** Called on the main thread when the block has ended: null when it succeeded, else why it did not. */
    protected open fun onFinish(e: Throwable?) {}

    private fun handleError(e: Throwable) {
        catch?.invoke(this, e) ?: run {
            Log.e("Net", "request scope failed", e)
            toast(e.message ?: e.toString())
        }
    }

    /** Runs [f] now on the main thread, else posts it there (an error posted so is handled after catch{} is set). */
    protected fun onMain(f: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post(f)
    }
}
