package net.quarelin.hes.ui.activity

/**
 * 调查处理（SupervisionDetailsActivity.openInvestigateAndDeal）的单位、检查类型和检查卡 ID；
 * DaughterCardTask 和 InvestigateTask 从中取请求参数。
 */
internal class InvestigateAndDealTask1(
    val activity: SupervisionDetailsActivity,
    val type: String,
    val id: String?
)
