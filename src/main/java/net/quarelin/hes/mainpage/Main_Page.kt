/*
 * Runs the tab shell opened after login. initView maps each bottom radio button id to a factory
 * for its page. Checking a button calls showTab, which adds that page under a tag equal to the id
 * on first use and afterwards only shows it while hiding the rest. A signature result from the pad
 * starts a worker thread that asks DataService for a storage path and uploads the image with
 * M_OSSTask. On a "000" callback it posts the path to the user update endpoint and stores it in
 * UserModel.signature.
 */
package net.quarelin.hes.mainpage

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import cn.quarelin.library.framework.M_Callable
import cn.quarelin.library.services.M_OSSTask
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.drake.tooltip.toast
import kotlin.concurrent.thread
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseActivityKT
import net.quarelin.hes.databinding.ActivityMainPageBinding
import net.quarelin.hes.mainpage.contact.ContactFragment
import net.quarelin.hes.model.GeneralModel
import net.quarelin.hes.model.UserModel
import net.quarelin.hes.ui.fragment.MessageFragment
import net.quarelin.hes.ui.fragment.PersonalCenterFragment
import net.quarelin.hes.ui.fragment.WorkbenchFragment
import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.services.DataService
import org.json.JSONObject

/**
 * 主页面：登录后打开，底部标签切换各个一级页面；接收页面转给它的结果（电子签名）。
 */
class Main_Page : BaseActivityKT<ActivityMainPageBinding>(R.layout.activity_main_page) {

    /** 标签按钮与它显示的页面 */
    private val tabs = LinkedHashMap<Int, () -> Fragment>()

    override fun initView() {
        // LinkedHashMap keeps insertion order, so keys.first() below is rb_home. A page object is
        // built only when showTab calls its factory.
        tabs[R.id.rb_home] = { Fragment_Home() }
        tabs[R.id.rb_workbench] = { WorkbenchFragment() }
        tabs[R.id.rb_message] = { MessageFragment() }
        tabs[R.id.rb_contact] = { ContactFragment() }
        tabs[R.id.rb_mine] = { PersonalCenterFragment() }
        // Any of these four buttons whose id has no entry in tabs is hidden.
        for (button in listOf(binding.rbHome, binding.rbMessage, binding.rbContact, binding.rbMine)) {
            if (!tabs.containsKey(button.id)) button.visibility = View.GONE
        }
        binding.rgTab.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        // Checking after the listener is attached sends the first tab through showTab, so a page
        // appears on start.
        binding.rgTab.check(tabs.keys.first())
    }

    override fun initData() {}

    /** 已建的页面只隐藏不销毁，切回时保持原状态 */
    private fun showTab(id: Int) {
        val tag = id.toString()
        val transaction = supportFragmentManager.beginTransaction()
        // Other pages are hidden, not removed, so their views and state survive a switch.
        supportFragmentManager.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag(tag)
        if (shown == null) {
            // tabs.getValue throws for an id with no factory.
            transaction.add(R.id.fl_content, tabs.getValue(id)(), tag)
        } else {
            transaction.show(shown)
        }
        // commitNow applies the change at once. The next findFragmentByTag then already sees a
        // page added here and does not add a second copy.
        transaction.commitNow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // “我的”页面以本页面启动签名板，签好的图片路径在 path 中
        if (requestCode == REQUEST_CODE_QM && resultCode == RESULT_OK) {
            // If there is no result data or no path extra, nothing is uploaded.
            data?.getStringExtra("path")?.let { uploadSignature(it) }
        }
    }

    /** 取得存储路径，把签名图片传到对象存储，再把路径存为本人的电子签名 */
    private fun uploadSignature(file: String) {
        thread {
            // Gives this worker thread its own message queue, which Android requires before code
            // on the thread creates a Handler.
            Looper.prepare()
            try {
                // The query carries the address code and level from UserModel. The reply's PATH
                // value becomes the object key.
                val result = JSONObject(DataService.InvokeTyy("getPath",
                    "ADDRCODE=" + UserModel.addressId + "&PATHTYPE=ORG&LEVEL=" + UserModel.level + "&FILETYPE=png"))
                val key = result.optString("PATH")
                M_OSSTask(this, false, object : M_Callable() {
                    override fun CallBack(vararg callBack_Para: String?) {
                        // Only a first callback value of "000" saves the path; any other value
                        // leaves the signature unchanged.
                        if (callBack_Para[0] == "000") saveSignature(key)
                    }
                }).putObject(key, file)
            } catch (e: Exception) {
                // Any exception, such as a reply that is not JSON, is reported with a toast posted
                // to the UI thread.
                runOnUiThread { toast(R.string.report_no_success) }
            }
        }
    }

    private fun saveSignature(key: String) {
        // The request is tied to this activity's lifecycle. The assignment and toast follow await,
        // so they run only after the request returns without throwing.
        scopeNetLife {
            Post<GeneralModel>("mobile/USER_UPDATE") {
                jsonData("ID" to UserModel.userId, "E_SIGNPHOTO" to key)
            }.await()
            UserModel.signature = key
            toast("签名上传成功")
        }
    }

    companion object {
        /**
         * Must match the request code used when the signature pad is started with this activity.
         */
        private const val REQUEST_CODE_QM = 3
    }
}
