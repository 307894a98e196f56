/*
 * Hosts three pages of the same document-list fragment, each given a different type code and shown
 * under its own tab title, with a company-name search box above them. A query click hides the
 * keyboard and posts the typed name as a channel event tagged "selected_tablayout". Activity
 * results are passed on to whichever page is showing.
 */
package net.quarelin.hes.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import com.drake.channel.sendEvent
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityDocManageBinding
import net.quarelin.hes.ui.adapter.DocManageViewPageAdapter
import net.quarelin.hes.ui.fragment.DocManageFragment

/**证照
 */
class DocManageActivity : BaseToolbarActivity<ActivityDocManageBinding>(R.layout.activity_doc_manage) {
    private lateinit var mInputMethodManager: InputMethodManager

    override fun initView() {
        title = getString(R.string.doc_02)
        binding.v = this
        mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The tabs are linked before the adapter is set. TabLayout rebuilds its tabs when the
        // adapter arrives, taking the titles from the third list.
        binding.tablayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = DocManageViewPageAdapter(
            supportFragmentManager,
            listOf(
                DocManageFragment().apply { arguments = bundleOf("type" to "01") },
                DocManageFragment().apply { arguments = bundleOf("type" to "02") },
                DocManageFragment().apply { arguments = bundleOf("type" to "03") }
            ),
            listOf("国家有证", "国家无证", "本省机构")
        )
        // With a limit of 3 and only three pages, every page stays alive once it has been created,
        // so each keeps its state while the user swipes.
        binding.viewPager.offscreenPageLimit = 3
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_company_query -> {
                if (mInputMethodManager.isActive) {
                    mInputMethodManager.hideSoftInputFromWindow(binding.etCompanyName.applicationWindowToken, 0)
                }
                // The name is posted even when it is empty, and even if the keyboard was not
                // showing.
                binding.etCompanyName.text.toString() sendEvent "selected_tablayout"
            }

        }
    }

    /**
     * Only the page currently showing gets the result. Its fragment is fetched from the adapter by
     * the pager's current index.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (binding.viewPager.adapter as DocManageViewPageAdapter).getItem(binding.viewPager.currentItem)
            .onActivityResult(requestCode, resultCode, data)
    }

}
