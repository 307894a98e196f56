/*
 * Handles clicks on unit query list items by opening the file card management screen for the
 * clicked unit and waiting for its result under REQUEST_FROM_DWXX.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent
import com.drake.brv.BindingAdapter
import com.drake.serialize.intent.withArguments
import com.google.gson.Gson
import net.quarelin.hes.R
import net.quarelin.hes.model.UnitManageQueryModel

internal class RootClickHandler(private val setup: TabLayoutAdapterSetup) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Only a click whose Int equals R.id.root starts the activity. Any other value does
        // nothing.
        if (position == R.id.root) {
            // Passes the whole item model as JSON under dwxx and its ID as text under id.
            setup.activity.startActivityForResult(
                Intent(setup.activity, FileCardManagementActivity::class.java).withArguments(
                    Pair("dwxx", Gson()
                        .toJson(holder.getModel<Any>())),
                    "id" to holder.getModel<UnitManageQueryModel.DataList>().ID.toString()
                ), setup.activity.REQUEST_FROM_DWXX
            )
        }
    }
}
