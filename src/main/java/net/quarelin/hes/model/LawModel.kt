/*
 * Models one page of paged results as immutable data classes: the rows in list, plus paging
 * counters and a CODE and MSG pair.
 */
package net.quarelin.hes.model

/**
 * firstPage and lastPage are stored values, not derived from pageNumber and totalPage, so nothing
 * here keeps them consistent.
 */
data class LawModel(
    val CODE: String,
    val MSG: String,
    val firstPage: Boolean,
    val lastPage: Boolean,
    val list: List<DataList>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
) {
    /**
     * All row fields are non-null; ISDELETED is the only numeric one.
     */
    data class DataList(
        val CFCS: String,
        val CFCX: String,
        val CLNR: String,
        val CLYJ: String,
        val DXYJ: String,
        val ISDELETED: Int,
        val JCNR: String,
        val JCNRID: String,
        val JCXL: String,
        val JCXLID: String,
        val JDJCNR: String,
        val JDJCNRBM: String,
        val JDYJ: String,
        val LRSJ: String,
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
}
