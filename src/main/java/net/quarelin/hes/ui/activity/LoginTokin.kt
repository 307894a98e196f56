/*
 * Logs a user in through a key-based security engine. When the device still needs activation, it
 * asks for a numeric code, activates the device, opens a tunnel and posts a login request.
 * initData must run before any submit click, because startLogin uses the two lateinit engine
 * fields it fills. Each step runs inside scopeDialog, so a loading dialog covers the engine calls
 * and the network request. On a successful reply the entered credentials are stored and the main
 * page opens.
 */
package net.quarelin.hes.ui.activity

import android.app.AlertDialog
import android.os.Build
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.openActivity
import com.drake.serialize.serialize.deserialize
import com.drake.serialize.serialize.serialize
import com.velrolor.GlobalSecurityEngine
import com.velrolor.NtlsForTun
import com.velrolor.SecurityEngine
import com.velrolor.UKeyManageInterface
import java.net.URLEncoder
import java.util.Locale
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseActivityKT
import net.quarelin.hes.databinding.ActivityLogintokinBinding
import net.quarelin.hes.mainpage.Main_Page
import net.quarelin.hes.model.LoginModel

class LoginTokin : BaseActivityKT<ActivityLogintokinBinding>(R.layout.activity_logintokin) {
    /**
     * Assigned in initData; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mGlobalSecurityEngine: GlobalSecurityEngine
    private lateinit var mNtlsForTun: NtlsForTun
    override fun initView() {
        binding.v = this
    }

    override fun initData() {
        mGlobalSecurityEngine = GlobalSecurityEngine.getInstance()
        // The engine is initialised with this activity before any login call reaches it.
        mGlobalSecurityEngine.initSecurityEngine(this)
        mNtlsForTun = NtlsForTun.getInstance()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSubmit -> {
                startLogin()
            }
        }
    }

    private fun startLogin() {
        scopeDialog {
            // The engine attribute and IBC server are set on every attempt, before
            // loginLocalDevice runs.
            SecurityEngine.getInstance().SetEngineStringAttribute(11, "HNTEL_JSW")
            mGlobalSecurityEngine.setIBCServer(resources.getString(R.string.ntls_ibc_server))
            val nResult = UKeyManageInterface.getInstance()
                .loginLocalDevice(binding.txtUser.text.toString(), binding.txtPWD.text.toString())
            // 2: this device still has to be activated with a key code
            if (nResult == 2) {
                val mConfirm = EditText(this@LoginTokin)
                // The numeric keyboard plus a LengthFilter of 6 cap the code at six characters; a
                // seventh typed digit is dropped.
                mConfirm.inputType = EditorInfo.TYPE_CLASS_NUMBER
                //设置最大长度
                mConfirm.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(6)
                )
                // The dialog is not cancelable, so only the submit button closes it.
                AlertDialog.Builder(this@LoginTokin)
                    .setTitle(R.string.login_key)
                    .setCancelable(false)
                    .setView(mConfirm)
                    .setPositiveButton(
                        R.string.submit
                    ) { dialog, which ->
                        UKeyManageInterface.getInstance().activeMobileIdAndDownloadKey(
                            binding.txtUser.text.toString(),
                            binding.txtPWD.text.toString(),
                            mConfirm.text.toString().trim({ it <= ' ' })
                        )
                        // The tunnel is created only inside the button callback, after the
                        // activation call returns, with 3000 passed as given.
                        mNtlsForTun.createNtlsByTun(
                            baseContext,
                            resources.getString(R.string.ntls_server),
                            3000
                        )
                        // The click callback runs outside the outer scope, so the request needs
                        // its own scopeDialog.
                        scopeDialog {
                            // Sends USERNAME and the device product name, lowercased and
                            // URL-encoded; await suspends until the reply is parsed into
                            // LoginModel.
                            val user = Post<LoginModel>("r1/mobile/LOGIN") {
                                param("USERNAME", binding.txtUser.text.toString())
                                param(
                                    "MODEL", URLEncoder.encode(
                                        Build.PRODUCT.lowercase(
                                            Locale.ENGLISH
                                        )
                                    )
                                )
                            }.await()
                            // Only CODE "000" counts as success; any other code leaves the user on
                            // this screen with no message.
                            if (user.CODE == "000") {
                                serialize("username" to binding.txtUser.text.toString())
                                serialize("password" to binding.txtPWD.text.toString())
                                openActivity<Main_Page>()
                            }
                        }
                    }.show()
            }else{
                // Any result other than 2 reads the stored username, or the given default string
                // when nothing was saved.
                val userName = deserialize<String>("username", "本地没有数据") as String
            }
        }
    }
}
