/*
 * Models a paged query response: MSG, CODE and the paging counts are kept as Strings, alongside a
 * list of company entity rows. Each DataList row keeps every field as a raw String. The only
 * behaviour turns JJLXDM into a label through two resource arrays.
 */
package net.quarelin.hes.model

import net.quarelin.hes.R
import net.quarelin.hes.mainpage.utils.Utility

data class QueryConpanyEntityInfoModel(val MSG: String,
                                       val CODE: String,
                                       val pageNumber: String,
                                       val firstPage: String,
                                       val lastPage: String,
                                       val totalPage: String,
                                       val totalRow: String,
                                       val pageSize: String,
                                       val list: List<DataList>) {
    data class DataList(val CREATORID: String,
                        val ZCDZGUID: String,
                        val BUSADDR: String,
                        val BUSADDCODE: String,
                        val GUID: String,
                        val JJLXDM: String,
                        val SFZJLX: String,
                        val BJDDW: String,
                        val TYSHXYDM: String,
                        val CREATORFULLNAME: String,
                        val FDDBR: String,
                        val ZZJGDM: String,
                        val DWID: String,
                        val CREATETIME: String,
                        val TYPE: String,
                        val ZJHM: String){
        // Maps the economic type code to its display label
        fun getEconomicType(): String {
            // Finds JJLXDM's index in jjlx_v, then reads jjlx_k at that same index, so the two
            // arrays must stay parallel in length and order.
            return Utility.SearchStringArrayValue(R.array.jjlx_k,
                    Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v, JJLXDM))
        }
    }
}
