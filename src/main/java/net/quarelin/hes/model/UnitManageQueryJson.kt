package net.quarelin.hes.model

/**
 * 单位查询的三个筛选列表
 */
object UnitManageQueryJson {
    /**
     * 专业类型：name 与 dwlx_namem02 一致；citys 的 code 为 COMP_TYPE，"1" 表示该专业全部，
     * 没有 citys 的专业按专业（DWLX）查询
     */
    const val majorTypeJSON = "[{\"name\":\"全部专业\",\"citys\":[]}," +
        "{\"name\":\"公共场所卫生\",\"citys\":[{\"cityName\":\"全部\",\"code\":\"1\"},{\"cityName\":\"宾馆\",\"code\":\"0101\"},{\"cityName\":\"饭馆\",\"code\":\"0102\"},{\"cityName\":\"旅店\",\"code\":\"0103\"},{\"cityName\":\"公共浴室\",\"code\":\"0109\"},{\"cityName\":\"理发店\",\"code\":\"0110\"},{\"cityName\":\"美容店\",\"code\":\"0111\"},{\"cityName\":\"游泳场(馆)\",\"code\":\"0118\"}]}," +
        "{\"name\":\"生活饮用水卫生\",\"citys\":[{\"cityName\":\"全部\",\"code\":\"1\"},{\"cityName\":\"城市公共供水\",\"code\":\"02010101\"},{\"cityName\":\"乡镇公共供水\",\"code\":\"02010102\"},{\"cityName\":\"自建设施供水\",\"code\":\"020102\"},{\"cityName\":\"分质供水\",\"code\":\"020103\"},{\"cityName\":\"二次供水\",\"code\":\"0202\"}]}," +
        "{\"name\":\"学校和托幼机构卫生\",\"citys\":[{\"cityName\":\"全部\",\"code\":\"1\"},{\"cityName\":\"托幼机构\",\"code\":\"0500\"},{\"cityName\":\"小学\",\"code\":\"0501\"},{\"cityName\":\"初级中学\",\"code\":\"0502\"},{\"cityName\":\"高级中学\",\"code\":\"0503\"},{\"cityName\":\"普通高校\",\"code\":\"0504\"}]}," +
        "{\"name\":\"医疗\",\"citys\":[{\"cityName\":\"全部\",\"code\":\"1\"},{\"cityName\":\"医院\",\"code\":\"0601\"},{\"cityName\":\"社区卫生服务机构\",\"code\":\"0603\"},{\"cityName\":\"卫生院\",\"code\":\"0604\"},{\"cityName\":\"门诊部\",\"code\":\"0606\"},{\"cityName\":\"诊所（学校医务室）\",\"code\":\"0607\"},{\"cityName\":\"村卫生室\",\"code\":\"0608\"}]}," +
        "{\"name\":\"传染病防治卫生\",\"citys\":[]}," +
        "{\"name\":\"放射诊疗\",\"citys\":[]}," +
        "{\"name\":\"职业健康，职业病和放射卫生\",\"citys\":[]}," +
        "{\"name\":\"计划生育管理\",\"citys\":[]}," +
        "{\"name\":\"血液及用血安全\",\"citys\":[]}," +
        "{\"name\":\"消毒管理\",\"citys\":[]}," +
        "{\"name\":\"餐饮具集中消毒\",\"citys\":[]}]"

    /**
     * 监管单位状态（DWZT），需先选择专业类型
     */
    const val supervisionUnitJSON = "[{\"id\":\"\",\"gradName\":\"全部单位\"},{\"id\":\"1\",\"gradName\":\"正常营业\"},{\"id\":\"2\",\"gradName\":\"停业\"},{\"id\":\"3\",\"gradName\":\"注销\"}]"

    /**
     * 许可单位：id 为 "2" 时先选择区域再查询
     */
    const val licensingUnitJSON = "[{\"id\":\"0\",\"name\":\"本辖区\"},{\"id\":\"2\",\"name\":\"选择区域\"}]"
}
