/*
 * Holds one page of records with paging counters and a CODE and MSG pair, where each record in
 * list is a DataModel. DataModel keeps raw code fields and turns some of them into display values:
 * Chinese labels chosen from fixed string codes, a mipmap icon id, and a title looked up in two
 * resource string arrays through getApp(). None of the helpers change state, so they can be called
 * in any order. Only getCardTitle needs the application from getApp() to be reachable.
 */
package net.quarelin.hes.model

import net.quarelin.hes.R
import net.quarelin.hes.utils.getApp

data class SuperviseModel(
    val CODE: String,
    val MSG: String,
    val firstPage: Boolean,
    val lastPage: Boolean,
    val list: List<DataModel>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
) {
    /**
     * One record of the page. WJ_DWID is typed Any, so this class does not fix its shape.
     */
    data class DataModel(
        val BJDDW: String,
        val BUS_ADDR: String,
        val BUS_ID: String,
        val BUS_TYPE: String,
        val CCYWGFID: String,
        val CFCX: String,
        val DKLX: String,
        val DSP_LEVEL: Int,
        val DSP_LX: String,
        val DSP_ORGID: Int,
        val DSP_ORGNAME: String,
        val DSP_USERID: String,
        val DSP_USERNAME: String,
        val DSP_USERZH: String,
        val DSP_ZT: Int,
        val FDDBR: String,
        val FROMSYSTEM: String,
        val GJ_DWID: String,
        val GJ_JCKID: String,
        val HISTORY_TYPE: String,
        val ID: Int,
        val IDCARD: String,
        val ISDELETED: Int,
        val JCKID: Int,
        val JCKLX: String,
        val JD_SPR_DATE: String,
        val JD_SPR_ORGCODE: String,
        val JD_SPR_ORGGUID: String,
        val JD_SPR_ORGID: String,
        val JD_SPR_ORGNAME: String,
        val JD_SPR_USERID: String,
        val JD_SPR_USERNAME: String,
        val JD_SPR_USERZH: String,
        val LRSJ: String,
        val MISSTYPE: String,
        val QX_SPR_DATE: String,
        val QX_SPR_ORGCODE: String,
        val QX_SPR_ORGGUID: String,
        val QX_SPR_ORGID: String,
        val QX_SPR_ORGNAME: String,
        val QX_SPR_USERID: String,
        val QX_SPR_USERNAME: String,
        val QX_SPR_USERZH: String,
        val RWZPUSERNAMES: String,
        val RWZPUSERNUMBERS: String,
        val RWZPUSERS: String,
        val SFCZWF: String,
        val SPCS: Int,
        val SPSJ: String,
        val SPYJ: String,
        val SPZT: String,
        val SQR_LEVEL: String,
        val SQR_ORGCODE: String,
        val SQR_ORGGUID: String,
        val SQR_ORGID: String,
        val SQR_ORGNAME: String,
        val SQR_USERID: Int,
        val SQR_USERNAME: String,
        val SQR_USERZH: String,
        val TITLE: String,
        val WJ_CCKID: String,
        val WJ_DKID: Int,
        val WJ_DWID: Any,
        val WJ_JCKID: String,
        val WS_CFJDSID: String,
        val WS_JAWSID: String,
        val WS_JDYJSID: String,
        val WS_LAWSID: String,
        val WS_XCBLID: String,
        val WS_XWBLID: String,
        val XC_RWLX: String,
        val XGSJ: String,
        val ZCDZ: String,
        val ZCDZGUID: String,
        val ZFXH: String
    ) {
        //巡查内容
        fun getXcnr(): String {
            var xcnr = ""
            // Only the exact string "1" gives the new-record label. Any other value, including
            // empty, gives the modification label.
            if (DSP_LX == "1")
                xcnr = "新增巡查记录"
            else
                xcnr = "修改巡查记录"
            return xcnr
        }

        //巡查状态
        fun getXczt(): String {
            var xczt = ""
            // Codes are compared as strings, so only "5" and "6" pick the community and street
            // labels. Anything else, such as "05" or empty, falls to the other label.
            if (SQR_LEVEL == "5"){
                xczt = "社区巡查"
            }else if(SQR_LEVEL == "6"){
                xczt = "街道巡查"
            }else{
                xczt = "其他巡查"
            }
            return xczt
        }

        //单位类型图标
        fun getDWlxImg(): Int {
            // Unlisted codes fall back to the zybyrdw icon. SHYYS and SJYYS share one icon, and
            // ZYJK maps to zyws.
            return when (JCKLX) {
                "XX" -> R.mipmap.xx
                "YL" -> R.mipmap.yl
                "CRB" -> R.mipmap.crb
                "CYJ" -> R.mipmap.cyj
                "FSZL" -> R.mipmap.fszl
                "GGCS" -> R.mipmap.ggcs
                "JHSY" -> R.mipmap.jhsy
                "XDCP" -> R.mipmap.xdcp
                "XYAQ" -> R.mipmap.xyaq
                "ZYJK" -> R.mipmap.zyws
                "SHYYS" -> R.mipmap.shyys
                "SJYYS" -> R.mipmap.shyys
                else -> R.mipmap.zybyrdw
            }
        }

        //卡片标题
        fun getCardTitle(): String {
            var arrayList = getApp().resources.getStringArray(R.array.dwlx_jck_coed)

            // If no code matches JCKLX, index stays 0 and the first type name is returned.
            var index = 0
            // The loop never stops early, so if a code appears more than once, its last position
            // wins.
            arrayList.forEachIndexed { i, s -> if (JCKLX == s) index = i }

            arrayList = getApp().resources.getStringArray(R.array.dwlx_jck_type)

            // The two arrays are read as parallel lists. For example, a JCKLX equal to the third
            // code gives index 2 and the third type name. A type array shorter than index + 1
            // would throw here.
            return arrayList[index]
        }

        //审批等级
        fun getXcLevel(): String {
            // The result is always one of four labels and never empty, since the else branch
            // covers every other Int.
            var XcLevel = ""
            // DSP_LEVEL is the approval stage; any value outside 2, 3 and 4 is shown as rejected.
            when(DSP_LEVEL){
                2 -> XcLevel = "审批完成"
                3 -> XcLevel = "区县审批中"
                4 -> XcLevel = "街道乡镇审批中"
                else -> XcLevel = "审批驳回"

            }
            return XcLevel
        }
    }
}
