/*
 * Looks up a unit's lock status by name through the getudrstatus endpoint, and reads locally
 * serialized values for the file-card screen.
 */
package net.quarelin.hes.ui.activity

import com.drake.net.Post
import com.drake.serialize.serialize.deserialize
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * 单位的锁定状态：LIST 为空表示未锁定，否则第一条是锁定人（lock_user）、锁定人姓名和锁定时间。
 */
internal data class UdrStatusModel(val LIST: List<Item>) {
    data class Item(val lock_user: String, val accept_user_madeby: String, val datetime: String)
}

/**
 * 查询单位（按名称）的锁定状态，查询失败时为 null。
 */
internal suspend fun CoroutineScope.getudrstatus(name: String): UdrStatusModel? =
    try {
        Post<UdrStatusModel>("mobile/getudrstatus") {
            param("NAME", name)
        }.await()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine still stops; every other failure
        // becomes null.
        throw e
    } catch (e: Exception) {
        null
    }

/**
 * 本机保存的值（name 为键）。
 */
internal inline fun <reified T> FileCardManagementActivity.getData(name: String): T? = deserialize(name)
