package net.quarelin.hes.files.util_single.dwlx_listview;

/**
 * Row data for the unit-type list. The fields starting with produ_ are filled only when business
 * data exists.
 */
public class DwlxModel {

    /**
     * 列表名称
     * 选中状态："00"已选，"01"未选
     * 列表标识
     */

    public String productName = "";

    public String productBuyState = "";
    public String productcoed = "";

    /**
     * 展开项的信息
     */
    public String produ_Yw = "";    //是否有业务：有"00"

    public String produ_CzName = "";//状态展示名称
    /**
     * "01" no record, "02" in effect, "03" not in effect.
     */
    public String produ_CunZai = "";//01无记录，02已生效，03未生效
    public String produ_JDCS = "";//节点层数 JDCS

    public String produ_ZJJDSJ = "";//最近节点时间 JDSJ_DATE
    public String produ_SFYSSJ = "";// 是否有上传锁具，有为"01"
    public String produ_DWLX = "";  //单位类型 COMP_TYPE
    public String produ_BGR = "";//变更人 USERFULLNAME
    public String produ_BGSJ = "";//变更时间 R_DATE
}
