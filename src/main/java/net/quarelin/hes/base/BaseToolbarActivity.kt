/*
 * Wraps each subclass layout in a shared toolbar layout: setContentView inflates the frame, adds
 * the page layout into ll_root, binds it as B, applies immersive styling to the toolbar, wires the
 * back icon and finally calls init. setTitle writes to tv_title in that frame, and the back icon
 * goes through onBack.
 */
package net.quarelin.hes.base

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.drake.statusbar.immersive
import net.quarelin.hes.R

abstract class BaseToolbarActivity<B : ViewDataBinding> @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0,
) : BaseActivityKT<B>(contentLayoutId) {

    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_title)?.apply {
            // A null title leaves the current text unchanged, as does a missing tv_title.
            title?.let { text = it }
        }
    }

    override fun setContentView(@LayoutRes layoutResID: Int) {

        val rootview = layoutInflater.inflate(R.layout.activity_base_toolbar,
            null) as ViewGroup
        // This call resolves to the View overload rather than this Int override, so it does not
        // recurse here.
        setContentView(rootview)
        //绑定父容器 用于设置动画等操作   this 为 BaseActivity 以便子类即可使用
        setRootView(layoutInflater.inflate(layoutResID, null))
        //添加子页面到父页面容器下面
        val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        findViewById<LinearLayout>(R.id.ll_root)!!.addView(rootView, lp)
        //绑定视图 用于数据绑定
        DataBindingUtil.bind<B>(rootView)!!.also { setBinding(it) }
        val toolbar = findViewById<View>(R.id.toolbar)
        immersive(toolbar)
        findViewById<ImageView>(R.id.iv_action_back)!!.setOnClickListener { onBack() }
        init()
    }

    open fun onBack() {
        finishTransition()
    }

}
