/*
 * Captures the UnitManageQueryModel type so Gson can deserialize JSON into it.
 */
package net.quarelin.hes.ui.activity

import com.google.gson.reflect.TypeToken
import net.quarelin.hes.model.UnitManageQueryModel

class UnitManageQueryDataType : TypeToken<UnitManageQueryModel>() {}
