package net.quarelin.hes.ui.activity

/**
 * 检测（SupervisionDetailsActivity.openDetection）的检查卡 ID；SupervisionDetailsActivityOpenDetectionParam 从中取请求参数。
 */
internal class SupervisionDetailsActivityOpenDetection1(val id: String?)
