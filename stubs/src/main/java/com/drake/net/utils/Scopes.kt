/* Stand-in for the request library's scope functions (com.drake.net.utils), not served. Every scope runs
   its block on the main thread (scopeNetLife: on the given dispatcher), is cancelled when its owner is
   destroyed and returns an AndroidScope for catch{}. scope{} on a refresh/state layout ends the layout's
   refresh or shows its content / error state; scopeDialog{} shows a progress dialog while the block runs
   (cancelling the dialog cancels the block). */
@file:Suppress("DEPRECATION") // ProgressDialog

package com.drake.net.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.drake.brv.PageRefreshLayout
import com.drake.net.scope.AndroidScope
import com.drake.statelayout.StateLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * Ends the refresh / load-more when the block ends: finish(true) on success, finish(false) on failure; a
 * success still showing the loading view (the block set the models itself) shows the content.
 */
fun PageRefreshLayout.scope(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    object : AndroidScope(lifecycleOwnerOf(this)) {
        override fun onFinish(e: Throwable?) {
            if (e !is CancellationException) finish(e == null)
            if (e == null && status == StateLayout.Status.LOADING) showContent()
        }
    }.start(block)

/** Shows the content when the block succeeds (unless the block chose another state), the error state when it fails. */
fun StateLayout.scope(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    object : AndroidScope(lifecycleOwnerOf(this)) {
        override fun onFinish(e: Throwable?) {
            when (e) {
                null -> if (status == StateLayout.Status.LOADING) showContent()
                !is CancellationException -> showError()
            }
        }
    }.start(block)

/** Runs [block] while a progress dialog is shown; the scope lives as long as the activity. */
fun FragmentActivity.scopeDialog(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    dialogScope(this, this, block)

/** Runs [block] while a progress dialog is shown over the fragment's activity; lives as long as the fragment. */
fun Fragment.scopeDialog(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    dialogScope(requireActivity(), this, block)

/** Runs [block] on [dispatcher]; cancelled when the owner (activity or fragment) is destroyed. */
fun LifecycleOwner.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = AndroidScope(this, dispatcher = dispatcher).start(block)

/**
 * The library's scopeDialog can also take a dialog of its own and whether it may be cancelled;
 * this stub always shows a cancellable ProgressDialog.
 */
private fun dialogScope(activity: Activity, owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): AndroidScope {
    val dialog = ProgressDialog(activity).apply { setMessage("加载中...") }
    val scope = object : AndroidScope(owner) {
        override fun onFinish(e: Throwable?) {
            if (dialog.isShowing) runCatching { dialog.dismiss() }
        }
    }
    dialog.setOnCancelListener { scope.cancel() }
    dialog.show()
    return scope.start(block)
}

/** The lifecycle a view lives in: its tree's owner, else the activity it was made in. */
private fun lifecycleOwnerOf(view: View): LifecycleOwner? {
    ViewTreeLifecycleOwner.get(view)?.let { return it }
    var context: Context? = view.context
    while (context != null) {
        if (context is LifecycleOwner) return context
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}
