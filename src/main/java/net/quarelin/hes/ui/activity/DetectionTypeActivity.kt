package net.quarelin.hes.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.intentOf
import net.quarelin.hes.R
import net.quarelin.hes.inspection.cjk.Gjcjk_Activity
import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.hes.utils.toCheckTypeName

/**
 * 检测：打开该检查类型（type）的采集库录入页；带检查卡 id 时先取该卡的检查信息（SELECTED_INFO_JCK）。
 */
class DetectionTypeActivity : AppCompatActivity() {
    private val type: String by bundle()
    private val id: String? by bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detection_type)
        findViewById<TextView>(R.id.tv_type)!!.text = type.toCheckTypeName()
        scopeDialog {
            val check = id?.let {
                Post<String>("r1/mobile/JDCJ_GET") {
                    jsonData("ID" to it)
                }.await()
            } ?: ""
            startActivity(intentOf<Gjcjk_Activity>("JCKLX" to type, "SELECTED_INFO_JCK" to check))
            finish()
        }
    }
}
