/*
 * Shows a form for adding a unit record and submits it to the server. The unit name is prefilled
 * from the launching intent. Coded fields (certificate type, economic type, nation, unit type)
 * come from a generic single-choice list, the two addresses from an address query screen and the
 * coordinates from a map screen. Each of these screens is started for a result with its own
 * request code. onClick starts them, and onActivityResult writes the chosen display text into the
 * field and keeps the code in an m-prefixed property. On submit, the fields are checked in a fixed
 * order, then everything is posted inside a dialog-bound coroutine; a "000" reply sets RESULT_OK
 * and closes the screen.
 */
package net.quarelin.hes.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.view.View
import com.drake.net.NetConfig
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.withArguments
import com.drake.tooltip.toast
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import java.net.SocketException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.bean.MainBean
import net.quarelin.hes.core.Map_Location
import net.quarelin.hes.core.Query_Address
import net.quarelin.hes.databinding.ActivityDocProvincialInstitutionsAddBinding
import net.quarelin.hes.files.util_single.dklistview.CustomeItemListViewActivity
import net.quarelin.hes.mainpage.utils.Utility

class DocProvincialInstitutionsAddActivity :
    BaseToolbarActivity<ActivityDocProvincialInstitutionsAddBinding>(R.layout.activity_doc_provincial_institutions_add) {

    /**
     * Read from the launching intent's arguments through the bundle delegate; initView copies it
     * into the unit name field.
     */
    private var companyName: String by bundle()

    /**
     * Request codes for the single-choice list. A list result is accepted only when its result
     * code equals the request code, so the list screen must return the number it received as
     * "Switch_Number".
     */
    private val RESULT_ECONOMIC = 1
    private val RESULT_CERTIFICATE = 2
    private val RESULT_NATIONCODE = 3
    private val RESULT_UNIT_TYPE = 4

    /**
     * Request codes for the address and map screens; their result codes are not checked, only the
     * returned extras.
     */
    private val RESULT_BUSSINESS_ADDRESS = 5
    private val RESULT_REGISTER_ADDRESS = 6
    private val RESULT_LATITUDE_AND_LONGITUDE = 7

    private var mBusinessAddressId: String = ""
    private var mRegisterAddressId: String = ""

    /**
     * Codes of the chosen list items, filled by onActivityResult. They are passed back as
     * "Have_Chosen" when a list is reopened, and sent as request params on submit.
     */
    var mCertificateNameCode: String = ""
    var mEconomicTypeCode: String = ""
    var mBusinessAddressCode: String = ""
    var mRegisterAddressCode: String = ""

    var mUnitTypeCode: String = ""
    var mNationCode: String = ""

    /**
     * Relative path appended to NetConfig.host to form the request URL; it also serves as the
     * request's cache key.
     */
    val mSaveConpanyEntityInfoUrl: String = "r1/mobile/bjddw/dwgl/saveConpanyEntityInfo"

    override fun initView() {
        setTitle("新增本省机构单位")
        // Hands this activity to the layout binding as variable v.
        binding.v = this
        binding.etCompanyName.setText(companyName)
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no intent, such as a cancelled picker, leaves every field and code
        // unchanged.
        if (data == null) {
            return
        }
       if (requestCode == RESULT_ECONOMIC) {//经济类型
            if (resultCode == RESULT_ECONOMIC) {
                binding. etEconomicType.setText(data.getStringExtra("Name"))
                // Prefixing with "" keeps the property non-null; a missing "Coed" extra becomes
                // the text "null".
                mEconomicTypeCode = "" + data.getStringExtra("Coed")
            }
        } else if (requestCode == RESULT_CERTIFICATE) {//证件类型
            if (resultCode == RESULT_CERTIFICATE) {
                binding. etCertificateName.setText(data.getStringExtra("Name"))
                mCertificateNameCode = "" + data.getStringExtra("Coed")
                // Code "01" switches the number field to digits only, at most 18 characters,
                // limited to 0-9 and X. Any other code allows free text of up to 50 characters.
                // The same "01" code turns on the ID check at submit.
                if (mCertificateNameCode == "01") {
                    binding. etCertificateCode.setHint(R.string.text_null)
                    binding. etCertificateCode.setInputType(InputType.TYPE_CLASS_NUMBER)
                    binding. etCertificateCode.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(18)))
                    // The key listener is set after the input type, so it is the one that decides
                    // which characters are accepted.
                    binding. etCertificateCode.setKeyListener(DigitsKeyListener.getInstance("1234567890X"))
                }else {
                    binding. etCertificateCode.setHint(R.string.text_null)
                    binding. etCertificateCode.setInputType(InputType.TYPE_CLASS_TEXT)
                    binding. etCertificateCode.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))
                    binding. etCertificateCode.setKeyListener(TextKeyListener.getInstance())
                }
            }
        } else if (requestCode == RESULT_NATIONCODE) {//民族
            if (resultCode == RESULT_NATIONCODE) {
                mNationCode = "" + data.getStringExtra("Coed")
                binding.etNation.setText(data.getStringExtra("Name"))
            }
        }else if (requestCode == RESULT_UNIT_TYPE) {//单位类型
            if (resultCode == RESULT_UNIT_TYPE) {
                mUnitTypeCode = "" + data.getStringExtra("Coed")
                binding.etUnitType.setText(data.getStringExtra("Name"))
            }
        }   else if (requestCode == RESULT_BUSSINESS_ADDRESS) {//经营地址
            // The address is taken whenever "address_detail" passes Utility.isNotNull; the id and
            // code are stored alongside it.
            val address_name: String? = data.getStringExtra("address_detail")
            if (Utility.isNotNull(address_name)) {
                binding.etBusinessAddress.setText(address_name)
                mBusinessAddressId = "" + data.getStringExtra("address_id")
                mBusinessAddressCode = "" + data.getStringExtra("address_code")
            }
        } else if (requestCode == RESULT_REGISTER_ADDRESS) {//注册地址
            val address_name: String? = data.getStringExtra("address_detail")
            if (Utility.isNotNull(address_name)) {
                binding.etRegisterAddress.setText(address_name)
                mRegisterAddressId = "" + data.getStringExtra("address_id")
                mRegisterAddressCode = "" + data.getStringExtra("address_code")
            }
        }else if (requestCode == RESULT_LATITUDE_AND_LONGITUDE) //经纬度
        {
            // The text is stored only when both "jd" and "wd" pass. It is kept as "jd/wd", e.g.
            // "120.1/30.2", which submit splits on "/" into LONGITUDE and LATITUDE.
            if (Utility.isNotNull(data.getStringExtra("jd")) && Utility.isNotNull(
                    data.getStringExtra("wd")
                )
            ) binding.etLatitudeAndLongitude.setText(
                String.format(
                    "%s/%s",
                    data.getStringExtra("jd"),
                    data.getStringExtra("wd")
                )
            )
        }
    }

    override fun onClick(v: View) {
        // super.onClick runs first, then the view id picks either a screen to start or the submit.
        super.onClick(v)
        when (v.id) {
            R.id.et_certificate_name -> {
                val name_zjlx = this@DocProvincialInstitutionsAddActivity.getString(R.string.zjlx_zjxx)
                // The two arrays are parallel: an item's display name and its code sit at the same
                // index.
                val key_zjlx = resources.getStringArray(R.array.sfz_type)
                val value_zjlx = resources.getStringArray(R.array.sfz_type1)
                openCustomeItemListViewActivity(
                    name_zjlx,
                    mCertificateNameCode,
                    RESULT_CERTIFICATE,
                    key_zjlx,
                    value_zjlx
                )
            }
            R.id.et_economic_type -> {
                val tit_name = this@DocProvincialInstitutionsAddActivity.getString(R.string.xzjjlx)
                val key = resources.getStringArray(R.array.jjlx_k)
                val value = resources.getStringArray(R.array.jjlx_v)
                openCustomeItemListViewActivity(
                    tit_name,
                    mEconomicTypeCode,
                    RESULT_ECONOMIC,
                    key,
                    value
                )
            }
            R.id.btn_submit -> {//提交
                sendSaveConpanyEntityInfoHttp()
            }
            // Both address fields open the same query screen; only the request code tells their
            // results apart.
            R.id.et_business_address -> startActivityForResult(
                Intent(this@DocProvincialInstitutionsAddActivity, Query_Address::class.java),
                RESULT_BUSSINESS_ADDRESS
            )
            R.id.et_register_address -> startActivityForResult(
                Intent(this@DocProvincialInstitutionsAddActivity, Query_Address::class.java),
                RESULT_REGISTER_ADDRESS
            )
            R.id.et_nation -> {
                val name_mz = this@DocProvincialInstitutionsAddActivity.getString(R.string.zjlx_mz)
                val key_mz = resources.getStringArray(R.array.mz)
                val value_mz = resources.getStringArray(R.array.mz1)
                openCustomeItemListViewActivity(
                    name_mz,
                    mNationCode,
                    RESULT_NATIONCODE,
                    key_mz,
                    value_mz
                )
            }
            R.id.et_latitude_and_longitude -> startActivityForResult(
                Intent(this@DocProvincialInstitutionsAddActivity, Map_Location::class.java),
                RESULT_LATITUDE_AND_LONGITUDE
            )
            R.id.et_unit_type -> {
                val tit_name = this@DocProvincialInstitutionsAddActivity.getString(R.string.zjlx_dwlx)
                val unit_type = resources.getStringArray(R.array.unit_type)
                val unit_type_code = resources.getStringArray(R.array.unit_type_code)
                openCustomeItemListViewActivity(tit_name,mUnitTypeCode,RESULT_UNIT_TYPE,unit_type,unit_type_code)
            }
        }
    }
    /**
     * Packs the title, the current code, the request code (as "Switch_Number") and the parallel
     * name and code arrays into the intent. The same request code is then expected back as the
     * result code in onActivityResult.
     */
    private fun openCustomeItemListViewActivity(
        titXzmc: String,
        haveChosen: String,
        resuletCode:Int,
        arrayName: Array<String>,
        arrayCoed: Array<String>
    ) {//打开通用单选列表
        startActivityForResult(Intent(this, CustomeItemListViewActivity::class.java).apply {
            withArguments(
                "Tit_Xzmc" to titXzmc,
                "Have_Chosen" to haveChosen,
                "Switch_Number" to resuletCode,
                "Array_Name" to arrayName,
                "Array_coed" to arrayCoed
            )
        },
            resuletCode
        )
    }

    private fun sendSaveConpanyEntityInfoHttp() {
        // Checks run in this order and stop at the first empty or invalid field with a toast. The
        // unified credit code, age, nation and post are optional and not checked here.
        if (binding.etCompanyName.text.toString().isEmpty()) {
            toast(this,"单位名称不能为空!!!")
            return
        }
        if (binding.etUnitType.text.toString().isEmpty()) {
            toast(this,"单位类型不能为空!!!")
            return
        }

        if (binding.etBusinessAddress.text.toString().isEmpty()) {
            toast(this,"经营地址不得为空!!!")
            return
        }
        if (binding.etRegisterAddress.text.toString().isEmpty()) {
            toast(this,"注册地址不得为空!!!")
            return
        }
        if (binding.etPersonCharge.text.toString().isEmpty()) {
            toast(this,"法人代表或负责人不能为空!!!")
            return
        }
        if (binding.etCertificateName.text.toString().isEmpty()) {
            toast(this,"证件名称不能为空!!!")
            return
        }
        if (binding.etCertificateCode.text.toString().isEmpty()) {
            toast(this,"证件号码不能为空!!!")
            return
        }
        // Only certificate code "01" is validated. Utility.CardIdValidate returns an error text,
        // and any non-empty text rejects the number.
        if (TextUtils.equals("01", mCertificateNameCode)) {
            val error = Utility.CardIdValidate(
                binding.etCertificateCode.text.toString().trim()
            )
            if (Utility.isNotNull(error)) {
                toast(this,"请输入正确的身份证号码!!!")
                return
            }

        }
        if (binding.etTel.text.toString().isEmpty()) {
            toast(this,"联系电话不能为空!!!")
            return
        }
        if (binding.etEconomicType.text.toString().isEmpty()) {
            toast(this,"经济类型不能为空!!!")
            return
        }
        if (binding.etLatitudeAndLongitude.text.toString().isEmpty()) {
            toast(this,"经纬度不能为空!!!")
            return
        }
        // Runs the request in a coroutine scope bound to a dialog.
        scopeDialog {
            // The scope's CoroutineExceptionHandler is passed to the request as its uid.
            val uid = coroutineContext[CoroutineExceptionHandler]
            // The request runs on the IO dispatcher under its own SupervisorJob. await below
            // rethrows whatever this block throws.
            val actionDeferred = async (Dispatchers.IO + SupervisorJob()) {
                // Stops before building the request if the coroutine is no longer active.
                if (!isActive) {
                    throw CancellationException()
                }
                val req = NetConfig.host + mSaveConpanyEntityInfoUrl
                val url = Url.newBuilder(req).build()
                val api = SimpleBodyRequest.newApi(url, RequestMethod.POST)
                    .tag(null)
                    .uid(uid)
                    .cacheKey(mSaveConpanyEntityInfoUrl)
                    .cacheMode(CacheMode.HTTP)
                // Required values are always sent. Credit code, age, nation and post are added
                // only when non-empty, so blank optional fields send no param at all.
                try {
                    api.param("BJDDW", binding.etCompanyName.text.toString())
                    api.param("DWLX", mUnitTypeCode)
                    api.param("ZCDZ", binding.etRegisterAddress.text.toString().trim()) //注册地址
                    // The register address's code is sent under ZCDZGUID; its stored id is not
                    // sent.
                    api.param("ZCDZGUID", mRegisterAddressCode)   //注册地址编码
                    api.param("DZ", binding.etBusinessAddress.text.toString().trim()) //经营地址
                    api.param("BUSADDRCODE", mBusinessAddressCode) //经营地址编码
                    if (binding.etSocialCreditCodey.text.toString().isNotEmpty()) api.param("TYSHXXDM", binding.etSocialCreditCodey.text.toString().trim())//统一社会信用代码

                    api.param("FDDBR", binding.etPersonCharge.text.toString().trim()) //法人代表
                    api.param("SFZJLX", mCertificateNameCode)      //证件类型
                    api.param("ZJHM", binding.etCertificateCode.text.toString().trim()) //证件号码
                    api.param("LXDH", binding.etTel.text.toString().trim()) //联系电话
                    api.param("JJLXDM", mEconomicTypeCode) //经济类型
                    if (binding.etAge.text.toString().isNotEmpty()) api.param("NL", binding.etAge.text.toString().trim()) //年龄

                    if (mNationCode.isNotEmpty()) api.param("MZ", mNationCode) //民族
                    if (binding.etPost.text.toString().isNotEmpty()) api.param("ZW", binding.etPost.text.toString().trim()) //职务（选填）
                    api.param("USER", Utility.user_selstion())
                    // Splitting "jd/wd" gives index 0 as the "jd" value, sent as LONGITUDE, and
                    // index 1 as "wd", sent as LATITUDE.
                    val latitudeAndLongitude = binding.etLatitudeAndLongitude. text.toString().trim().split("/")
                    api.param("LONGITUDE", latitudeAndLongitude[0])
                    api.param("LATITUDE", latitudeAndLongitude[1])
                    api.perform(MainBean::class.java)

                }catch (e: SocketException) {
                    throw CancellationException()
                }
            }
            val result = actionDeferred.await()
            // "000" is the success code: it shows the server message, reports RESULT_OK to the
            // caller and closes the screen. Any other code only shows the message and keeps the
            // form open.
            if ("000" == result.getCODE()) {
                toast(this@DocProvincialInstitutionsAddActivity,result.getMSG())
                setResult(Activity.RESULT_OK)
                finishTransition()
            } else {
                toast(this@DocProvincialInstitutionsAddActivity,result.getMSG())
            }
        }
    }
}
