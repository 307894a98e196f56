package net.quarelin.hes.unlicensed;

/**
 * 无证行医查处卡：内容同无证单位查处卡，专业类型固定为医疗（06），处罚决定取医疗卫生的选项
 */
public class M12_CCK_WzxyFragment extends M12_CCK_WzdwFragment {

    @Override
    protected String getJcklx() {
        return "YL";
    }

    @Override
    protected String getSpecialty() {
        return "06";
    }
}
