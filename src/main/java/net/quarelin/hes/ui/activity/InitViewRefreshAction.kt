/*
 * Refresh callback for a StateLayout that, inside the layout's scope, posts the activity id to
 * fetch unit details. It pushes DATA into the binding, the file-type list, the images and
 * oldDataProcessing, then adjusts the list footer by size. Any failure goes to
 * InitViewErrorAction.
 */
package net.quarelin.hes.ui.activity

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.statelayout.StateLayout
import net.quarelin.hes.model.UnitDetilsModel

internal class InitViewRefreshAction(private val activity: FileCardManagementActivity) :
    (StateLayout, Any?) -> Unit {
    override fun invoke(it: StateLayout, tag: Any?) {
        it.scope {
            val result = Post<UnitDetilsModel>("r1/mobile/bjddw/dwgl/findConpanyAllInfoById") {
                param("ID", activity.id)
            }.await()
            activity.binding.m = result.DATA
            activity.unitModel = result.DATA
            activity.binding.rvFileType.models = result.DATA.LIST
            activity.loadImages(result.DATA.IMAGELIST)
            activity.oldDataProcessing(result.DATA)

            // 根据列表数量添加或移除底部
            activity.binding.rvFileType.run {
                bindingAdapter.run {
                    when {
                        // For example, 13 or more items remove footer 0, while 12 items add it.
                        result.DATA.LIST.size >= 13 -> {
                            removeFooter(0)
                        }
                        result.DATA.LIST.size < 13 -> {
                            // Checked so that repeated refreshes with short lists do not stack
                            // extra footers.
                            if (footerCount == 0){
                                addFooter(0)
                            }
                        }
                    }
                }
            }
        }.catch(InitViewErrorAction(it))
    }
}
