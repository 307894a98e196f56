/*
 * Static helpers used across the library: text and number checks, string-array lookups, resident
 * ID number validation with birth date, age and sex taken from the number, date parsing and
 * formatting against three fixed patterns, URL joining, opening a docx file, recursive deletion
 * and JSON checks. All date work goes through the private parse and birthDate helpers. Both parse
 * strictly with non-lenient SimpleDateFormat and turn any failure into null. The resource-array
 * lookup and the expression summing reach M_BaseActivity only by reflection: one reads its static
 * m_Resources field, the other calls getJsonFromActivityValues on the given context.
 */
package cn.quarelin.library.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p><b>Title:</b>Utility.java</p>
 * <p>Description:通用工具：空值与数值判断、数组查找、身份证号码、日期、文件和 Word 文档</p>
 */
public class Utility {
    private static final String TAG = "Utility";

    /**
     * The lengths of these patterns (10, 16 and 19 characters) are what parse uses to choose a
     * pattern, so changing a pattern changes which inputs are accepted.
     */
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** 身份证号码前17位的加权因子 */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** 省级行政区划代码 */
    private static final Set<String> ID_PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));

    /**
     * Throws so that not even a reflective call can create an instance; the class holds only
     * static members.
     */
    private Utility() {
        throw new AssertionError();
    }

    /**
     * 字符串是否有值（null、空白和文字 "null" 均视为无值）
     */
    public static boolean isNotNull(String str) {
        // Trims for each check, so " NULL " and "   " both give false, while "0" gives true.
        return str != null && !str.trim().isEmpty() && !"null".equalsIgnoreCase(str.trim());
    }

    /**
     * 是否为数值（整数或小数，可带负号）
     */
    public static boolean isNumeric(String str) {
        // Accepts an optional leading minus, digits and an optional fraction with at least one
        // digit: "-3.5" and " 12 " pass, while "+3", ".5", "3." and "1e5" fail.
        return str != null && str.trim().matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * 数组中是否含有该项
     */
    public static boolean isItemOfArray(String[] array, String item) {
        return indexOfArray_Value(array, item) >= 0;
    }

    /**
     * 值在数组中的下标，没有时返回 -1
     */
    public static int indexOfArray_Value(String[] array, String value) {
        // A null value is never found, even when the array holds null entries. Matching uses
        // equals, so it is case-sensitive, and with duplicates the first index is returned.
        if (array == null || value == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 值在数组资源中的下标，没有时返回 -1
     *
     * @param arrayId 数组资源 id
     */
    public static int indexOfArray_Value(int arrayId, String value) {
        // The array comes from M_BaseActivity.m_Resources, so this throws IllegalStateException
        // until an M_BaseActivity has run onCreate; an unknown id makes getStringArray throw
        // Resources.NotFoundException.
        return indexOfArray_Value(libraryResources().getStringArray(arrayId), value);
    }

    /**
     * 数组中下标对应的值，越界时返回空字符串
     */
    public static String valueOfArray_Index(String[] array, int index) {
        // Returns an empty string rather than null for a null array or an index outside
        // 0..length-1; an array entry that is itself null is still returned as null.
        if (array == null || index < 0 || index >= array.length) {
            return "";
        }
        return array[index];
    }

    /**
     * 身份证号码校验（15位或18位）
     *
     * @return 通过时返回空字符串，否则返回错误说明
     */
    public static String IDCardValidate(String idCard) {
        // Upper-casing lets a lowercase x check digit match the 'X' that getCardId_X produces;
        // null becomes empty text and fails the length check.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应为15位或18位";
        }
        // Only the first 17 characters of an 18-character number must be digits, since the last
        // one may be X; a 15-character number has no check digit and must be all digits.
        String digits = id.length() == 18 ? id.substring(0, 17) : id;
        if (!digits.matches("\\d+")) {
            return id.length() == 18 ? "身份证号码前17位应为数字" : "15位身份证号码应全为数字";
        }
        // The checks run in a fixed order and only the first failure's message is returned, so a
        // number with both a bad region and a bad date reports only the region.
        if (!ID_PROVINCES.contains(id.substring(0, 2))) {
            return "身份证号码中的地区编码无效";
        }
        // birthDate also rejects years before 1900.
        if (birthDate(id) == null) {
            return "身份证号码中的出生日期无效";
        }
        // Compares the last character with the code computed from the first 17 digits; only
        // 18-character numbers carry this digit.
        if (id.length() == 18 && id.charAt(17) != getCardId_X(id).charAt(0)) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    /**
     * 由身份证号码前17位计算校验码
     *
     * @return 校验码（0-9 或 X），号码不足17位数字时返回空字符串
     */
    public static String getCardId_X(String idCard) {
        // Works on the raw input without trimming; a 15-digit number, or any non-digit in the
        // first 17 places, gives an empty string.
        if (idCard == null || idCard.length() < 17 || !idCard.substring(0, 17).matches("\\d{17}")) {
            return "";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11
            // indexes ID_CHECK_CODES: a sum of 68 leaves 2 and yields 'X'.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return String.valueOf(ID_CHECK_CODES[sum % 11]);
    }

    /**
     * 身份证号码对应的是否为男性（顺序码奇数为男）
     */
    public static boolean sexIsMan(String idCard) {
        String id = idCard == null ? "" : idCard.trim();
        // The sequence digit is at index 16 of an 18-character number and index 14 of a
        // 15-character one; any other length, or a non-digit there, returns false, the same answer
        // as for a woman.
        int index = id.length() == 18 ? 16 : id.length() == 15 ? 14 : -1;
        if (index < 0 || !Character.isDigit(id.charAt(index))) {
            return false;
        }
        return (id.charAt(index) - '0') % 2 == 1;
    }

    /**
     * 由身份证号码计算周岁
     *
     * @return 年龄，号码无效时返回空字符串
     */
    public static String getAgeByIDCard(String idCard) {
        Date birth = birthDate(idCard == null ? "" : idCard.trim());
        if (birth == null) {
            return "";
        }
        // Counts whole years from calendar fields in the default time zone; for someone born in
        // June, checked in March, the year difference is reduced by one.
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // 今年的生日还没到，少算一岁
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    /**
     * 由身份证号码取出生日期
     *
     * @return yyyy-MM-dd，号码无效时返回空字符串
     */
    public static String getBirthday(String idCard) {
        Date birth = birthDate(idCard == null ? "" : idCard.trim());
        // Invalid numbers give an empty string instead of throwing.
        return birth == null ? "" : new SimpleDateFormat(DATE, Locale.CHINA).format(birth);
    }

    /** 号码中的出生日期，无效或晚于今天时为 null */
    private static Date birthDate(String id) {
        String text;
        // The birth date is characters 6 to 13 of an 18-character number. A 15-character number
        // stores a two-digit year at 6 to 11, so "19" is prefixed: "850312" becomes "19850312".
        if (id.length() == 18) {
            text = id.substring(6, 14);
        } else if (id.length() == 15) {
            text = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        if (!text.matches("\\d{8}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing makes impossible dates such as month 13, or day 31 in April, throw
        // instead of rolling over into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            // The year is also checked from the text itself, so anything below 1900 is rejected.
            if (date == null || date.after(new Date()) || Integer.parseInt(text.substring(0, 4)) < 1900) {
                return null;
            }
            return date;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 是否为有效日期：yyyy-MM-dd，或带时间 yyyy-MM-dd HH:mm[:ss]
     */
    public static boolean isDate(String str) {
        // Trims before parsing, so surrounding spaces are allowed; null gives false.
        return str != null && parse(str.trim()) != null;
    }

    /**
     * yyyy-MM-dd 转为日期
     */
    public static Date formatDate(String str) throws ParseException {
        // Strict yyyy-MM-dd parsing; str must not be null. DateFormat.parse ignores text after a
        // valid date, so a date-time text also parses here, to that day's midnight.
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.CHINA);
        format.setLenient(false);
        return format.parse(str.trim());
    }

    /**
     * 规范日期时间文字：带时间的输出 yyyy-MM-dd HH:mm，只有日期的输出 yyyy-MM-dd
     */
    public static String formatDateTime(String str) throws ParseException {
        // Null becomes empty text, which parse rejects, so null input ends in ParseException.
        String text = str == null ? "" : str.trim();
        Date date = parse(text);
        if (date == null) {
            throw new ParseException("日期格式无效：" + text, 0);
        }
        // The output pattern follows the input length. Any text longer than 10 characters is
        // written to the minute, so input with seconds loses them; date-only input stays
        // date-only.
        return new SimpleDateFormat(text.length() > DATE.length() ? DATE_TIME_MINUTE : DATE, Locale.CHINA).format(date);
    }

    /** 依次按 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd 解析，不符合时为 null */
    private static Date parse(String text) {
        String pattern;
        // The pattern is chosen by exact length: 10 for a date, 16 for date and minute, 19 or more
        // for full seconds. Lengths 11 to 15, 17 and 18 return null.
        if (text.length() == DATE.length()) {
            pattern = DATE;
        } else if (text.length() == DATE_TIME_MINUTE.length()) {
            pattern = DATE_TIME_MINUTE;
        } else if (text.length() >= DATE_TIME.length()) {
            // 服务端时间可能带毫秒，如 2020-03-05 14:00:00.0
            text = text.substring(0, DATE_TIME.length());
            pattern = DATE_TIME;
        } else {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 当天日期
     *
     * @param pattern 日期格式，为空时用 yyyy-MM-dd
     */
    public static String getTodayDate(String pattern) {
        // Any pattern that isNotNull rejects, including the text "null", falls back to yyyy-MM-dd;
        // an invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(isNotNull(pattern) ? pattern : DATE, Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期时间
     *
     * @param pattern 日期时间格式，为空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String getTodayDateTime(String pattern) {
        return new SimpleDateFormat(isNotNull(pattern) ? pattern : DATE_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * 拼接服务地址和接口名，二者之间只留一个 /
     */
    public static String getURL(String ip, String api) {
        String base = ip == null ? "" : ip.trim();
        String path = api == null ? "" : api.trim();
        // If either part is empty after trimming, the other is returned unchanged, with no slash
        // added.
        if (base.isEmpty() || path.isEmpty()) {
            return base + path;
        }
        // Exactly one slash is kept between the parts: "a/" with "/b" drops one, "a" with "b" adds
        // one, and a single slash on either side is left as it is.
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * 用已安装的应用打开 Word 文档，没有可用应用时提示文档保存位置
     *
     * @param path 文档全路径
     * @return 文档全路径
     */
    public static String openWord(Context context, String path) {
        File file = new File(path);
        try {
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider declared for the app whose paths cover the file; otherwise
            // getUriForFile throws IllegalArgumentException and the fallback message is shown.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            // NEW_TASK allows starting from a non-activity context, and the read grant lets the
            // viewer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Log.w(TAG, "openWord " + path + ": " + e);
            final Context app = context.getApplicationContext();
            final String text = "未找到可以打开Word文档的应用，文档已保存至：" + path;
            // The toast is posted to the main looper with the application context, so this method
            // may run on a worker thread; the path is returned whether or not a viewer opened.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_LONG).show());
        }
        return path;
    }

    /**
     * 删除文件或文件夹（含其中全部内容）
     */
    public static void recursionDelete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete only removes empty directories. If listFiles
        // returns null, the directory delete below fails and is logged.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    recursionDelete(child);
                }
            }
        }
        // Failure is logged, not thrown, so callers cannot tell whether everything was removed.
        if (!file.delete()) {
            Log.w(TAG, "无法删除：" + file.getPath());
        }
    }

    /**
     * 输入框获得焦点，光标移到末尾
     */
    public static void setViewFocus(EditText editText) {
        // Both focusable flags are set before requestFocus, which has no effect on a view that
        // cannot take focus; the selection then puts the cursor after the last character.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    /**
     * 是否为 JSON 对象或数组文本
     */
    public static boolean isJSON(String str) {
        if (str == null) {
            return false;
        }
        String text = str.trim();
        try {
            // Only text starting with { or [ is checked; bare JSON values such as a number or a
            // quoted string return false, as does anything the parser rejects.
            if (text.startsWith("{")) {
                new JSONObject(text);
                return true;
            }
            if (text.startsWith("[")) {
                new JSONArray(text);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 取表达式的合计值，用于输入项的大于、小于比较
     * <p>
     * 表达式由 divide_sign1 分隔，每一项是数值或同一页面中控件的 tag；tag 的值经
     * M_BaseActivity.getJsonFromActivityValues(tag) 取得，非数值按 0 计。
     *
     * @param activity   页面（M_BaseActivity）
     * @param title      比较项的标题，用于日志
     * @param expression 表达式
     */
    public static int getViewValueSummation(Context activity, String title, String expression) {
        // Empty, blank or "null" expressions sum to 0.
        if (!isNotNull(expression)) {
            return 0;
        }
        int sum = 0;
        // The separator is quoted so it matches literally, not as a regular expression; empty
        // pieces from doubled separators are skipped.
        for (String item : expression.split(Pattern.quote(divideSign(activity)))) {
            String part = item.trim();
            if (part.isEmpty()) {
                continue;
            }
            // A piece that is already a number is used directly; otherwise it is a tag whose value
            // is read from the activity.
            String value = isNumeric(part) ? part : activityValue(activity, part);
            if (isNumeric(value)) {
                // Each value is truncated toward zero before adding. With a comma separator,
                // "10,age" where age holds "5.7" gives 10 + 5 = 15, and "-1.5" adds -1.
                sum += (int) Double.parseDouble(value);
            } else {
                Log.d(TAG, title + "：" + part + " 的值不是数值，按 0 计");
            }
        }
        return sum;
    }

    /** 分隔符：库的字符串 divide_sign1，取不到时为逗号 */
    private static String divideSign(Context context) {
        // Looks the string up by name in the context's own package, so an app that does not define
        // divide_sign1 gets a comma.
        int id = context.getResources().getIdentifier("divide_sign1", "string", context.getPackageName());
        return id == 0 ? "," : context.getResources().getString(id);
    }

    /**
     * 页面中 tag 对应控件的值。M_BaseActivity 属于框架层，这里按方法名取用，工具类不依赖活动基类。
     */
    private static String activityValue(Context activity, String tag) {
        try {
            // getMethod finds only public methods, so the context must expose this public method.
            // Otherwise the failure is logged and an empty string returned, making the tag count
            // as 0.
            Method method = activity.getClass().getMethod("getJsonFromActivityValues", String.class);
            Object json = method.invoke(activity, tag);
            if (json == null) {
                return "";
            }
            // The returned text is a JSON object keyed by the tag; optString gives an empty string
            // when the key is missing.
            return new JSONObject(json.toString()).optString(tag);
        } catch (ReflectiveOperationException | JSONException e) {
            Log.w(TAG, "getJsonFromActivityValues " + tag + ": " + e);
            return "";
        }
    }

    /**
     * 库的资源：M_BaseActivity.m_Resources（框架启动时设置），按字段名取用，理由同上
     */
    private static Resources libraryResources() {
        try {
            // Reads the public static field, which stays null until an M_BaseActivity has run
            // onCreate; that case falls through to the IllegalStateException below.
            Object res = Class.forName("cn.quarelin.library.framework.M_BaseActivity").getField("m_Resources").get(null);
            if (res instanceof Resources) {
                return (Resources) res;
            }
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "M_BaseActivity.m_Resources: " + e);
        }
        throw new IllegalStateException("M_BaseActivity.m_Resources 未设置");
    }
}
