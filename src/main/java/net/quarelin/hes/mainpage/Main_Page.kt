package net.quarelin.hes.mainpage

import android.view.View
import androidx.fragment.app.Fragment
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseActivityKT
import net.quarelin.hes.databinding.ActivityMainPageBinding
import net.quarelin.hes.ui.fragment.WorkbenchFragment

/**
 * 主页面：登录后打开，底部标签切换各个一级页面。
 */
class Main_Page : BaseActivityKT<ActivityMainPageBinding>(R.layout.activity_main_page) {

    /** 标签按钮与它显示的页面 */
    private val tabs = LinkedHashMap<Int, () -> Fragment>()

    override fun initView() {
        tabs[R.id.rb_workbench] = { WorkbenchFragment() }
        for (button in listOf(binding.rbHome, binding.rbMessage, binding.rbContact, binding.rbMine)) {
            if (!tabs.containsKey(button.id)) button.visibility = View.GONE
        }
        binding.rgTab.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        binding.rgTab.check(tabs.keys.first())
    }

    override fun initData() {}

    /** 已建的页面只隐藏不销毁，切回时保持原状态 */
    private fun showTab(id: Int) {
        val tag = id.toString()
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag(tag)
        if (shown == null) {
            transaction.add(R.id.fl_content, tabs.getValue(id)(), tag)
        } else {
            transaction.show(shown)
        }
        transaction.commitNow()
    }
}
