package net.quarelin.hes.ui.activity

/**
 * 调查（SupervisionDetailsActivity.openInvestigate）的子卡类型和监督详情页；
 * SupervisionDetailsActivityOpenInvestigateInfo 从中取请求参数。
 */
internal class SupervisionDetailsActivityOpenInvestigate(
    val cardType: String,
    val activity: SupervisionDetailsActivity
)
