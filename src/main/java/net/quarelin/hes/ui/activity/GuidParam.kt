/*
 * Adds a GUID request parameter: UserModel.guid at level "4", otherwise guidVillage.
 */
package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import net.quarelin.hes.model.UserModel

internal val GuidParam: SimpleBodyRequest.Api.() -> Unit = { param("GUID", if (UserModel.level == "4") UserModel.guid else UserModel.guidVillage) }
