/*
 * Provides a request configurator that writes a JSON body pairing a unit ID with a card type name.
 */
package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.utils.component.net.utils.jsonData

internal class CardTypeParamsBlock(private val value: String, private val index: Int, private val outer: OldDataProcessingTask, private val scope: CoroutineScope, private val cardNames: Array<String>, private val daughterCardType: Array<String>) : Function1<SimpleBodyRequest.Api, Unit> {
        override operator fun invoke(request: SimpleBodyRequest.Api) {
            // ID comes from the activity's unit info under the key held in value, or an empty
            // string if absent; index must be a valid position in cardNames.
            request.jsonData("ID" to FileCardManagementActivity.getUnitInfo(this.outer.getActivity())
                .optString(this.value, ""), "DKLX" to this.cardNames[this.index])
        }
    }
