/*
 * Base fragment whose onViewCreated binds the view to type B, registers its onBackPressed with a
 * BaseActivityKT host, then calls initView and initData in order, catching and logging any
 * exception.
 */
package net.quarelin.hes.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import org.json.JSONException

abstract class BaseFragmentKT<B : ViewDataBinding>(
    @LayoutRes contentLayoutId: Int = 0,
) : Fragment(contentLayoutId), View.OnClickListener {

    lateinit var binding: B // 继承DataBinding使用


    /**
     * The suppression is needed because super.onViewCreated is never called here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding = DataBindingUtil.bind(view)!! // 继承DataBinding使用

        // 宿主Activity的返回键交给当前Fragment处理
        (requireActivity() as? BaseActivityKT<*>)?.onBackPressed({ this.onBackPressed() })

        try {
            initView()
            initData()
        } catch (e: Exception) {
            Log.e("日志", "初始化失败")
            e.printStackTrace()
        }
    }

    @Throws(JSONException::class)
    protected abstract fun initView()

    protected abstract fun initData()

    /**
     * Default is false; overrides supply the value handed to the host's back handler.
     */
    open fun onBackPressed(): Boolean = false

    override fun onClick(v: View) {

    }
}
