/*
 * Uploads one local image for the unit and shows it once it is stored. The code first asks the
 * server for a storage path, then uploads the file there through M_OSSTask. In the upload callback
 * it saves that path as a unit resource, asks for a viewable URL, stores the URL in the matching
 * field and loads it into the matching image view. type picks the slot: 0, 1 or 2 map to IMG_1,
 * IMG_2 and IMG_3, and any other value is saved as IMG_3 without updating a view.
 */
package net.quarelin.hes.ui.activity

import cn.quarelin.library.framework.M_Callable
import cn.quarelin.library.services.M_OSSTask
import cn.quarelin.library.services.M_OkHttp

import net.quarelin.hes.R
import net.quarelin.hes.model.UserModel
import net.quarelin.hes.utils.loadImgCorner

import org.json.JSONObject

import java.net.URLEncoder

/**
 * 主页面扩展方法：上传单张图片并保存为单位资源，成功后刷新对应的图片。
 */
internal fun FileCardManagementActivity.uploadPhotoFile(type: Int, path: String) {
    // 先申请上传路径
    val jsonObject = JSONObject(M_OkHttp.invoke(
        String.format(
            getString(R.string.webservice_app) + "tyy/object/getPath?DEBUG=true&ADDRCODE=%s&LEVEL=4&FILETYPE=JPG&PATHTYPE=UNITS",
            URLEncoder.encode(UserModel.addressId, "UTF-8")
        )
    ))
    // 上传到对象存储
    M_OSSTask(this, false, object : M_Callable() {
        override fun CallBack(vararg callBack_Para: String) {
            // Only a first callback argument of "000" goes on. Any other result ends here with
            // nothing saved or shown.
            if (callBack_Para[0] == "000") {
                val saveData = JSONObject()
                // A type outside 0 to 2 writes the IMG_3 slot on the server, but the when below
                // then updates no field or view.
                val picType = when (type) {
                    0 -> "IMG_1"   // 门店照片
                    1 -> "IMG_2"   // 营业执照
                    2 -> "IMG_3"   // 卫生许可证
                    else -> "IMG_3"
                }
                // The stored value is the storage PATH from the first request, not a URL.
                // optString yields "" when PATH is missing.
                saveData.put(picType, jsonObject.optString("PATH", ""))
                saveData.put("USERNAME", UserModel.userName)
                saveData.put("ORGID", UserModel.orgId)
                saveData.put("ORGNAME", UserModel.orgName)
                saveData.put("GUID", UserModel.addressId)
                saveData.put("BUS_ID", id)
                saveData.put("BUS_TYPE", "T_YW_DWXXINFO")
                // The whole save object is URL-encoded into the DATA query parameter.
                val json = JSONObject(M_OkHttp.invoke(
                    String.format(
                        getString(R.string.webservice_app) + "mobile/RESOURCES_SAVE?DATA=%s",
                        URLEncoder.encode("$saveData", "UTF-8")
                    )
                ))
                // A CODE other than "000" stops here, before any URL is requested.
                if (json.getString("CODE") == "000") {
                    // 申请可访问的URL
                    val path_Json = JSONObject(M_OkHttp.invoke(
                        String.format(
                            getString(R.string.url_get_Tyyserver) + "%s",
                            URLEncoder.encode(jsonObject.optString("PATH", ""), "UTF-8")
                        )
                    ))
                    // The URL is requested with the same PATH that was uploaded and saved. The
                    // field and the view change only when this second call also returns "000".
                    if (path_Json.optString("CODE", "") == "000") {
                        val url = path_Json.optString("URL", "")
                        when (type) {
                            0 -> {
                                // 门店照片
                                storePhotosUrl = url
                                binding.ivStorePhotos.loadImgCorner(storePhotosUrl, null, 2)
                            }
                            1 -> {
                                // 营业执照
                                businessLicenseUrl = url
                                binding.ivBusinessLicense.loadImgCorner(businessLicenseUrl, null, 2)
                            }
                            2 -> {
                                // 卫生许可证
                                healthPermitsUrl = url
                                binding.ivHealthPermits.loadImgCorner(healthPermitsUrl, null, 2)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }).putObject(jsonObject.optString("PATH", ""), path)
}
