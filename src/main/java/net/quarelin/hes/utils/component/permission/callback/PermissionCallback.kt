package net.quarelin.hes.utils.component.permission.callback

/**
 * 权限申请的回调，由 [net.quarelin.hes.utils.component.permission.permission] 交给调用方
 */
class PermissionCallback
