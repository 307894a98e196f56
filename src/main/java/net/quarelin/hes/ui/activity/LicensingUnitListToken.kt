package net.quarelin.hes.ui.activity

import com.google.gson.reflect.TypeToken

import net.quarelin.hes.model.LicensingUnitModel

//许可单位列表
class LicensingUnitListToken : TypeToken<List<LicensingUnitModel>>()
