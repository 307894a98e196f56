/*
 * Base activity that inflates a layout, binds it with data binding and then runs the subclass's
 * initView and initData. Back presses can be routed to a handler first.
 */
package net.quarelin.hes.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.json.JSONException

/**
 * 数据绑定的基础Activity：构造时给出布局，onCreate里设置布局、绑定视图，再依次调用initView和initData。
 */
abstract class BaseActivityKT<B : ViewDataBinding>(
    @LayoutRes private val contentLayoutId: Int = 0,
) : AppCompatActivity(), View.OnClickListener {

    private var _binding: B? = null
    /**
     * Throws until setContentView(Int) has run, so subclasses must not read it earlier.
     */
    val binding: B get() = _binding!! // 继承DataBinding使用

    private lateinit var _rootView: View
    val rootView: View get() = _rootView

    /** 当前Fragment交给的返回键处理，返回true表示已处理 */
    private var onBackPressedHandler: (() -> Boolean)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the default of 0, no layout is set here, and the subclass must call
        // setContentView(Int) itself.
        if (contentLayoutId != 0) setContentView(contentLayoutId)
    }

    override fun setContentView(@LayoutRes layoutResID: Int) {
        setRootView(layoutInflater.inflate(layoutResID, null))
        // This calls the View overload, not itself, so the inflated root becomes the content.
        setContentView(rootView)
        // The !! throws if the layout is not a data-binding layout.
        DataBindingUtil.bind<B>(rootView)!!.also { setBinding(it) }
        init()
    }

    fun setRootView(view: View) {
        _rootView = view
    }

    fun setBinding(binding: B) {
        _binding = binding
    }

    /** 视图和绑定就绪后调用；初始化失败只记录日志，页面仍然显示 */
    fun init() {
        // Any exception from initView or initData is caught, so a failure leaves a partly set-up
        // screen instead of a crash.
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

    override fun onClick(v: View) {
    }

    fun onBackPressed(handler: () -> Boolean) {
        onBackPressedHandler = handler
    }

    override fun onBackPressed() {
        // The handler runs first; only a false result or no handler falls through to the default
        // back behavior.
        if (onBackPressedHandler?.invoke() == true) return
        super.onBackPressed()
    }

    fun finishTransition() {
        finish()
        // Called after finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
