package net.quarelin.hes.model

/**
 * 法律法规的内容
 */
data class LawTypeDetailsModel(
    val CFCS: String,
    val CFCX: String,
    val CLNR: String,
    val CLYJ: String,
    val DELETETIME: String,
    val DXYJ: String,
    val ISDELETED: Int,
    val JCDL: String,
    val JCDLID: String,
    val JCNR: String,
    val JCNRID: String,
    val JCXL: String,
    val JCXLID: String,
    val JCZL: String,
    val JCZLID: String,
    val JCZZL: String,
    val JCZZLID: String,
    val JDJCNR: String,
    val JDJCNRBM: String,
    val JDYJ: String,
    val LRSJ: String,
    val PZ: String,
    val PZID: String,
    val QTCL: String,
    val SXSJ: String,
    val SYDWLB: String,
    val WFSS: String,
    val WFSSBM: String,
    val WFXW: String,
    val WFXWBM: String,
    val WFXWID: String,
    val XZCFJD: String
)
