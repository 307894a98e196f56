package net.quarelin.hes.ui.activity

import com.google.gson.reflect.TypeToken

import net.quarelin.hes.model.SupervisionUnitModel

//监管单位列表
class SupervisionUnitListToken : TypeToken<List<SupervisionUnitModel>>()
