/*
 * Loads the unit's full info for orgId under a loading dialog, turns each sub-card TYPE into its
 * display name, and lists those names. Tapping a name posts that String as the channel event and
 * closes the screen. Duplicate TYPEs would give duplicate rows.
 */
package net.quarelin.hes.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.channel.sendEvent
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.bundle
import net.quarelin.hes.R
import net.quarelin.hes.model.UnitDetilsModel
import net.quarelin.hes.utils.toCheckTypeName

/**
 * 添加检查类型：列出单位（orgId）的专业，点选的类型名以 "check_card_type_event" 发回监督详情，
 * 监督详情据此加一张检查卡。
 */
class AddListActivity : AppCompatActivity() {
    private val orgId: String by bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_list)
        val list = findViewById<RecyclerView>(R.id.rv_type)!!
        list.setup {
            addType<String>(R.layout.item_check_card_type)
            onClick(R.id.tv_type) {
                // The payload is the display name produced by toCheckTypeName, not the raw TYPE
                // code.
                sendEvent(getModel<String>(), "check_card_type_event")
                finish()
            }
        }
        scopeDialog {
            list.models = Post<UnitDetilsModel>("r1/mobile/bjddw/dwgl/findConpanyAllInfoById") {
                param("ID", orgId)
            }.await().DATA.LIST.map { it.TYPE.toCheckTypeName() }
        }
    }
}
