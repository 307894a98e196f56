/*
 * Edits a pair of text templates for one record. The two fields are prefilled from intent extras,
 * and a submit click checks that neither is empty before posting both texts with the record's id
 * and type. The activity closes only when the response code is "000".
 */
package net.quarelin.hes.ui.activity

import android.view.View
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.bundle
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityLawOrganizationEditBinding
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.LawOrganizationEditModel

class LawOrganizationEditActivity :
    BaseToolbarActivity<ActivityLawOrganizationEditBinding>(R.layout.activity_law_organization_edit) {

    /**
     * Bundle delegates read intent extras by property name; JDYJ and WFXW only prefill the fields,
     * while WFXWID and TYPE are only sent back in the request.
     */
    private val JDYJ by bundle<String>()
    private val WFXW by bundle<String>()
    val WFXWID by bundle<String>()
    val TYPE by bundle<String>()
    override fun initView() {
        setTitle("法律法规")
        binding.v = this
        binding.etSupervision.setText(JDYJ)
        binding.etScene.setText(WFXW)
    }

    override fun initData() {

    }

    private fun sendModifyOffenUseWordHttp() {
        // Only isEmpty is checked, so whitespace-only text still passes; either empty field stops
        // before any request.
        if (binding.etSupervision.text.toString().isEmpty()) {
            toast("监督意见模板不能为空!!!")
            return
        }
        if (binding.etScene.text.toString().isEmpty()) {
            toast("现场笔录模板不能为空!!!")
            return
        }
        scopeDialog {
            val result = Post<LawOrganizationEditModel>("r1/gfyy/modifyOffenUseWord") {
                param("USER", Utility.user_selstion())
                param("WFXWID", WFXWID)
                param("JDYJCYY", binding.etSupervision.text.toString())
                param("WFSSCYY", binding.etScene.text.toString())
                param("TYPE", TYPE)
                param("FROMSYSTEM", "MB")
            }.await()
            // Any other code leaves the activity open without a message from here.
            if (result.CODE == "000") {
                toast(result.MSG)
                finish()
            }
        }

    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tv_submit) {
            sendModifyOffenUseWordHttp()
        }
    }
}
