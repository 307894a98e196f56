/*
 * Deletes or closes a card entry. Type 0 posts DKID to dKDelete, and any other type posts ID to
 * dwClose. Both send DWID, DWLX and USER.
 */
package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.cache.CacheMode

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.UnitDetilsModel

class ShowHandleCardScope(private val activity: FileCardManagementActivity, private val type: Int, private val model: UnitDetilsModel.DataModel.ListModel) {
    suspend fun execute(scope: CoroutineScope) {
        val url=if(type==0){
            "r1/mobile/bjddw/dkgl/dKDelete"
        }else{
            "r1/mobile/bjddw/dkgl/dwClose"
        }
        // The caller's CoroutineExceptionHandler, which may be null, becomes the request uid.
        val uid = scope.coroutineContext[CoroutineExceptionHandler]
        // The SupervisorJob replaces the scope's job as parent, so the request is not that job's
        // child. await still suspends until it ends and rethrows its failure.
        scope.async(Dispatchers.IO + SupervisorJob()) {
            ShowHandleCardRequest(false, url, null, uid, CacheMode.HTTP) {
                param("DWID", activity.id)
                param(if (type == 0) "DKID" else "ID", model.ID)
                param("DWLX", model.TYPE)
                param("USER", Utility.user_selstion())
            }.execute(this)
        }.await()
    }

}
