/*
 * Runs process-wide setup once at startup, before any screen: initLibrary first, then the shared
 * resources for M_BaseActivity, the HTTP setup with the host read from the webservice_app string
 * and a JSON converter, and finally MMKV storage.
 */
package net.quarelin.hes

import android.app.Application
import cn.quarelin.library.framework.M_BaseActivity
import com.drake.net.NetConfig
import com.tencent.mmkv.MMKV
import net.quarelin.hes.utils.component.net.convert.JsonConvert
import net.quarelin.hes.utils.initLibrary
import net.quarelin.publictool.service.OkhttpUtil

/**
 * 应用入口：初始化工具库、网络请求（服务地址取自配置）和本地存储。
 */
class HesApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        initLibrary()
        M_BaseActivity.m_Resources = resources
        OkhttpUtil.init()
        NetConfig.host = getString(R.string.webservice_app)
        NetConfig.converter = JsonConvert()
        MMKV.initialize(this)
    }
}
