/*
 * Shows the signed-in user's profile page, reading name, job number, organization and avatar from
 * UserModel into the layout binding, plus a performance summary when the server returns one.
 * Clicks on bound views go through onClick, which opens settings screens, the password dialog or
 * signature capture, logs out, or uploads authorization images. A new avatar travels from the
 * content picker launcher into a square UCrop crop, back through onActivityResult, then to
 * uploadAvatar, which fetches a storage path, uploads the file and saves that path on the server.
 * Password changes arrive from the dialog as a "change_password_event" string handled in initData.
 */
package net.quarelin.hes.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cn.quarelin.library.framework.M_Callable
import cn.quarelin.library.services.M_OSSTask
import cn.quarelin.library.services.M_OkHttp
import com.drake.channel.receiveEvent
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.drake.serialize.intent.openActivity
import com.drake.tooltip.toast
import com.velrolor.SecurityEngine
import com.tencent.mmkv.MMKV
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.*
import net.quarelin.hes.Login
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentPersonalCenterBinding
import net.quarelin.hes.files.util_single.getPhotoFromPhotoAlbum
import net.quarelin.hes.mainpage.mysettings.M10_Privacy
import net.quarelin.hes.mainpage.mysettings.M10_RYZHXX_GRXX
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.GeneralModel
import net.quarelin.hes.model.SupervisorPerformanceModel
import net.quarelin.hes.model.UserModel
import net.quarelin.hes.signature.Signa
import net.quarelin.hes.ui.fragment.dialog.EditPasswordDialog
import net.quarelin.hes.utils.getApp
import net.quarelin.hes.utils.loadImgCorner
import net.quarelin.hes.utils.component.app.isPassword
import net.quarelin.hes.utils.component.net.utils.formatToUrl
import net.quarelin.hes.utils.component.net.utils.jsonData
import org.json.JSONObject
import java.io.File

class PersonalCenterFragment :
    BaseFragmentKT<FragmentPersonalCenterBinding>(R.layout.fragment_personal_center) {

    /**
     * Cache file name for the cropped avatar, keyed by user name so accounts on one device keep
     * separate files; it is built when the fragment is constructed, so it uses the userName
     * current at that moment.
     */
    private val avatarPath = UserModel.userName + "_avatar.jpg"
    /**
     * Assigned in initView; onClick launching it before initView has run would throw, since it is
     * lateinit.
     */
    private lateinit var selectPhotoLauncher: ActivityResultLauncher<String>
    override fun initView() {
        binding.run {
            v = this@PersonalCenterFragment
            userFullName = UserModel.userFullName
            jobNum = UserModel.jobNumber
            orgName = UserModel.orgName
            // A null uri (picker cancelled) returns early without cropping; otherwise the crop
            // writes over the cached avatar file and reports back to this fragment's
            // onActivityResult with UCrop.REQUEST_CROP.
            selectPhotoLauncher = registerForActivityResult(
                ActivityResultContracts.GetContent()
            ) { uri: Uri? ->
                (UCrop.of(uri ?: return@registerForActivityResult, Uri.fromFile(File(getApp().cacheDir, avatarPath)))
                    .withAspectRatio(1f, 1f)
                    .withOptions(UCrop.Options().apply {
                        setCircleDimmedLayer(true)
                    })
                        ).start(getApp(), this@PersonalCenterFragment)
            }
            // Avatar source order: the cached crop wins, then the server value in UserModel.avatar
            // resolved through formatToUrl, then the bundled default, which also serves as
            // placeholder in the first two cases.
            val file = File(getApp().cacheDir.absolutePath + "/$avatarPath")
            if (file.exists()) {
                ivAvatar.loadImgCorner(file, ContextCompat.getDrawable(requireContext(), R.mipmap.heade))
            } else if (UserModel.avatar.isNotEmpty()) {
                (requireActivity() as AppCompatActivity).formatToUrl(UserModel.avatar) {
                    ivAvatar.loadImgCorner(it, ContextCompat.getDrawable(requireContext(), R.mipmap.heade))
                }
            } else {
                ivAvatar.loadImgCorner(ContextCompat.getDrawable(requireContext(), R.mipmap.heade))
            }


            // Only the first dataJdy entry is shown and an empty list hides the section; failures
            // are only logged, so the section keeps whatever visibility the layout gives it.
            scopeNetLife {
                val model = Post<SupervisorPerformanceModel>("r1/mobile/getJdyZhpg?") {
                    param("USER", Utility.user_selstion())
                }.await()
                if (model.dataJdy.isNotEmpty()) {
                    binding.m = model.dataJdy[0]
                    binding.isShowPerformance = true
                } else {
                    binding.isShowPerformance = false
                }
            }.catch {
                Log.e("日志", "PersonalCenterFragment.kt.114 -> " + it)
            }


        }
    }

    override fun initData() {
        receiveEvent<String>("change_password_event") { newPass: String ->
            try {
                // Input rejected by isPassword shows error5_5 and changes nothing locally or on
                // the server.
                if (isPassword(newPass)) {
                    val securityEngine = SecurityEngine.getInstance()
                    // The local engine password is changed before the server one; if the server
                    // call throws, the catch swaps the arguments to restore the old local password
                    // and rethrows, so both sides keep the old password.
                    val pswResult =
                        securityEngine.ChangePassword(UserModel.password, newPass)
                    val updateServer = try {
                        securityEngine.ModifyServerPassword(
                            UserModel.userName,
                            UserModel.password,
                            newPass
                        )
                    } catch (e: Exception) {
                        securityEngine.ChangePassword(newPass, UserModel.password)
                        throw e
                    }
                    // Must come after both engine calls, because the rollback above still needs
                    // UserModel.password to hold the old password.
                    UserModel.password = newPass
                    // Only a digest of the new password is sent to USER_UPDATE, and the success
                    // toast appears only after that request completes.
                    scopeDialog {
                        Post<GeneralModel>("mobile/USER_UPDATE") {
                            jsonData(
                                Pair("ID", UserModel.userId),
                                Pair(
                                    "PASSWORD",
                                    Utility.digest(UserModel.password)
                                )
                            )
                        }.await()
                        this@PersonalCenterFragment.toast("密码修改成功")
                    }
                } else {
                    this@PersonalCenterFragment.toast(R.string.error5_5)
                }
            } catch (e: Exception) {
                this@PersonalCenterFragment.toast(R.string.error5_3)
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_avatar -> {
                selectPhotoLauncher.launch("image/*")
            }
            R.id.tv_privacy_policy -> {
                context?.openActivity<M10_Privacy>()
            }
            // Logout asks for confirmation, then clears the "userInfo" preferences and the default
            // MMKV store before opening Login with FLAG_ACTIVITY_CLEAR_TOP and finishing the host
            // activity.
            R.id.tv_log_off -> {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.toLogin)
                builder.setPositiveButton("确定") { dialog, which ->
                    val pref =
                        requireActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                    val edit = pref.edit()
                    edit.clear()
                    edit.apply()
                    MMKV.defaultMMKV().clear()
                    this.startActivity(Intent(requireActivity(), Login::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        addCategory(Intent.CATEGORY_HOME)
                    })
                    requireActivity().finish()
                }
                builder.setNegativeButton("取消") { dialogInterface: DialogInterface?, i: Int -> }
                builder.show()
            }
            R.id.tv_personal_info -> {
                context?.openActivity<M10_RYZHXX_GRXX>()
            }
            R.id.tv_authorization -> {
                // Both orgPhotoUrl and orgPhotoUrl1 are uploaded, but only orgPhotoUrl1 is checked
                // for emptiness; the success toast follows both UrlUploadGz calls, and any
                // exception shows list_failure instead.
                scopeDialog {
                    if (UserModel.orgPhotoUrl1.isNotEmpty()) {
                        Utility.UrlUploadGz(Utility.getImage(UserModel.orgPhotoUrl), "gzcolour.png")
                        Utility.UrlUploadGz(Utility.getImage(UserModel.orgPhotoUrl1), "gzblack.png")
                        this@PersonalCenterFragment.toast(R.string.gz_success)
                    } else {
                        this@PersonalCenterFragment.toast(R.string.gz_failure)
                    }
                }.catch {
                    this@PersonalCenterFragment.toast(R.string.list_failure)
                }
            }
            R.id.tv_password -> {
                EditPasswordDialog().show(childFragmentManager, "change_password_dialog")
            }
            R.id.tv_signature -> {
                // With a stored signature the user confirms first; otherwise Signa opens directly.
                // Either way it is started from the host activity, so its result goes to the
                // activity's onActivityResult rather than this fragment's.
                if (UserModel.signature.isNotEmpty()) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(R.string.alert_info_qm)
                    builder.setPositiveButton("确认") { dialog: DialogInterface?, which: Int ->
                        activity?.let {
                            val mIntent = Intent(it, Signa::class.java)
                            it.startActivityForResult(mIntent, REQUEST_CODE_QM)
                        }
                    }
                    builder.setNegativeButton("取消") { dialogInterface: DialogInterface?, i: Int -> }
                    builder.show()
                } else {
                    activity?.let {
                        val mIntent = Intent(it, Signa::class.java)
                        it.startActivityForResult(mIntent, REQUEST_CODE_QM)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop is handled; cancelled crops and other request codes stop after
        // the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            data?.run {
                uploadAvatar(this)
            }
        }
    }

    //上传头像
    private fun uploadAvatar(data: Intent) {
        // Resolves a file path for the UCrop output URI, since the upload task takes a path rather
        // than a URI.
        val imagePath =
            getPhotoFromPhotoAlbum.getRealPathFromUri(requireActivity(), UCrop.getOutput(data))
        // Runs on Dispatchers.Default because the path lookup through M_OkHttp blocks until the
        // response arrives.
        scopeNetLife(dispatcher = Dispatchers.Default) {
            // M_OSSTask makes its dialog on this worker thread, which needs a looper for it
            if (Looper.myLooper() == null) Looper.prepare()
            val addrCode = UserModel.addressId
            val level = UserModel.level
            // file extension, taken after the last dot so dots in directory names are skipped
            val fileExtension = imagePath.substring(imagePath.lastIndexOf("."))
            val pathResponse: String? =
                M_OkHttp.invoke(getString(R.string.webservice_app) + "tyy/object/getPath?DEBUG=true&ADDRCODE=" + addrCode + "&LEVEL=" + level + "&FILETYPE=JPG&PATHTYPE=ORG&FILETYPE=" + fileExtension)
            // The "PATH" value serves twice, as the object key for putObject and as PHOTO in
            // USER_UPDATE; a missing key becomes an empty string in both places.
            val pathJson = JSONObject(pathResponse)
            val task = M_OSSTask(requireContext(), false, object : M_Callable() {
                override fun CallBack(vararg callBack_Para: String?) {
                    // Only the status "000" triggers the profile update; any other status ends
                    // silently with no toast or retry.
                    if (callBack_Para[0] == "000") {
                        scopeNetLife {
                            Post<GeneralModel>("mobile/USER_UPDATE") {
                                jsonData(
                                    Pair("ID", UserModel.userId),
                                    Pair("PHOTO", pathJson.optString("PATH", ""))
                                )
                            }.await()
                            // The avatar view refreshes from the cropped file only after the
                            // server has stored the new path.
                            binding.ivAvatar.loadImgCorner(UCrop.getOutput(data))
                            this@PersonalCenterFragment.toast("头像上传成功")
                        }
                    }
                }
            })
            // The callback is attached when the task is built, so it is in place before this
            // upload begins.
            task.putObject(pathJson.optString("PATH", ""), imagePath)
        }
    }

    companion object {
        //签名
        private const val REQUEST_CODE_QM = 3

    }
}
