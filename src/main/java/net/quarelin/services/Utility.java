package net.quarelin.services;

/**
 * 与 net.quarelin.hes.mainpage.utils.Utility 相同的判断，转交给它（数值判断转交库的 Utility）。
 */
public class Utility {
    private Utility() {
    }

    /** 字符串是否有值（null、空白和文字 "null" 均视为无值） */
    public static boolean isNotNull(String str) {
        return net.quarelin.hes.mainpage.utils.Utility.isNotNull(str);
    }

    /** 是否为数值（整数或小数，可带负号） */
    public static boolean isNumeric(String str) {
        return cn.quarelin.library.common.Utility.isNumeric(str);
    }

    /**
     * 身份证号码校验
     *
     * @return 通过时返回空字符串，否则返回错误说明
     */
    public static String CardIdValidate(String idCard) {
        return net.quarelin.hes.mainpage.utils.Utility.CardIdValidate(idCard);
    }
}
