/*
 * Shows a two-page pager for one unit, giving both pages the same id and unit JSON taken from the
 * launching intent. A radio group and the pager are kept on the same page in both directions:
 * checking a button moves the pager, and swiping checks the matching button.
 */
package net.quarelin.hes.ui.activity

import androidx.core.os.bundleOf
import com.drake.serialize.intent.bundle
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityDailySupervisionBinding
import net.quarelin.hes.ui.adapter.DailySupervisionViewPageAdapter
import net.quarelin.hes.ui.fragment.ProfessionDetailsFragment
import net.quarelin.hes.ui.fragment.SuperviseRecordFragment
import net.quarelin.hes.utils.doOnPageChangeListener

/**日常监督
 * dwxx：单位信息 JSON
 */
class DailySupervisionActivity : BaseToolbarActivity<ActivityDailySupervisionBinding>(R.layout.activity_daily_supervision) {

    /**
     * With no key given, the delegate reads the extra named after the property, here "id".
     */
    private val id: String by bundle()
    private val unitInfoJson: String by bundle("dwxx")

    override fun initView() {
        title = "日常监督"
        // The list order fixes the page indexes used below: 0 is the details fragment and 1 is the
        // record fragment.
        binding.viewPager.adapter = DailySupervisionViewPageAdapter(supportFragmentManager, listOf(
            ProfessionDetailsFragment().apply { arguments = bundleOf("id" to this@DailySupervisionActivity.id,"dwxx" to unitInfoJson) },
            SuperviseRecordFragment().apply { arguments = bundleOf("id" to this@DailySupervisionActivity.id,"dwxx" to unitInfoJson) }
        ))
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_profession_details -> binding.viewPager.currentItem = 0
                R.id.rb_supervise_record -> binding.viewPager.currentItem = 1
            }
        }
        // Swiping checks the radio button at the same child index, so the group's children must be
        // laid out in page order. That check then fires the listener above, which sets the same
        // page again.
        binding.viewPager.doOnPageChangeListener {
            binding.radioGroup.check(binding.radioGroup.getChildAt(it).id)
        }
    }

    override fun initData() {

    }


}
