/*
 * Process-wide holder of the logged-in user. Every field starts as "" and is filled only when
 * saveLogin runs, so anything read before login is an empty string.
 */
package net.quarelin.hes.model

/**
 * 当前登录用户，登录成功后由Login用LOGIN的返回填入。
 */
object UserModel {
    var userId = ""
    var userName = ""
    var userFullName = ""
    var password = ""
    var jobNumber = ""
    var orgId = ""
    var orgName = ""
    var avatar = ""
    var signature = ""
    var level = ""
    var guid = ""
    var guidVillage = ""
    var addressId = ""
    var countryId = ""
    var orgPhotoUrl = ""
    var orgPhotoUrl1 = ""

    /**
     * Copies the login response field by field. Numeric IDs go through toString, and password is
     * left as it was.
     */
    fun saveLogin(model: LoginModel) {
        userId = model.ID.toString()
        userName = model.USERNAME
        userFullName = model.USERFULLNAME
        jobNumber = model.JOBNUMBER
        orgId = model.ORGID.toString()
        orgName = model.ORGNAME
        avatar = model.PHOTO
        signature = model.E_SIGNPHOTO
        level = model.LEVEL
        guid = model.GUID.toString()
        guidVillage = model.GUID_SELECTED
        addressId = model.ADDRCODE
        countryId = model.GJ_USERID
        orgPhotoUrl = model.ORGPATH
        orgPhotoUrl1 = model.ORGPATH_1
    }
}
