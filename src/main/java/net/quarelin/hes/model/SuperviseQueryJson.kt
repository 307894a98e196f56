/*
 * Keeps three fixed JSON array strings whose entries all carry id and gradName keys, matching
 * SupervisionUnitModel's fields.
 */
package net.quarelin.hes.model

object SuperviseQueryJson{
    val supervisionUnitJSON = "[{\"id\":\"1\",\"gradName\":\"待审批任务\"},{\"id\":\"2\",\"gradName\":\"已审批任务\"},{\"id\":\"3\",\"gradName\":\"全部任务\"}]"

    /**
     * Ids here run 2, 1, 0 in listed order, so an entry's position and its id differ.
     */
    val minUnitJSON = "[{\"id\":\"2\",\"gradName\":\"我的任务\"},{\"id\":\"1\",\"gradName\":\"我机构的任务\"},{\"id\":\"0\",\"gradName\":\"我机构区划范围内的任务\"}]"

    /**
     * Ids are short letter codes rather than numbers, the first being E.
     */
    val majorTypeJSON = "[{\"id\":\"E\",\"gradName\":\"全部专业\"},{\"id\":\"GGCS\",\"gradName\":\"公共场所\"},{\"id\":\"SHYYS\",\"gradName\":\"生活饮用水\"},{\"id\":\"ZYJK\",\"gradName\":\"职业卫生\"},{\"id\":\"FSZL\",\"gradName\":\"放射诊疗\"},{\"id\":\"XX\",\"gradName\":\"学校卫生\"},{\"id\":\"YL\",\"gradName\":\"医疗卫生\"},{\"id\":\"XDCP\",\"gradName\":\"消毒产品\"},{\"id\":\"CRB\",\"gradName\":\"传染病防治\"},{\"id\":\"CYJ\",\"gradName\":\"餐饮具集中消毒单位\"},{\"id\":\"XYAQ\",\"gradName\":\"血液安全\"},{\"id\":\"JHSY\",\"gradName\":\"计划生育\"}]"
}
