/*
 * Holds one page of personnel records, with the page's position, size and totals beside the entry
 * list, which may be null while every other field is required.
 */
package net.quarelin.hes.model

data class PersonnelNumModel(
    val firstPage: Boolean,
    val lastPage: Boolean,
    val list: List<Info>?,
    val pageNumber: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
) {
    /**
     * One personnel entry holds identity, organisation and department ids, regional codes from
     * province down to village, and supervised-area fields, all declared non-null.
     */
    data class Info(
        val CITYCODE: String,
        val DEPTID: Int,
        val DEPT_CODE: String,
        val DISTRICTCODE: String,
        val GJ_USERID: String,
        val ID: Int,
        val IDCARD: String,
        val ORGID: Int,
        val ORGNAME: String,
        val ORG_CODE: String,
        val PHOTO: String,
        val PROVINCECODE: String,
        val SUPERVISE_AREA_GUID: String,
        val SUPERVISE_AREA_SNAME: String,
        val SUPERVISE_TYPE: String,
        val TOWNCODE: String,
        val USERFULLNAME: String,
        val USERLEVEL: String,
        val USERNAME: String,
        val VILLAGECODE: String
    )
}
