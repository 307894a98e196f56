/*
 * Fills the workbench screen's two lists from a single menu request. The top list shows colored
 * tiles, and the option list shows groups, each with its own nested list of child items. Each
 * refresh POSTs the current user id and parses the reply as a list of WorkbenchModel groups. The
 * children of every group named TOP go to the tile list, and the remaining groups go to the option
 * list. Tapping a tile or a child opens the Activity whose class name is in its href.
 */
package net.quarelin.hes.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentWorkbenchBinding
import net.quarelin.hes.databinding.ItemWorkbenchOptionBinding
import net.quarelin.hes.databinding.ItemWorkbenchTopBinding
import net.quarelin.hes.model.UserModel
import net.quarelin.hes.model.WorkbenchModel

/**
 * 工作台首页
 */
class WorkbenchFragment : BaseFragmentKT<FragmentWorkbenchBinding>(R.layout.fragment_workbench) {

    override fun initView() {
        binding.rvTop.setup {
            addType<WorkbenchModel.Children>(R.layout.item_workbench_top)
            onBind {
                val binding = getBinding<ItemWorkbenchTopBinding>()
                val model = getModel<WorkbenchModel.Children>()
                // Tiles alternate backgrounds by position, so positions 0, 2, 4 use the left
                // drawable and positions 1, 3 use the right one.
                if (adapterPosition % 2 == 0) {
                    binding.ivBg.background =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.bg_workbench_left)
                } else {
                    binding.ivBg.background =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.bg_workbench_right)
                }
                // 设置图标背景色
                // mutate() gives this tile its own drawable state: drawables from the same resource
                // share it, and setColor would otherwise recolor every tile.
                val drawable = binding.ivBg.background.mutate() as GradientDrawable
                // The default is set first; a valid item color below replaces it.
                drawable.setColor(Color.parseColor("#5098f4"))
                // Only the 7-character form like "#1a2b3c" is tried, so "#abc" or "#ff1a2b3c" keep
                // the default color. A value like "#zzzzzz" passes this check, but parseColor
                // throws and the catch keeps the default.
                if (model.itemdesc.length == 7 && model.itemdesc.subSequence(0, 1) == "#") {
                    try {
                        // 设置为有效的颜色值
                        drawable.setColor(Color.parseColor(model.itemdesc))
                    } catch (e: Exception) {
                        // 忽略错误并保持默认背景色
                        e.printStackTrace()
                    }
                }
                onClick(R.id.root) {
                    // The model is read by adapterPosition when the tap happens, not captured when
                    // the row was bound.
                    val href = getModel<WorkbenchModel.Children>(adapterPosition).href
                    // href must be a fully qualified Activity class name; if it cannot be loaded,
                    // the tap does nothing.
                    val target = try { Class.forName(href) } catch (e: ClassNotFoundException) { return@onClick }
                    startActivity(Intent(requireActivity(), target))
                }
            }
        }

        binding.rvOption.setup {
            addType<WorkbenchModel>(R.layout.item_workbench_option)
            // The nested adapter is configured once per created row holder, so rebinding a
            // recycled row reuses it.
            onCreate {
                val rvOptionChild = getBinding<ItemWorkbenchOptionBinding>().rvOptionChild
                rvOptionChild.setup {
                    addType<WorkbenchModel.Children>(R.layout.item_workbench_option_child)
                    onClick(R.id.root) {
                        val href = getModel<WorkbenchModel.Children>(adapterPosition).href
                        val target = try { Class.forName(href) } catch (e: ClassNotFoundException) { return@onClick }
                        startActivity(Intent(requireActivity(), target))
                    }
                }
            }
            onBind {
                val rvOptionChild = getBinding<ItemWorkbenchOptionBinding>().rvOptionChild
                // Each bind replaces the inner list with this group's children.
                rvOptionChild.setModels(getModel<WorkbenchModel>(adapterPosition).children)
            }
        }

        binding.pager.onRefresh {
            // scope runs the request in a coroutine tied to the pager, and the refresh() call
            // after onRefresh triggers the first load.
            scope {
                val data = Post<String>("r1/mobile/getSysMenuListByUserid?") {
                    param("USERID", UserModel.userId)
                }.await()
                // For a List type Gson builds an ArrayList, so the iterator's remove below is
                // supported.
                val modelData: MutableList<WorkbenchModel> = Gson().fromJson(
                    data,
                    TypeToken.getParameterized(List::class.java, WorkbenchModel::class.java).type
                )

                // 数据拆分成 最近使用（top） 菜单（options） 剩下的
                val topList = ArrayList<WorkbenchModel.Children>()
                // The explicit iterator allows groups to be removed during the loop, which a
                // for-each loop would reject. If several groups are named TOP, their children are
                // joined in reply order.
                val iterator = modelData.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // The match ignores case, so "top" or "Top" count too.
                    if (next.name.toUpperCase(Locale.getDefault()) == "TOP") {
                        topList.addAll(next.children)
                        iterator.remove()
                    }
                }

                binding.rvTop.setModels(topList)
                binding.rvOption.setModels(modelData)
            }
        }.refresh()
    }

    /**
     * Loading is driven only by the refresh set up in initView.
     */
    override fun initData() {}

}
