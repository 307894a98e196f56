package net.quarelin.hes.utils

import android.app.Application

/**
 * 应用的 Application（同 [app]），供以函数形式调用的地方使用
 */
fun getApp(): Application = app
