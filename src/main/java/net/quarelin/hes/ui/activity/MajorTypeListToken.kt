package net.quarelin.hes.ui.activity

import com.google.gson.reflect.TypeToken

import net.quarelin.hes.model.MajorTypeModel

//MajorTypeModel 列表类型
class MajorTypeListToken : TypeToken<List<MajorTypeModel>>()
