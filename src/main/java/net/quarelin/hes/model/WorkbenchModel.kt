/*
 * Describes a workbench menu node with its child entries, and maps each child's icon string to a
 * drawable resource id. The two lookup methods are independent: each compares the same icon field
 * against its own fixed key set and falls back to a default drawable for any unknown or empty key.
 * A key from one set therefore returns the other method's default.
 */
package net.quarelin.hes.model

import net.quarelin.hes.R

/**
 * itemType and itemcode are typed Any, so callers must check their runtime type before using them.
 */
data class WorkbenchModel(val check: Boolean,
                          val children: List<Children>,
                          val href: String,
                          val icon: String,
                          val id: String,
                          val itemType: Any,
                          val itemcode: Any,
                          val name: String,
                          val noCheck: Boolean,
                          val open: Boolean,
                          val parent: Boolean,
                          val pid: String) {


  /**
   * The nested children field is typed Any, so entries below this level carry no typed structure.
   */
  data class Children(val check: Boolean,
                      val children: Any,
                      val href: String,
                      val icon: String,
                      val id: String,
                      val itemType: Any,
                      val itemcode: Any,
                      val name: String,
                      val itemdesc: String,
                      val itemclass: String,
                      val noCheck: Boolean,
                      val open: Boolean,
                      val parent: Boolean,
                      val pid: String){
    // 选项顶部资源
    fun getOptionTopIcon():Int{
      // Matching is exact and case-sensitive, so "IC_workbench_top_statistics" reaches else. The
      // else branch returns the same drawable as the card management case, so an unknown key and
      // that key look identical.
      return when(icon){
        "ic_workbench_top_statistics"->{
          R.drawable.ic_workbench_top_statistics
        }
        "ic_workbench_top_performance"->{
          R.drawable.ic_workbench_top_performance
        }
        "ic_workbench_top_card_management"->{
          R.drawable.ic_workbench_top_card_management
        }
        else->{
          R.drawable.ic_workbench_top_card_management
        }
      }
    }
    fun getOptionChildIcon():Int{
      // Keys do not match their drawable names: "ic_home_grdagl" yields
      // ic_workbench_personal_file, so renaming a drawable never requires changing the key.
      return when(icon){
        "ic_home_grdagl"->{
          R.drawable.ic_workbench_personal_file
        }
        "ic_home_wzxydk"->{
          R.drawable.ic_workbench_unqualified_medical
        }
        "ic_sekuai_y"->{
          R.drawable.ic_workbench_special_action
        }
        "ic_home_ybaj"->{
          R.drawable.ic_workbench_about_instrument
        }
        "ic_home_zhaj"->{
          R.drawable.ic_workbench_unqualified_unit
        }
        "ic_home_zxxd"->{
          R.drawable.ic_workbench_check_situation
        }
        "ic_home_gjssj"->{
          R.drawable.ic_workbench_random
        }
        "ic_home_ywcjd"->{
          R.drawable.ic_workbench_supervision_unit
        }else->{
        // 默认使用不合格单位的图标
        R.drawable.ic_workbench_unqualified_unit
      }
      }
    }
  }
}
