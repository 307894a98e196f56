/*
 * Binds the fragment's view to data binding type B, then runs initView before initData, logging
 * any exception instead of crashing.
 */
package net.quarelin.hes.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment<B : ViewDataBinding> : DialogFragment(),
    View.OnClickListener {
    lateinit var binding: B // 继承DataBinding使用

    abstract fun initView()

    abstract fun initData()

    override fun onClick(v: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before initView so subclasses can read binding there; the !! throws if the
        // layout has no binding.
        binding = DataBindingUtil.bind(view)!! // 继承DataBinding使用
        try {
            initView()
            initData()
        } catch (e: Exception) {
            Log.e("日志", "初始化失败")
            e.printStackTrace()
        }
    }

}
