/*
 * Bottom sheet base that binds the view the subclass created and then runs initView and initData,
 * logging instead of crashing if they throw.
 */
package net.quarelin.hes.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 底部弹出框的基础类：视图创建后绑定，再依次调用initView和initData。
 */
abstract class BaseBottomSheetDialogFragment<B : ViewDataBinding> : BottomSheetDialogFragment(),
    View.OnClickListener {
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B // 继承DataBinding使用

    abstract fun initView()

    abstract fun initData()

    override fun onClick(v: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws when the subclass's view is not a data-binding layout.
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
