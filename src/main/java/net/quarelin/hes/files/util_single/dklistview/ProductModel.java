/*
 * Mutable row data that CustomeItemListViewActivity fills and ProductAdapter reads; every field
 * starts as an empty string.
 */
package net.quarelin.hes.files.util_single.dklistview;

public class ProductModel {

    /**
     * 列表名称
     * 选中状态："00"已选，"01"未选
     * 列表标识
     */

    public String productName = "";
    public String productBuyState = "";
    public String productcoed = "";
}
