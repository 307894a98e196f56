/*
 * Provides a request configurator that fills a request's JSON body with the single ID_GJ field
 * read from the activity's unit info.
 */
package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.utils.component.net.utils.jsonData

internal class GjIdParamBlock(private val outer: OldDataProcessingTask, private val scope: CoroutineScope, private val cardNames: Array<String>, private val daughterCardType: Array<String>) : Function1<SimpleBodyRequest.Api, Unit> {
        override operator fun invoke(request: SimpleBodyRequest.Api) {
            // If the unit info has no ID_GJ entry, the field is still sent, with an empty string
            // as its value.
            request.jsonData(*arrayOf(
                kotlin.Pair("ID_GJ", FileCardManagementActivity.getUnitInfo(this.outer.getActivity())
                    .optString("ID_GJ", ""))
            ))
        }
    }
