/*
 * Fills the option lists behind the filter drop-downs: an approval-status list and a scope list,
 * both chosen by the current Login.LAYER value, plus a fixed category list. Each method appends
 * PopItem entries to the list it is given, except layer "4" in initFirstData, which clears the
 * list first; the caller owns the lists.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.pop.util;

import java.util.List;

import net.quarelin.hes.Login;

public class Data
{

    /**
     * Picks status entries by layer, and type matters only for layer "4". Any layer other than
     * "3", "4" or "5" leaves the list unchanged.
     */
    public static void initFirstData(List<PopItem> itemList,String type)
    {
        // Switching on a String throws NullPointerException if Login.LAYER is null, so the layer
        // must be set before any menu is built.
        switch (Login.LAYER)
        {
            // Layers "3" and "5" append without clearing, so calling this twice on the same list
            // repeats every entry.
            case "3":
                itemList.add(new PopItem(4, 0, "区县审批中"));
                itemList.add(new PopItem(6, 0, "区县审批通过"));
                itemList.add(new PopItem(5, 0, "区县审批驳回"));
                break;
            case "4":
                // For layer "4" any type other than "01" (street reports) or "02" (community
                // reports) adds nothing; PoPdapter_public passes "01", the street reports its
                // scope menu lists first.
                if ("01".equals(type))
                {
                    itemList.clear();
                    itemList.add(new PopItem(1, 0, "全部审批状态"));
                    itemList.add(new PopItem(4, 0, "区县审批中"));
                    itemList.add(new PopItem(6, 0, "区县审批通过"));
                    itemList.add(new PopItem(5, 0, "区县审批驳回"));
                }else if("02".equals(type)){
                    itemList.clear();
                    itemList.add(new PopItem(1, 0, "全部审批状态"));
                    itemList.add(new PopItem(2, 0, "街道审批中"));
                    itemList.add(new PopItem(3, 0, "街道审批通过"));
                    itemList.add(new PopItem(3, 0, "街道审批驳回"));
                }
                break;
            case "5":
                itemList.add(new PopItem(1, 0, "全部审批状态"));
                itemList.add(new PopItem(2, 0, "街道审批中"));
                itemList.add(new PopItem(3, 0, "街道审批驳回"));
                itemList.add(new PopItem(4, 0, "区县审批中"));
                itemList.add(new PopItem(6, 0, "区县审批通过"));
                itemList.add(new PopItem(5, 0, "区县审批驳回"));
                break;
        }
    }
    /**
     * Adds scope entries per layer: one for "3" and "5", two for "4", none otherwise. The list is
     * never cleared first.
     */
    public static void initSecondData(List<PopItem> itemList2)
    {
        switch (Login.LAYER)
        {
            case "3":
                itemList2.add(new PopItem(1, 0, "我的连点街道"));
                break;
            case "4":
                itemList2.add(new PopItem(2, 0, "街道上报的"));
                itemList2.add(new PopItem(3, 0, "社区上报的"));
                break;
            case "5":
                itemList2.add(new PopItem(1, 0, "管辖范围内的"));
                break;
        }
    }

    /**
     * Adds twelve fixed category entries regardless of layer; calling it again appends another
     * twelve.
     */
    public static void initThirdData(List<PopItem> itemList3) {
        itemList3.add(new PopItem(1, 0, "全部类型"));
        itemList3.add(new PopItem(2, 0, "公共场所"));
        itemList3.add(new PopItem(3, 0, "生活饮用水"));
        itemList3.add(new PopItem(4, 0, "学校卫生"));
        itemList3.add(new PopItem(5, 0, "消毒管理"));
        itemList3.add(new PopItem(2, 0, "餐饮具消毒"));
        itemList3.add(new PopItem(3, 0, "放射诊疗"));
        itemList3.add(new PopItem(4, 0, "职业健康"));
        itemList3.add(new PopItem(5, 0, "血液安全"));
        itemList3.add(new PopItem(5, 0, "医疗"));
        itemList3.add(new PopItem(5, 0, "传染病防治"));
        itemList3.add(new PopItem(5, 0, "计划生育"));
    }
}
