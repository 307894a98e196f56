/*
 * Prints a saved document on a connected portable printer. printPage parses the saved JSON, picks
 * the title and field table for the document type, and prints the title, the number, each
 * non-empty field as "label: value", then the extra text, a signature line and today's date. The
 * overload that takes Resources prints the app logo first and then calls the main printPage. All
 * body text goes through printLines, which splits it into separate printText calls.
 */
package net.quarelin.hes.document;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.printer.sdk.PrinterInstance;

import java.util.Calendar;

import net.quarelin.hes.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 便携式蓝牙打印：按文书类型（wslx）把保存的文书内容逐行打印。
 * 现场笔录 XCBL、监督意见书 JDYJS、询问笔录 XWBL、处罚决定书 CFJDS 各自的栏目见下；正文中的 "/n"、"\n" 和 "⊿" 都作换行。
 */
public class BluetoothPrintUtils {

    /**
     * 现场笔录：{字段, 栏目}
     */
    private static final String[][] XCBL = {
            {"DSR", "被检查单位"}, {"DZ", "地址"}, {"FZR", "FZR"}, {"SFZH", "证件号码"}, {"XB", "性别"},
            {"NL", "年龄"}, {"MZ", "民族"}, {"LXDH", "联系电话"}, {"JCJG", "检查机关"}, {"JCSJ", "检查时间"},
            {"JCDD", "检查地点"}, {"JDYXM", "监督员"}, {"ZFZJHM", "执法证件号码"}};
    /**
     * 监督意见书
     */
    private static final String[][] JDYJS = {
            {"DSR", "被监督单位"}, {"DZ", "地址"}, {"FZR", "FZR"}, {"SFZH", "证件号码"}, {"XB", "性别"},
            {"NL", "年龄"}, {"MZ", "民族"}, {"LXDH", "联系电话"}, {"JDYJ", "监督意见"}};
    /**
     * 询问笔录
     */
    private static final String[][] XWBL = {
            {"BXWR", "被询问人"}, {"XB", "性别"}, {"NL", "年龄"}, {"ZZ", "住址"}, {"ZJHM", "证件号码"},
            {"XWJG", "询问机关"}, {"XWSJ", "询问时间"}, {"XWJSSJ", "询问结束时间"}, {"XWDD", "询问地点"},
            {"JDYXM", "询问人"}, {"ZFZJHM", "执法证件号码"}, {"XWNR", "询问内容"}};
    /**
     * 处罚决定书
     */
    private static final String[][] CFJDS = {
            {"DSR", "当事人"}, {"DZ", "地址"}, {"FZR", "FZR"}, {"SFZH", "证件号码"}, {"WFSS", "违法事实"},
            {"WFTK", "违反条款"}, {"CFYJ", "处罚依据"}, {"CFJD", "处罚决定"}};

    /**
     * Only static methods; the class is never instantiated.
     */
    private BluetoothPrintUtils() {
    }

    /**
     * 打印文书
     *
     * @param printer 已连接的打印机
     * @param json    保存到服务器的文书内容
     * @param wslx    文书类型 XCBL / JDYJS / XWBL / CFJDS
     * @param wsbh    文书编号
     * @param text    另外打印的正文（为空则不打印）
     * @param jjlx    经济类型标志，"1" 时称"负责人"，否则称"法定代表人（负责人）"
     */
    public static void printPage(PrinterInstance printer, String json, String wslx, String wsbh,
                                 String text, String jjlx) throws JSONException {
        // Throws JSONException on text that is not a JSON object, before anything is printed.
        JSONObject values = new JSONObject(json);
        String[][] fields;
        String title;
        if ("XCBL".equals(wslx)) {
            title = "现场笔录";
            fields = XCBL;
        } else if ("JDYJS".equals(wslx)) {
            title = "卫生监督意见书";
            fields = JDYJS;
        } else if ("XWBL".equals(wslx)) {
            title = "询问笔录";
            fields = XWBL;
        } else if ("CFJDS".equals(wslx)) {
            title = "当场处罚决定书";
            fields = CFJDS;
        } else {
            // An unknown type throws before anything is sent to the printer, so no partial page
            // comes out.
            throw new IllegalArgumentException("未知的文书类型：" + wslx);
        }

        printer.printText(title);
        // A null number prints as a bare "编号：".
        printer.printText("编号：" + (wsbh == null ? "" : wsbh));
        for (String[] field : fields) {
            // optString yields an empty string for a missing key, so missing and empty fields are
            // both skipped.
            String value = values.optString(field[0]);
            if (value.isEmpty()) {
                continue;
            }
            String label = field[1];
            // "FZR" is a placeholder label in every table; e.g. jjlx "1" prints "负责人：…", anything
            // else, including null, prints "法定代表人（负责人）：…".
            if ("FZR".equals(label)) {
                label = "1".equals(jjlx) ? "负责人" : "法定代表人（负责人）";
            }
            // Gender codes: "0" prints 男, "1" prints 女, and any other value is printed unchanged.
            if ("XB".equals(field[0])) {
                value = "0".equals(value) ? "男" : "1".equals(value) ? "女" : value;
            }
            printLines(printer, label + "：" + value);
        }
        if (text != null && !text.isEmpty()) {
            printLines(printer, text);
        }
        // Calendar.MONTH counts from 0, hence the +1: a January date prints as 1月.
        Calendar now = Calendar.getInstance();
        printer.printText("");
        printer.printText("签名：");
        printer.printText(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"
                + now.get(Calendar.DAY_OF_MONTH) + "日");
    }

    /**
     * 带标志图片的文书：先打印应用资源中的标志，再打印文书
     *
     * @param res 取标志图片的资源
     */
    public static void printPage(PrinterInstance printer, String json, String wslx, String wsbh,
                                 String text, Resources res, String jjlx) throws JSONException {
        // If decodeResource returns null the logo is skipped and the document still prints.
        Bitmap logo = BitmapFactory.decodeResource(res, R.mipmap.logo);
        if (logo != null) {
            printer.printImage(logo);
        }
        printPage(printer, json, wslx, wsbh, text, jjlx);
    }

    private static void printLines(PrinterInstance printer, String text) {
        // "/n" and "⊿" are first turned into newlines, then split; "a/nb⊿c" prints three lines,
        // and trailing empty lines are dropped by split.
        for (String line : text.replace("/n", "\n").replace("\u22bf", "\n").split("\n")) {
            printer.printText(line);
        }
    }
}
