package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import net.quarelin.hes.model.UserModel

/**
 * Stateless, so one shared instance serves every request.
 */
internal object SupervisorInfoParamBlock : Function1<SimpleBodyRequest.Api, Unit> {
    override operator fun invoke(request: SimpleBodyRequest.Api) {
        // Level "4" users query by their own GUID, others by the village GUID
        request.param("GUID", if (UserModel.level == "4") UserModel.guid else UserModel.guidVillage)
    }
}
