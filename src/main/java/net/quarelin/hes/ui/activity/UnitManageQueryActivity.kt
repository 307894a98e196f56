/*
 * Runs a paged search of units filtered by a typed company name and three filter tabs, whose order
 * matches mTablayoutTitle. Picking a tab opens that tab's popup window, and the popup's choice
 * comes back as a channel event. The event handler stores the filter field, relabels the tab and
 * triggers a page refresh. The recycler setup and the refresh handler both get this activity;
 * getJsonString builds the request body, getJsonData adds icon and tag fields to each row of the
 * response, and showView shows the total count and the prompt to add a missing unit. Results from
 * the address picker and the card-type screen come back through onActivityResult, which refreshes
 * the list again.
 */
package net.quarelin.hes.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.channel.receiveTag
import com.drake.serialize.intent.withArguments
import com.drake.tooltip.toast
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import net.quarelin.hes.Login
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.core.Query_Address
import net.quarelin.hes.databinding.ActivityUnitManageQueryBinding
import net.quarelin.hes.databinding.ItemTablayoutUnitManageQueryBinding
import net.quarelin.hes.files.t00.m01_dkgl_Activity
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.mainpage.utils.Utility.SearchStringArrayIndexWithValue
import net.quarelin.hes.mainpage.utils.Utility.SearchStringArrayValue
import net.quarelin.hes.model.LicensingUnitModel
import net.quarelin.hes.model.MajorTypeModel
import net.quarelin.hes.model.SelectedMajorTypeModel
import net.quarelin.hes.model.SupervisionUnitModel
import net.quarelin.hes.model.UnitManageQueryJson
import net.quarelin.hes.model.UnitManageQueryModel
import net.quarelin.hes.ui.fragment.dialog.CheckCardTypeDialog
import net.quarelin.hes.ui.popupwindow.LicensingUnitScreenPopupWindow
import net.quarelin.hes.ui.popupwindow.MajorTypePopupWindow
import net.quarelin.hes.ui.popupwindow.SupervisionUnitPopupWindow
import net.quarelin.hes.utils.IntTypeAdapter
import net.quarelin.hes.utils.LogUtils
import net.quarelin.hes.utils.getApp
import org.json.JSONArray
import org.json.JSONObject

/**
 * The base class inflates activity_unit_manage_query into binding and calls initView and initData.
 * onClick overrides a handler the base class defines.
 */
class UnitManageQueryActivity : BaseToolbarActivity<ActivityUnitManageQueryBinding>(R.layout.activity_unit_manage_query) {
    /**
     * 监听TabLayout的Title
     */
    private val mTablayoutTitle = listOf("专业类型", "监管单位", "许可单位")

    /**
     * SoftInputManager
     */
    private lateinit var mInputMethodManager: InputMethodManager

    /**
     * 专业类型List
     */
    private lateinit var mMajorTypeList: List<MajorTypeModel>

    /**
     * 监管单位List
     */
    private lateinit var mSupervisionUnitList: List<SupervisionUnitModel>

    /**
     * 许可单位List
     */
    private lateinit var mLicensingUnitList: List<LicensingUnitModel>

    /**
     * 区域标识
     */
    private val REQUEST_FROM_ADDRESS = 1

    /**
     * 待完善选择完卡类型Activity标识
     */
    val REQUEST_FROM_DWXX = 2

    /**
     * 监管单位Code
     */
    var mCode: String = ""

    /**
     * 专业类型名称
     */
    var mDwlx: String = ""

    /**
     * 监管单位状态
     */
    var mDwzt: String = ""

    /**
     * 许可单位Code
     */
    private var mLicensingUnitCode: String = "0"

    /**
     * 每页的大小
     */
    internal var mPageSize = 20
    /**
     * Set in initView with IntTypeAdapter registered for both boxed Int and primitive int. Because
     * it is lateinit, reading it before initView runs throws.
     */
    internal lateinit var mGson: Gson

    /**
     * 当前地址标识
     */
    private var mAddressID = ""
    /**
     * initTabLayout runs before the three lists are parsed. That order works because the lists are
     * only read in showPopupWindow, which needs a tab selection by the user. The first autoRefresh
     * builds its request from binding, mPageSize and the filter fields, not from the lists.
     */
    override fun initView() {
        binding.v = this
        mInputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        setTitle("单位查询")
        initTabLayout()
        mGson = GsonBuilder().registerTypeAdapter(Int::class.java, IntTypeAdapter()).registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter()).create()
        // The popup data is parsed from fixed JSON with a plain Gson, not with mGson, so
        // IntTypeAdapter is not applied here.
        mMajorTypeList = Gson().fromJson(UnitManageQueryJson.majorTypeJSON, object : TypeToken<List<MajorTypeModel>>() {}.type)
        mSupervisionUnitList = Gson().fromJson(UnitManageQueryJson.supervisionUnitJSON, object : TypeToken<List<SupervisionUnitModel>>() {}.type)
        mLicensingUnitList = Gson().fromJson(UnitManageQueryJson.licensingUnitJSON, object : TypeToken<List<LicensingUnitModel>>() {}.type)
    }

    private fun initTabLayout() {
        for (item in mTablayoutTitle) {
            val itemBinding = DataBindingUtil.inflate<ItemTablayoutUnitManageQueryBinding>(LayoutInflater.from(this), R.layout.item_tablayout_unit_manage_query, null, false)
            itemBinding.name = item
            // Each tab is added with setSelected false, so no tab starts selected and no popup
            // opens on launch. Until the user taps a tab, selectedTabPosition is -1, getTabAt
            // returns null, and the label updates in the event handlers do nothing.
            binding.tablayout.addTab(binding.tablayout.newTab().setCustomView(itemBinding.root), false)
        }

        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting a different tab always opens that tab's popup. onTabUnselected has nothing
            // to undo.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                showPopupWindow()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tapping the current tab again flips its custom view's selected state and opens
                // the popup only when the flip turns it on. The popupwindow_dismiss handler clears
                // the state, so the next reselect opens the popup again. The !! needs a custom
                // view, and initTabLayout sets one on every tab.
                tab?.customView?.isSelected = !tab?.customView?.isSelected!!
                if (tab?.customView?.isSelected!!) {
                    showPopupWindow()
                }
            }
        })

        binding.recycleView.setup(TabLayoutAdapterSetup(this))

        // autoRefresh starts the first page load as soon as the handler is attached.
        binding.pageRefresh.onRefresh(TabLayoutRefreshHandler(this)).autoRefresh()

        // Choosing a licensing unit first clears mAddressID, so getGUID falls back to the login
        // values. For id "2" the address picker opens with flag "1" and the refresh waits for
        // onActivityResult. Any other id refreshes at once.
        receiveEvent<LicensingUnitModel>("selected_licensing_unit") { model ->
            LogUtils.d("UnitManageQueryActivity", model.name)
            mAddressID = ""
            mLicensingUnitCode = model.id
            binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = model.name
            if (TextUtils.equals("2", model.id)) {
                // 选择区域后再刷新
                startActivityForResult(Intent(this@UnitManageQueryActivity, Query_Address::class.java).apply { withArguments("flag" to "1") }, REQUEST_FROM_ADDRESS)
            } else {
                binding.pageRefresh.autoRefresh()
            }
        }

        // The supervision filter needs a major type with a code (mCode). Without one, a toast is
        // shown and mDwzt and the tab label stay unchanged.
        receiveEvent<SupervisionUnitModel>("selected_supervsion_unit") { model ->
            if (mCode.isEmpty()) {
                toast(this@UnitManageQueryActivity, R.string.dwdk_error01)
            } else {
                LogUtils.d("UnitManageQueryActivity", model.gradName)
                mDwzt = model.id
                binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = model.gradName
                binding.pageRefresh.autoRefresh()
            }
        }

        // The tab shows cityName when it has one, else the type name. A major type with an empty
        // code also resets the supervision tab label and clears mCode and mDwzt, because the
        // supervision filter depends on the major type.
        receiveEvent<SelectedMajorTypeModel>("selected_major_type") { model ->
            LogUtils.d("UnitManageQueryActivity", model.name)
            mDwlx = model.name
            if (model.cityName.isNotEmpty()) {
                binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = model.cityName
            } else {
                binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = model.name
            }
            if (model.code.isNotEmpty()) {
                mCode = model.code
            } else {
                binding.tablayout.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = "监管单位"
                mCode = ""
                mDwzt = ""
            }
            binding.pageRefresh.autoRefresh()
        }

        // Clears the selected state when any popup closes, which keeps the toggle in
        // onTabReselected in step with what is on screen.
        receiveTag("popupwindow_dismiss") {
            binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.isSelected = false
        }

        // The chosen card-type label is turned into a code: its index in file_card_type picks the
        // same index in file_card_type_code. The company name typed in the search box goes along
        // as Bjdwmc, and the result comes back under REQUEST_FROM_DWXX.
        receiveEvent<String>("check_card_type_event") {
            val typeNumber = SearchStringArrayValue(R.array.file_card_type_code, SearchStringArrayIndexWithValue(R.array.file_card_type, it))
            startActivityForResult(Intent(this@UnitManageQueryActivity, m01_dkgl_Activity::class.java).apply { withArguments("TypeNumber" to typeNumber, "Sourcetype" to "03", "Bjdwmc" to binding.etCompanyName.text.toString()) }, REQUEST_FROM_DWXX)
        }
    }

    /**
     * The total falls back to "0" when totalRow as text fails Utility.isNotNull. The add-unit
     * prompt shows only when a name was typed and the page came back empty. An empty search box
     * always hides it.
     */
    fun showView(model: UnitManageQueryModel) {
        binding.tvTotalSize.text = String.format("总计:%s条", if (Utility.isNotNull(model.totalRow.toString())) model.totalRow else "0")
        if (binding.etCompanyName.text.toString().isNotEmpty() && model.list.isEmpty()) {
            binding.llNoQueryCompanyInfoIsAdd.visibility = View.VISIBLE
        } else {
            binding.llNoQueryCompanyInfoIsAdd.visibility = View.GONE
        }
    }

    /**
     * With flag "1" the icon comes from the index into m01_dwlx_code_id, e.g. position 3 gives
     * xdcp and 10 falls to zyws. With any other flag it comes from the DWLX code: empty gives
     * function_43, "ZYJK" gives zyws, and an unknown code gives zyws.
     */
    private fun getRESID(position: Int, flag: String, companyType: String): Int {
        return if (TextUtils.equals(flag, "1")) {
            when (position) {
                0 -> R.mipmap.ggcs
                1 -> R.mipmap.shyys
                2 -> R.mipmap.xx
                3 -> R.mipmap.xdcp
                4 -> R.mipmap.cyj
                5 -> R.mipmap.crb
                6 -> R.mipmap.fszl
                7 -> R.mipmap.zyws
                8 -> R.mipmap.yl
                9 -> R.mipmap.xyaq
                else -> R.mipmap.zyws//default
            }
        } else {
            if (TextUtils.isEmpty(companyType)) {
                R.drawable.function_43
            } else {
                when (companyType) {
                    "GGCS" -> R.mipmap.ggcs
                    "SHYYS" -> R.mipmap.shyys
                    "XX" -> R.mipmap.xx
                    "XDCP" -> R.mipmap.xdcp
                    "CYJ" -> R.mipmap.cyj
                    "CRB" -> R.mipmap.crb
                    "FSZL" -> R.mipmap.fszl
                    "ZYJK" -> R.mipmap.zyws
                    "YL" -> R.mipmap.yl
                    "XYAQ" -> R.mipmap.xyaq
                    "JHSY" -> R.mipmap.jhsy
                    else -> R.mipmap.zyws//default
                }
            }
        }
    }

    /**
     * Parses the response, rewrites each element of "list" in place and returns the whole object
     * serialized again. A response with no "list" array comes back with its content unchanged.
     * Text that is not a JSON object makes JSONObject throw JSONException. optInt("RESID") gives 0
     * both when the field is missing and when it is not numeric, so the code treats 0 as "no icon
     * yet".
     */
    fun getJsonData(json: String, flag: String): String {
        val jsonObject = JSONObject(json)
        jsonObject.optJSONArray("list")?.let {
            // The code and name arrays are paired by index, so dwlxName must be at least as long
            // as innerDwlx.
            val innerDwlx = getApp().resources.getStringArray(R.array.m01_dwlx_code_id)
            val dwlxName = getApp().resources.getStringArray(R.array.m01_dwlx_name)
            for (i in 0 until it.length()) {
                val item = it.getJSONObject(i)
                val tags = JSONArray()
                if (TextUtils.equals(flag, "1")) {
                    // Each code key that has a non-empty value in the row adds one tag with the
                    // paired name. Only the first match sets RESID, because a resource id is not 0
                    // and blocks later writes. Example: values at j=2 and j=5 give two tags and
                    // RESID = getRESID(2, "1", …) = xx.
                    for (j in innerDwlx.indices) {
                        if (TextUtils.equals(flag, "1")) {
                            if (Utility.isNotNull(item.optString(innerDwlx[j]))) {
                                val jsonItem = JSONObject()
                                jsonItem.put("name", dwlxName[j])
                                tags.put(jsonItem)
                                if (item.optInt("RESID") == 0) {
                                    item.put("RESID", getRESID(j, flag, item.optString("DWLX")))
                                }
                            }
                        }
                    }
                    // A row with no matching key still gets an icon, the function_43 default.
                    if (item.optInt("RESID") == 0) {
                        item.put("RESID", R.drawable.function_43)//default
                    }
                } else if (TextUtils.equals(flag, "2")) {
                    // With flag "2", getRESID ignores the position and uses DWLX alone, so the
                    // list index i passed here has no effect.
                    if (item.optInt("RESID") == 0) {
                        item.put("RESID", getRESID(i, flag, item.optString("DWLX")))
                    }
                    if (item.optString("DWLX").isNotEmpty()) {
                        // Turns the row's detail code into a readable tag according to DWLX. A
                        // DWLX outside these cases leaves the tags empty.
                        when (item.optString("DWLX")) {
                            "XX" -> {
                                val comp_type = getApp().resources.getStringArray(R.array.wz_xl_xxws_v)
                                for (j in comp_type.indices) {
                                    if (TextUtils.equals(comp_type[j], item.optString("COMP_TYPE"))) {
                                        val jsonItem = JSONObject()
                                        // Looks up the label in two steps: the value's index in
                                        // the _v array, then the entry at that index in the paired
                                        // _k array. Both arrays must have the same order.
                                        jsonItem.put("name", SearchStringArrayValue(R.array.wz_xl_xxws_k, SearchStringArrayIndexWithValue(R.array.wz_xl_xxws_v, comp_type[j])))
                                        tags.put(jsonItem)
                                    }
                                }
                            }
                            "YL" -> {
                                val comp_type = getApp().resources.getStringArray(R.array.wz_xl_zyws_v)
                                for (j in comp_type.indices) {
                                    if (TextUtils.equals(comp_type[j], item.optString("COMP_TYPE"))) {
                                        val jsonItem = JSONObject()
                                        jsonItem.put("name", SearchStringArrayValue(R.array.wz_xl_zyws_k, SearchStringArrayIndexWithValue(R.array.wz_xl_zyws_v, comp_type[j])))
                                        tags.put(jsonItem)
                                    }
                                }
                            }
                            "CRB" -> {
                                // CRB tags come from code prefixes, not from an array. Example:
                                // "0612" gives 医疗机构, "0801" gives 采供血机构, exactly "070301" gives
                                // 疾病预防控制机构, "0501" gives 其他, and an empty COMP_TYPE adds no tag.
                                if ("CRB" == item.optString("DWLX")) {
                                    if (Utility.isNotNull(item.optString("COMP_TYPE"))) {
                                        val jsonItem = JSONObject()
                                        if ("CRB" == item.optString("DWLX") && item.optString("COMP_TYPE").startsWith("06")) {
                                            jsonItem.put("name", "医疗机构")
                                        } else if ("CRB" == item.optString("DWLX") && item.optString("COMP_TYPE").startsWith("08")) {
                                            jsonItem.put("name", "采供血机构")
                                        } else if ("CRB" == item.optString("DWLX") && "070301" == item.optString("COMP_TYPE")) {
                                            jsonItem.put("name", "疾病预防控制机构")
                                        } else {
                                            jsonItem.put("name", "其他")
                                        }
                                        tags.put(jsonItem)
                                    }
                                }
                            }
                            "GGCS" -> {
                                val comp_type = getApp().resources.getStringArray(R.array.wz_xl_ggcs_v)
                                for (j in comp_type.indices) {
                                    if (TextUtils.equals(comp_type[j], item.optString("COMP_TYPE"))) {
                                        val jsonItem = JSONObject()
                                        jsonItem.put("name", SearchStringArrayValue(R.array.wz_xl_ggcs_k, SearchStringArrayIndexWithValue(R.array.wz_xl_ggcs_v, comp_type[j])))
                                        tags.put(jsonItem)
                                    }
                                }
                            }
                            "JHSY" -> {
                                val comp_type = getApp().resources.getStringArray(R.array.wz_xl_jhsy_v)
                                for (j in comp_type.indices) {
                                    if (comp_type[j] == item.optString("COMP_TYPE")) {
                                        val jsonItem = JSONObject()
                                        jsonItem.put("name", SearchStringArrayValue(R.array.wz_xl_jhsy_k, SearchStringArrayIndexWithValue(R.array.wz_xl_jhsy_v, comp_type[j])))
                                        tags.put(jsonItem)
                                    }
                                }
                            }
                            "XDCP" -> {
                                // XDCP rows are matched on the DWLB field, not on COMP_TYPE.
                                val dwlb = getApp().resources.getStringArray(R.array.xdcpdwlb_coed)
                                for (j in dwlb.indices) {
                                    if (TextUtils.equals(dwlb[j], item.optString("DWLB"))) {
                                        val jsonItem = JSONObject()
                                        jsonItem.put("name", SearchStringArrayValue(R.array.xdcpdwlb1, SearchStringArrayIndexWithValue(R.array.xdcpdwlb_coed, dwlb[j])))
                                        tags.put(jsonItem)
                                    }
                                }
                            }
                            "ZYJK" -> {
                                val comp_type = getApp().resources.getStringArray(R.array.m01_24_txt_yljglb_code)
                                for (j in comp_type.indices) {
                                    if (TextUtils.equals(comp_type[j], item.optString("COMP_TYPE"))) {
                                        val jsonItem = JSONObject()
                                        jsonItem.put("name", SearchStringArrayValue(R.array.m01_24_txt_yljglb, SearchStringArrayIndexWithValue(R.array.m01_24_txt_yljglb_code, comp_type[j])))
                                        tags.put(jsonItem)
                                    }
                                }
                            }
                            "SHYYS" -> {
                                val comp_type = getApp().resources.getStringArray(R.array.wz_xl_shyys_v)
                                for (j in comp_type.indices) {
                                    if (TextUtils.equals(comp_type[j], item.optString("COMP_TYPE"))) {
                                        val jsonItem = JSONObject()
                                        jsonItem.put("name", SearchStringArrayValue(R.array.wz_xl_shyys_k, SearchStringArrayIndexWithValue(R.array.wz_xl_shyys_v, comp_type[j])))
                                        tags.put(jsonItem)
                                    }
                                }
                            }
                        }
                    }

                }
                // Every row gets a TAGS array, an empty one when nothing matched or when the flag
                // is neither "1" nor "2".
                item.put("TAGS", tags)
            }
            LogUtils.d("UnitManageQueryActivity", jsonObject.toString())
        }
        return jsonObject.toString()
    }

    /**
     * Builds the request body for one page: index is the page number and PAGESIZE comes from
     * mPageSize (20). DWLX is sent only with flag "2" and only after a major type was chosen,
     * translated from name to table code through dwlx_namem02 and dwlx_tablem02.
     */
    fun getJsonString(flag: String, index: Int): String {
        val jsonObject = JSONObject()
        jsonObject.put("BJDDW", binding.etCompanyName.text.toString())
        jsonObject.put("GUID", getGUID())
        jsonObject.put("DATAFROM", "1")
        jsonObject.put("PAGESIZE", mPageSize)
        jsonObject.put("PAGENUMBER", index)
        if (TextUtils.equals(flag, "2")) {
            if (mDwlx.isNotEmpty()) {
                jsonObject.put("DWLX", SearchStringArrayValue(R.array.dwlx_tablem02, SearchStringArrayIndexWithValue(R.array.dwlx_namem02, mDwlx)))
            }
        }
        return jsonObject.toString()
    }

    /**
     * Area priority: an address picked through the licensing filter wins. Otherwise users whose
     * Login.LAYER is "4" or "5" use Login.GUID_XIAN, and everyone else uses Login.UserAddressCode.
     */
    private fun getGUID(): String {
        if (mAddressID.isNotEmpty()) {
            return mAddressID
        } else if ("4" == Login.LAYER || "5" == Login.LAYER) {
            return Login.GUID_XIAN
        } else {
            return Login.UserAddressCode
        }
    }

    /**
     * Show PopupWindow By SelectedPosition
     */
    private fun showPopupWindow() {
        // Positions 0 to 2 match the mTablayoutTitle order. -1, meaning no tab selected, opens
        // nothing. Each popup is anchored to the tab bar and reports its choice through the
        // channel events registered in initTabLayout.
        when (binding.tablayout.selectedTabPosition) {
            0 -> {//专业类型
                MajorTypePopupWindow.initPopupWindow(this, binding.tablayout, mMajorTypeList)
            }
            1 -> {//监管单位
                SupervisionUnitPopupWindow.initPopupWindow(this, binding.tablayout, mSupervisionUnitList)
            }
            2 -> {//许可单位
                LicensingUnitScreenPopupWindow.initPopupWindow(this, binding.tablayout, mLicensingUnitList)
            }
        }

    }

    override fun initData() {

    }

    /**
     * super.onClick runs first so the base class can handle its own views. The query button
     * reloads with the current search text and filters.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_company_query -> {
                binding.pageRefresh.autoRefresh()
            }
            R.id.ll_no_query_company_info_is_add -> {
                // Hides the keyboard before the dialog opens. The dialog gets the card-type labels
                // and sends its choice back through check_card_type_event.
                if (mInputMethodManager.isActive) {
                    mInputMethodManager.hideSoftInputFromWindow(binding.etCompanyName.applicationWindowToken, 0)
                }
                val typeList = resources.getStringArray(R.array.file_card_type)
                CheckCardTypeDialog().apply {
                    arguments = bundleOf("typeList" to typeList.toMutableList())
                }.show(supportFragmentManager, "check_type")
            }
        }
    }

    /**
     * A cancelled address pick changes nothing and skips the refresh, even though the licensing
     * tab label was already changed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FROM_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // The picked area code becomes the GUID in later requests until another
                    // licensing choice clears it.
                    mAddressID = it.getStringExtra("address_code").toString()
                    binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = it.getStringExtra("address_detail")
                    binding.pageRefresh.autoRefresh()
                }
            }
        } else if (requestCode == REQUEST_FROM_DWXX) {
            // Reloads after returning from the card-type screen whatever its result code, using
            // refresh() rather than autoRefresh().
            binding.pageRefresh.refresh()
        }
    }
}
