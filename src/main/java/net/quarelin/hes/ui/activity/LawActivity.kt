/*
 * Lets the user pick law entries from one of three search tabs and returns the chosen rows to the
 * calling screen as separator-joined strings. The JCKLX value from the launching intent is passed
 * on to each tab's fragment. When a "show_type_details" event arrives, the entry's details are
 * fetched from the server, turned into an HTML page and shown in a dialog. On save, only the rows
 * selected in the visible tab are read; each field is joined into its own string with "⊿" between
 * rows, and all of them are set as the activity result before it finishes.
 */
package net.quarelin.hes.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.drake.channel.receiveEvent
import com.drake.channel.sendTag
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.bundle
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityLawBinding
import net.quarelin.hes.model.LawModel
import net.quarelin.hes.model.LawTypeDetailsModel
import net.quarelin.hes.ui.adapter.DocManageViewPageAdapter
import net.quarelin.hes.ui.fragment.LawKeyWordFragment
import net.quarelin.hes.ui.fragment.LawOrganizationFragment
import net.quarelin.hes.ui.fragment.LawTypeFragment
import net.quarelin.hes.ui.fragment.dialog.LawDetailsDialog
import net.quarelin.hes.utils.component.net.utils.jsonData

class LawActivity : BaseToolbarActivity<ActivityLawBinding>(R.layout.activity_law) {

    /**
     * Read from the launching intent's extras, with "" as the default when the key is missing; the
     * same value goes to all three fragments.
     */
    private val JCKLX: String by bundle("")


    override fun initView() {
        title = "法律法规"

        // Gives the layout this activity as its v variable, so views that bind their clicks
        // through it end up in onClick below.
        binding!!.v = this
        // The first child of the TabLayout is the strip that holds the tab views;
        // SHOW_DIVIDER_MIDDLE draws the divider between tabs only, not before the first or after
        // the last.
        val linearLayout = binding!!.tablayout.getChildAt(0) as LinearLayout
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_tablayot)
        linearLayout.dividerDrawable = drawable
        binding!!.tablayout.setupWithViewPager(binding!!.viewPager)
        // The order of this array must match the titles list, because save() uses the selected tab
        // position as the index into the adapter's items.
        val fragments = arrayOf(
            LawKeyWordFragment().apply {
                arguments = bundleOf("JCKLX" to JCKLX)
            }, LawOrganizationFragment().apply {
                arguments = bundleOf("JCKLX" to JCKLX)
            },
            LawTypeFragment().apply {
                arguments = bundleOf("JCKLX" to JCKLX)
            }
        )
        val titles = listOf("关键词查询", "本机构查询", "类型查询")
        binding!!.viewPager.adapter = DocManageViewPageAdapter(supportFragmentManager, fragments.asList(), titles)
        // With only three pages, a limit of 3 keeps every page alive, so each fragment keeps its
        // state while the user switches tabs.
        binding!!.viewPager.offscreenPageLimit = 3

    }

    override fun initData() {
        // Show the details dialog for the law item whose WFXWID arrives with this event
        receiveEvent<String>("show_type_details") {
            // The request runs in a coroutine with a loading dialog, and the details dialog opens
            // only after await() has returned the parsed model.
            scopeDialog {
                val details = Post<LawTypeDetailsModel>("mobile/YWGF_QUERY") {
                    // The request body is JSON whose single WFXWID key holds the string carried by
                    // the event.
                    jsonData("WFXWID" to it)
                }.await()
                LawDetailsDialog().apply {
                    // The dialog gets the finished HTML text under the "law_details" key.
                    arguments = bundleOf("law_details" to getTypeDetails(details))
                }.show(supportFragmentManager, "law_details")
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_cancel -> {
                "cancel_selected".sendTag()
            }
            R.id.tv_save -> {
                // 确定
                save()
            }
        }
    }

    private fun save() {
        // Only the fragment of the tab shown now is read, so rows ticked in other tabs are not
        // returned.
        val myadapter = binding!!.viewPager!!.adapter as DocManageViewPageAdapter
        val fragment =
            myadapter.getItem(binding!!.tablayout.selectedTabPosition)
        // Stays null when the current page is none of the three fragment types, and that case
        // falls into the error toast below.
        var selectedLawData: MutableList<LawModel.DataList>? = null
        when (fragment) {
            is LawKeyWordFragment -> {
                selectedLawData = ArrayList()
                selectedLawData.addAll(fragment.getSelectedData())
            }
            is LawOrganizationFragment -> {
                selectedLawData = ArrayList()
                selectedLawData.addAll(fragment.getSelectedData())
            }
            is LawTypeFragment -> {
                selectedLawData = ArrayList()
                selectedLawData.addAll(fragment.getSelectedData())
            }
        }
        // With no selection, an error message is shown and the method returns without setting a
        // result or finishing.
        if (selectedLawData == null || selectedLawData.size == 0) {
            toast(resources.getString(R.string.ywgferror02))
            return
        }

        // There is one buffer per result extra, and all nine are filled in the same pass over the
        // rows.
        val jcnrText = StringBuffer()
        val wfxwText = StringBuffer()
        val dxyjText = StringBuffer()
        val jdyjText = StringBuffer()
        val jcnridText = StringBuffer()
        val wfxwidText = StringBuffer()
        val wfxwbmText = StringBuffer()
        val clyjText = StringBuffer()
        val clnrText = StringBuffer()
        // For n rows, each buffer gets exactly n - 1 separators. Example: three rows with JCNR
        // values "a", "" and "c" give "a⊿⊿c".
        for (i in selectedLawData.indices) {
            val data = selectedLawData[i]
            // A row whose field is empty still gets its separator, as an empty entry, so the
            // entries of every extra stay at the same positions. Example: if row 1 has no JCNR,
            // the "jcnr" extra starts with an empty entry, matching the first "wfxwid" entry.
            if (data.JCNR.isNotEmpty()) {
                jcnrText.append(data.JCNR)
            }
            // The separator is left off only after the last row.
            if (i != selectedLawData.size - 1) {
                jcnrText.append("⊿")
            }
            if (data.WFXW.isNotEmpty()) {
                // Numbering uses the row's position in the whole selection, not a count of the
                // values written. Example: if row 2 has no WFXW, the text reads "1.a⊿⊿3.c".
                val index: String = String.format("%s.", i + 1)
                wfxwText.append(index)
                wfxwText.append(data.WFXW)
            }
            if (i != selectedLawData.size - 1) {
                wfxwText.append("⊿")
            }
            if (data.DXYJ.isNotEmpty()) {
                dxyjText.append(data.DXYJ)
            }
            if (i != selectedLawData.size - 1) {
                dxyjText.append("⊿")
            }
            if (data.JDYJ.isNotEmpty()) {
                jdyjText.append(data.JDYJ)
            }
            if (i != selectedLawData.size - 1) {
                jdyjText.append("⊿")
            }
            if (data.CLYJ.isNotEmpty()) {
                clyjText.append(data.CLYJ)
            }
            if (i != selectedLawData.size - 1) {
                clyjText.append("⊿")
            }
            if (data.CLNR.isNotEmpty()) {
                clnrText.append(data.CLNR)
            }
            if (i != selectedLawData.size - 1) {
                clnrText.append("⊿")
            }
            if (data.JCNRID.isNotEmpty()) {
                jcnridText.append(data.JCNRID)
            }
            if (i != selectedLawData.size - 1) {
                jcnridText.append("⊿")
            }
            if (data.WFXWID.isNotEmpty()) {
                wfxwidText.append(data.WFXWID)
            }
            if (i != selectedLawData.size - 1) {
                wfxwidText.append("⊿")
            }
            if (data.WFXWBM.isNotEmpty()) {
                wfxwbmText.append(data.WFXWBM)
            }
            if (i != selectedLawData.size - 1) {
                wfxwbmText.append("⊿")
            }

        }
        // WFXW text goes under "result" and WFXWBM under the upper-case "WFXWBM"; every other
        // field uses its lower-case name as the key.
        val returnData = Intent()
        returnData.putExtra("result", wfxwText.toString())
        returnData.putExtra("jcnr", jcnrText.toString())
        returnData.putExtra("dxyj", dxyjText.toString())
        returnData.putExtra("clyj", clyjText.toString())
        returnData.putExtra("jdyj", jdyjText.toString())
        returnData.putExtra("clnr", clnrText.toString())
        returnData.putExtra("jcnrid", jcnridText.toString())
        returnData.putExtra("wfxwid", wfxwidText.toString())
        returnData.putExtra("WFXWBM", wfxwbmText.toString())

        // Sets the result before finish(), so the caller receives RESULT_OK together with these
        // extras.
        setResult(Activity.RESULT_OK, returnData)
        finish()
    }

    /**
     * JCDL always becomes the centered heading, even when it is empty. Every other field adds a
     * block only when it is non-empty: a bold label, a line break, the value, then two breaks.
     * Blocks appear in the fixed order of the checks below.
     */
    private fun getTypeDetails(data: LawTypeDetailsModel): String {
        val html = StringBuffer()
        html.append("<html")
            .append("><head><title><center><h3>")
            .append("<font color= '#303133'>").append(data.JCDL).append("</font>")
            .append("</h3></center></title></head><body>")
        // Example: if only JCZL and WFXW have text, the body holds just those two blocks, with
        // JCZL first.
        if (data.JCZL.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("检查中类：")
                .append("</b><br/>")
                .append(data.JCZL)
                .append("</font><br/><br/>")
        }
        if (data.JCXL.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("检查小类：")
                .append("</b><br/>")
                .append(data.JCXL)
                .append("</font><br/><br/>")
        }
        if (data.JCNR.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("检查内容：")
                .append("</b><br/>")
                .append(data.JCNR)
                .append("</font><br/><br/>")
        }
        if (data.WFXW.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("违法行为：")
                .append("</b><br/>")
                .append(data.WFXW)
                .append("</font><br/><br/>")
        }
        if (data.DXYJ.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("定性依据：")
                .append("</b><br/>")
                .append(data.DXYJ)
                .append("</font><br/><br/>")
        }
        if (data.JDYJ.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("监督意见：")
                .append("</b><br/>")
                .append(data.JDYJ)
                .append("</font><br/><br/>")
        }
        if (data.CLYJ.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("处理依据：")
                .append("</b><br/>")
                .append(data.CLYJ)
                .append("</font><br/><br/>")
        }
        if (data.CLNR.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("处理内容：")
                .append("</b><br/>")
                .append(data.CLNR)
                .append("</font><br/><br/>")
        }
        if (data.CFCX.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("处罚程序：")
                .append("</b><br/>")
                .append(data.CFCX)
                .append("</font><br/><br/>")
        }
        if (data.XZCFJD.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("行政处罚金额：")
                .append("</b><br/>")
                .append(data.XZCFJD)
                .append("</font><br/><br/>")
        }
        if (data.SYDWLB.isNotEmpty()) {
            html.append("<font color= '#303133'>")
                .append("<b>")
                .append("适用类别：")
                .append("</b><br/>")
                .append(data.SYDWLB)
                .append("</font><br/><br/>")
        }
        // Closes the body and html tags that were opened in the header part above.
        return html.append("</body></html>").toString()
    }
}
