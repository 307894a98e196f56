/*
 * Shows the card type name. Then, under a loading dialog, it fetches the first 20 products for the
 * sub-card and, if there are any, the sub-card itself, and opens the product check screen with
 * both. It acts as a pass-through: whatever result that screen returns, including a cancel,
 * becomes this activity's result, and this activity closes.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.intentOf
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.inspection.shcp.Gjjck_Activity_Sscp
import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.hes.utils.toCheckTypeName
import net.quarelin.hes.utils.toColumnName
import org.json.JSONObject

/**
 * 涉水产品检查：取子卡（productionId、productionType）的涉水产品列表和子卡信息，打开涉水产品检查页；
 * 检查页的结果交回监督详情。
 */
class ShuiqiInfoClassActivity : AppCompatActivity() {
    private val productionId: String by bundle()
    private val productionType: String by bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shuiqi_info_class)
        findViewById<TextView>(R.id.tv_type)!!.text = productionType.toCheckTypeName()
        scopeDialog {
            val products = JSONObject(Post<String>("r1/mobile/SJYYS_PROD_LIST") {
                param("SJYYSID", productionId)
                param("pageSize", 20)
                param("pageNumber", 1)
            }.await())
            // Only a literal "[]" stops here. A response without list reads as "", so the check
            // screen still opens.
            if (products.optString("list", "") == "[]") {
                toast(R.string.sscp_erro)
                finish()
                return@scopeDialog
            }
            // DKLX is the column name derived from productionType; it goes through jsonData
            // together with the sub-card id.
            val card = Post<String>("mobile/DWSBX_GET") {
                jsonData("ID" to productionId, "DKLX" to productionType.toColumnName())
            }.await()
            startActivityForResult(intentOf<Gjjck_Activity_Sscp>(
                "JCKLX" to productionType,
                "ID_GJ" to JSONObject(card).optString("ID_GJ", ""),
                "DWID" to JSONObject(card).optString("DWID", ""),
                "SELECTED_INFO_DW" to card,
                "SELECTED_INFO_SHCP" to products.optString("list", "")
            ), 2)
        }
    }

    /**
     * The request code is not checked; any returned result code and data are handed back
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }
}
