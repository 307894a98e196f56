/*
 * Describes one table row for the SmartTable library, with nine annotated fields becoming columns
 * ordered by their id and the first column fixed in place.
 */
package net.quarelin.hes.statisticalchart.caseAnalysis;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * SmartTable Entity定义
 */
@SmartTable(name="销售计划表")
public class UserInfo {
    /**
     * fixed = true keeps this column in place while the table scrolls horizontally.
     */
    @SmartColumn(id = 1, name = "机构",fixed = true)
    private String  xian;

    @SmartColumn(id = 2, name = "案件数")
    private int ajs;


    @SmartColumn(id = 3, name = "案件数排名")
    private String  ajpm;


    @SmartColumn(id = 4, name = "罚款金额")
    private int cfje;


    @SmartColumn(id = 5, name = "罚款金额排名")
    private String cfjepm;

    @SmartColumn(id = 6, name = "简易案件")
    private int jyaj;

    @SmartColumn(id = 7, name = "一般案件")
    private int ybaj;

    @SmartColumn(id = 8, name = "简易案件罚款金额")
    private int jyajcfs;

    /**
     * Column ids run 1 to 8 and then 10, so this column is still ordered last.
     */
    @SmartColumn(id = 10, name = "一般案件罚款金额")
    private int ybajcfs;

    /**
     * The arguments are assigned in the same order as the column ids.
     */
    public UserInfo(String xian, int ajs, String ajpm, int cfje, String cfjepm, int jyaj, int ybaj, int jyajcfs, int ybajcfs){
        this.xian =xian;
        this.ajs = ajs;
        this.ajpm =ajpm;
        this.cfje = cfje;
        this.cfjepm =cfjepm;
        this.jyaj = jyaj;
        this.ybaj = ybaj;
        this.jyajcfs = jyajcfs;
        this.ybajcfs = ybajcfs;
    }
}
