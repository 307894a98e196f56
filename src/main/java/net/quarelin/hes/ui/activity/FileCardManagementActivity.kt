/*
 * Shows one unit's file cards (sub-cards) in a list and lets the user maintain, add, close or
 * delete them, and set three unit photos: store, business license and health permit. initView
 * parses the passed unit JSON, wires the list's click handlers and starts a refresh whose loading
 * step ends in oldDataProcessing, which fills cardTypeArr and the sub-card lists. Dialogs and the
 * list talk back through named channel events (check_card_type_event, replace_photo_event,
 * view_photo_event), which route into the gallery picker, the image viewer or card maintenance.
 * Photo picks return through onActivityResult with request codes 301–303, matched to slot indexes
 * 0–2.
 */
package net.quarelin.hes.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.drake.brv.listener.throttleClick
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.withArguments
import com.drake.tooltip.toast
import kotlinx.coroutines.job
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityFileCardManagementBinding
import net.quarelin.hes.files.t00.m01_dkgl_Activity
import net.quarelin.hes.files.util_single.getPhotoFromPhotoAlbum
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.img_Dialog
import net.quarelin.hes.model.PersonnelNumModel
import net.quarelin.hes.model.UnitDetilsModel
import net.quarelin.hes.model.UserModel
import net.quarelin.hes.ui.fragment.dialog.CheckCardTypeDialog
import net.quarelin.hes.ui.fragment.dialog.HandlePhotoDialog
import net.quarelin.hes.utils.LogUtils
import net.quarelin.hes.utils.px
import net.quarelin.hes.utils.toCheckTypeName
import net.quarelin.hes.utils.component.net.utils.formatToUrl
import net.quarelin.hes.utils.component.permission.permission
import org.json.JSONObject

class FileCardManagementActivity : BaseToolbarActivity<ActivityFileCardManagementBinding>(R.layout.activity_file_card_management) {
    /**
     * 传递过来的数据
     */
    internal val id: String by bundle()
    /**
     * Raw unit JSON from the "dwxx" extra; parsed in initView and also forwarded unchanged to card
     * maintenance.
     */
    private val unitInfoJson: String by bundle("dwxx")

    /**
     * 传递过来的数据转成JsonObject对象
     */
    internal lateinit var unitInfo: JSONObject

    /**
     * 网络请求的数据Model
     */
    internal lateinit var unitModel: UnitDetilsModel.DataModel

    /**
     * 单位等级
     */
    internal var medicalLevel = ""

    /**
     * 联点监督员的人数
     */
    internal var supervisorNum: Int = 0

    /**
     * 联点监督员的列表
     */
    internal var supervisorList = ""

    /**
     * 店面照片的地址
     */
    internal var storePhotosUrl = ""

    /**
     * 营业执照的地址
     */
    internal var businessLicenseUrl = ""

    /**
     * 卫生许可证的地址
     */
    internal var healthPermitsUrl = ""



    /**
     * 一些需要传递过去的数据
     */
    internal lateinit var daughterCardInfoList: Array<String>
    /**
     * Forwarded as "Qb_Arr_Ssjre"; being lateinit, it must be assigned before openCardMaintenance
     * runs, or reading it throws UninitializedPropertyAccessException.
     */
    internal lateinit var randomTaskList: Array<String>
    /**
     * Holds the latest dropdown so its own buttons and onPause can dismiss it.
     */
    private var popupWindow: PopupWindow? = null
    private var viewPhotoDialog: img_Dialog? = null
    /**
     * One display name per unitModel.LIST entry, in the same order; filled in oldDataProcessing
     * and indexed by the clicked position in startCardMaintenance.
     */
    private lateinit var cardTypeArr: Array<String>

    override fun initView() {
        setTitle("档卡管理")
        // JSONObject throws JSONException here if the passed extra is not valid JSON.
        unitInfo = JSONObject(unitInfoJson)
        LogUtils.d("日志", unitInfoJson)
        binding.v = this
        binding.rvFileType.setup {
            addType<UnitDetilsModel.DataModel.ListModel>(R.layout.item_file_card)
            // 右上角更多图标
            R.id.iv_more.onClick {
                showMoreDialog(getModel<UnitDetilsModel.DataModel.ListModel>(), findView(R.id.iv_more))
            }
            // 启动档卡维护
            R.id.cl_item.onClick {
                // modelPosition is the index later used into cardTypeArr.
                startCardMaintenance(getModel<UnitDetilsModel.DataModel.ListModel>(), modelPosition)
            }
            InitViewAdapterSetup(this@FileCardManagementActivity).invoke(this, it)
        }
        // The refresh loads the unit by id, then fills the model, the card list and the photos.
        binding.state.onRefresh(InitViewRefreshAction(this)).showLoading()
    }

    override fun initData() {
        // 申请相机、存储、定位等权限
        permission(
            this, arrayOf(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {}

        // 接收 档卡管理 --- 新建档卡 --- 选择子卡类型事件
        receiveEvent<String>("check_card_type_event") { event ->
            var key = ""
            // key becomes the index of the last name equal to the event, as a string; with no
            // match it stays "" and is still passed on. Example: an event matching the third entry
            // gives key "2".
            resources.getStringArray(R.array.m01_dwlx_name).forEachIndexed { index, s ->
                if (s == event) {
                    key = "$index"
                }
            }
            // "02" marks a new card, while list clicks open existing cards with "01".
            openCardMaintenance(key, "02")
        }

        // 接收 档卡管理 --- 图片 --- 替换事件
        receiveEvent<Int>("replace_photo_event") {
            // Slot indexes 0, 1, 2 map to request codes 301, 302, 303; any other value is ignored.
            when (it) {
                0 -> selectPhoto(301)
                1 -> selectPhoto(302)
                2 -> selectPhoto(303)
            }
        }

        // 接收 档卡管理 --- 图片 --- 查看事件
        receiveEvent<Int>("view_photo_event") {
            // A new dialog is created for each event and replaces the reference, so onPause
            // dismisses only the most recent one.
            viewPhotoDialog = img_Dialog(this@FileCardManagementActivity)
            viewPhotoDialog?.show()
            viewPhotoDialog?.setBitmap(
                when (it) {
                    // Same slot numbering as replace_photo_event; an unknown index passes an empty
                    // string.
                    0 -> storePhotosUrl
                    1 -> businessLicenseUrl
                    2 -> healthPermitsUrl
                    else -> ""
                }
            )
        }
    }

    /**
     * Dismissing here keeps the popup and image dialog from staying attached once the activity
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        popupWindow?.dismiss()
        viewPhotoDialog?.dismiss()
    }


    override fun onClick(v: View) {
        when (v.id) {
            // An empty slot opens the picker directly; a filled slot first offers the handle
            // dialog with its slot index.
            R.id.iv_store_photos -> if (storePhotosUrl.isEmpty()) selectPhoto(301) else showHandlePhotoDialog(0)
            R.id.iv_business_license -> if (businessLicenseUrl.isEmpty()) selectPhoto(302) else showHandlePhotoDialog(1)
            R.id.iv_health_permits -> if (healthPermitsUrl.isEmpty()) selectPhoto(303) else showHandlePhotoDialog(2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 301–303 are handled here; a cancelled pick or a result without a data URI uploads
        // nothing.
        when (requestCode) {
            301 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.data?.let { uri ->
                        val imgPath: String = getPhotoFromPhotoAlbum.getRealPathFromUri(this, uri)
                        uploadPhoto(imgPath, 0)
                    }
                }
            }
            302 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.data?.let { uri ->
                        val imgPath: String = getPhotoFromPhotoAlbum.getRealPathFromUri(this, uri)
                        uploadPhoto(imgPath, 1)
                    }
                }
            }
            303 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.data?.let { uri ->
                        val imgPath: String = getPhotoFromPhotoAlbum.getRealPathFromUri(this, uri)
                        uploadPhoto(imgPath, 2)
                    }
                }
            }
        }
    }

    /**
     * 下载展示图片
     */
    internal fun loadImages(list: List<UnitDetilsModel.DataModel.Image>) {
        // Only the first image entry is used; IMG_1, IMG_2 and IMG_3 fill store, license and
        // permit, and null or empty values are skipped.
        if (list.isNotEmpty()) {
            list[0].IMG_1?.let {
                if (it.isEmpty()) return@let
                formatToUrl(this, it, StorePhotosImageLoader(this))
            }
            list[0].IMG_2?.let {
                if (it.isEmpty()) return@let
                formatToUrl(this, it, BusinessLicenseImageLoader(this))
            }
            list[0].IMG_3?.let {
                if (it.isEmpty()) return@let
                formatToUrl(this, it, HealthPermitsImageLoader(this))
            }
        }
    }

    /**
     * 从相册选取照片
     */
    private fun selectPhoto(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, requestCode)
    }

    /**
     * 上传照片
     *
     * @param path 从相册返回的文件路径
     * @param type 照片的类型 0、1、2
     */
    private fun uploadPhoto(path: String, type: Int) {
        // uploadPhotoFile suspends inside a scope that shows a loading dialog while it runs.
        scopeDialog {
            uploadPhotoFile(type, path)
        }
    }

    /**
     * 档卡维护，启动档卡前的检测
     */
    internal fun startCardMaintenance(model: UnitDetilsModel.DataModel.ListModel, index: Int) {
        scopeDialog {
            // For user levels "4" and "5" the supervisor paging query runs first, and a totalPage
            // of zero or less shows the reminder toast.
            if (UserModel.level == "4" || UserModel.level == "5") {
                val num = Post<PersonnelNumModel>("r1/mobile/SUPERVISE_AREA_PAGING") {}.await()
                if (num.totalPage <= 0) toast("街道需要设置2名联点监督员，在首页我的---个人信息里面设置")
            }

            // A CRB card opens only if the unit has YLID (checked first) or else XYAQID, and a YL
            // or XYAQ card in LIST has a non-empty, non-"0" USERID with ISCHANGE 1. Example: YLID
            // set and a YL card with USERID "12", ISCHANGE 1 opens maintenance with "01"; when
            // YLID is set, the XYAQ branch is never tried.
            if (model.TYPE == "CRB") {
                if (unitInfo.optString("YLID", "").isNotEmpty()) {
                    unitModel.LIST.forEach {
                        if (it.TYPE == "YL" && it.USERID.isNotEmpty() && it.USERID != "0" && it.ISCHANGE == 1) {
                            openCardMaintenance(cardTypeArr[index], "01")
                        }
                    }
                } else if (unitInfo.optString("XYAQID", "").isNotEmpty()) {
                    unitModel.LIST.forEach {
                        if (it.TYPE == "XYAQ" && it.USERID.isNotEmpty() && it.USERID != "0" && it.ISCHANGE == 1) {
                            openCardMaintenance(cardTypeArr[index], "01")
                        }
                    }
                }
            } else {
                openCardMaintenance(cardTypeArr[index], "01")
            }
        }
    }

    /**
     * 开始检查
     */
    internal fun startCheck(model: UnitDetilsModel.DataModel.ListModel, index: Int) {
        // startCheckFor does the checking and launching inside a loading-dialog scope.
        scopeDialog {
            startCheckFor(model, index)
        }
    }

    /**
     * 启动检查页面
     */
    private inline fun <reified T : Activity> openStartCheck(position: Int, check: Int, list_ryxx: String, list_shcp: String) {
        // The reified type lets each caller pick the check activity; the card type comes from
        // unitModel.LIST at position, and check is sent as a string under "JDLX".
        val intent = Intent(this, T::class.java)
        intent.withArguments(
            "JCKLX" to unitModel.LIST[position].TYPE,
            "ID_GJ" to unitInfo.optString("ID_GJ", ""),
            "DWID" to id,
            "SELECTED_INFO_DW" to list_ryxx,
            "YLJB" to medicalLevel,
            "LDJDY" to supervisorList,
            "JDLX" to check.toString(),
            "SELECTED_INFO_SHCP" to list_shcp
        )
        // Request code 2 marks a return from a check page.
        startActivityForResult(intent, 2)
    }

    /**
     * 启动档卡维护的页面
     */
    private fun openCardMaintenance(TypeNumber: String, Sourcetype: String) {
        val intent = Intent(this, m01_dkgl_Activity::class.java)
        intent.withArguments(
            "TypeNumber" to TypeNumber,
            "dwxx" to unitInfoJson,
            "Qb_Arr_Zkxx" to daughterCardInfoList,
            "Qb_Arr_Ssjre" to randomTaskList,
            "Sourcetype" to Sourcetype
        )
        // Request code 1 marks a return from card maintenance.
        startActivityForResult(intent, 1)
    }

    /**
     * 显示处理照片的Dialog
     * @param position 选取照片的类型
     */
    private fun showHandlePhotoDialog(position: Int) {
        val dialog = HandlePhotoDialog()
        // The index 0–2 uses the same slot numbering as the photo events handled in initData.
        dialog.arguments = bundleOf("index" to position)
        dialog.show(supportFragmentManager, "handle_photo")
    }

    /**
     * 显示子卡管理的下拉框
     *
     * @param view 右上角的更多图标
     */
    internal fun showMoreDialog(model: UnitDetilsModel.DataModel.ListModel, view: View) {
        // 加载popupWindow展示布局
        val popupLayout = layoutInflater.inflate(R.layout.layout_check_card_more, null)
        // 删除
        popupLayout.findViewById<TextView>(R.id.tv_del)!!.throttleClick {
            showHandleCardDialog(0, model)
            popupWindow?.dismiss()
        }
        // 启用或关闭
        popupLayout.findViewById<TextView>(R.id.tv_close)!!.throttleClick {
            showHandleCardDialog(1, model)
            popupWindow?.dismiss()
        }
        // Focusable, so the popup takes input while shown; the reference is kept for later
        // dismissal.
        popupWindow = PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 显示到View的哪个位置
        popupWindow?.showAsDropDown(view, px(-12), 0, Gravity.RIGHT)
    }

    /**
     * 处理子卡的Dialog
     *
     * @param type 删除、关闭子卡 0、1
     */
    private fun showHandleCardDialog(type: Int, model: UnitDetilsModel.DataModel.ListModel) {
        val builder = AlertDialog.Builder(this)
        // Type 0 asks about deletion; any other type asks about closing.
        builder.setMessage(if (type == 0) "是否删除此子卡" else "是否关闭此子卡")
        // 为按键创建相应的动作
        builder.setPositiveButton("确定", ShowHandleCardClickListener(this, type, model))
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    /**
     * 显示新建子卡的Dialog
     */
    internal fun showAddTypeDialog() {
        // Starts from every card type code and removes those already in LIST. Example: codes [A,
        // B, C] with LIST holding B leaves [A, C].
        val cardTypeList = resources.getStringArray(R.array.dwlx_ys_jd_coed).toMutableList()
        val iterator = cardTypeList.iterator()
        // iterator.remove() is called on the element just returned by the iterator, so removing
        // while looping does not skip or break iteration.
        iterator.forEach { it ->
            unitModel.LIST.distinctBy { itm -> itm.TYPE }.forEach { itm ->
                if (it == itm.TYPE) iterator.remove()
            }
        }
        // Codes are replaced in place by display names, so the dialog receives names, not codes.
        cardTypeList.forEachIndexed { index, it ->
            cardTypeList[index] = toCheckTypeName(it)
        }
        val dialog = CheckCardTypeDialog()
        dialog.arguments = bundleOf("typeList" to cardTypeList)
        dialog.show(supportFragmentManager, "add_check_type")
    }

    internal suspend fun oldDataProcessing(m: UnitDetilsModel.DataModel) {
        // 先处理旧数据
        cardTypeArr = Array(m.LIST.size) { "" }
        // Each TYPE is found in the code array, and the name at that same index in
        // m01_dwlx_name001 is stored; for example, a TYPE at index 3 of the code array yields name
        // 3.
        m.LIST.forEachIndexed { index, it ->
            cardTypeArr[index] = net.quarelin.hes.mainpage.utils.Utility.SearchStringArrayValue(
                R.array.m01_dwlx_name001,
                net.quarelin.hes.mainpage.utils.Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, it.TYPE)
            )
        }
        // The refresh waits for this scope, so the cards show only once the sub-card lists that
        // card maintenance and starting a check read are assigned.
        scopeNetLife {
            // Only the child jobs launched inside the scope are joined, so this suspends until
            // each has finished.
            OldDataProcessingTask(this@FileCardManagementActivity).execute(this)
        }.coroutineContext.job.children.forEach { it.join() }
    }

    companion object {
        /** 单位信息（传入的 dwxx） */
        internal fun getUnitInfo(activity: FileCardManagementActivity): JSONObject = activity.unitInfo
    }
}
