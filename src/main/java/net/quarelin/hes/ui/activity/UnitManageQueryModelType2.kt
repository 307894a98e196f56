/*
 * Gives Gson the UnitManageQueryModel type for parsing JSON responses.
 */
package net.quarelin.hes.ui.activity

import com.google.gson.reflect.TypeToken
import net.quarelin.hes.model.UnitManageQueryModel

class UnitManageQueryModelType2 : TypeToken<UnitManageQueryModel>() {}
