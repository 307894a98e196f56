/*
 * Unit and formatting helpers: time and memory constants, distance and date formatting, dp/sp/px
 * conversion from the app's display metrics, numeric string checks, two-decimal and percent
 * formatting, and screen size. The conversions read app.resources, so initLibrary must have run.
 * Every formatter builds a fresh format object per call.
 */
package net.quarelin.hes.utils

import android.app.Activity
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.IntDef
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object UnitUtils {
    /**
     * Time constants are in milliseconds. DAY is 86,400,000, still within Int.
     */
    const val SEC = 1000
    const val MIN = SEC * 60
    const val HOUR = MIN * 60
    const val DAY = HOUR * 24

    @IntDef(MSEC, SEC, MIN, HOUR, DAY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Time

    const val MSEC = 1
    const val BYTE = 1
    /**
     * Memory units are powers of 1024. GB is 1,073,741,824, which still fits in Int.
     */
    const val KB = 1024
    const val MB = KB * KB
    const val GB = MB * KB

    @IntDef(BYTE, KB, MB, GB)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Memory

    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives 999m. From 1000 up it is
     * shown in kilometres with at most two decimals, so 1234.5 gives 1.23km.
     */
    fun toKM(distance:Float):String{
        return if (distance>=1000){
            val df =  DecimalFormat("#.##")
            "${df.format(distance/1000.toDouble())}km"
        }else{
            "${distance.toInt()}m"
        }
    }

    /**
     * True only if dateStr parses as yyyy.MM.dd HH:mm:ss and lies in the future. Any parse failure
     * yields false.
     */
    fun greaterThanCurDate(dateStr:String):Boolean{
        val now = System.currentTimeMillis()
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA)
        return try {
            val date = format.parse(dateStr)!!
             now < date.time
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    /**
     * The pattern is a SimpleDateFormat pattern, and the device's default time zone applies.
     */
    fun formatDate(millis: Long, format: String = "yyyy-MM-dd"): String{
        val date = Date(millis)
        return SimpleDateFormat(format, Locale.CHINA).format(date)
    }

    fun formatDate(millis: String?, format: String = "yyyy-MM-dd"): String{
        // Null or empty gives "". Otherwise the string must be a whole millisecond count, since
        // toLong throws on anything else.
        if (millis.isNullOrEmpty())
            return ""

        val date = Date(millis.toLong())
        return SimpleDateFormat(format, Locale.CHINA).format(date)
    }
}

/**
 * 尺寸单位转换\n
 * [dip value 转 px value]
 */
fun Int.px(): Int = (this * app.resources.displayMetrics.density).toInt()

/**
 * 尺寸单位转换\n
 * [dip value 转 px value]
 */
fun Float.px(): Int = (this * app.resources.displayMetrics.density).toInt()

/**
 * 尺寸单位转换\n
 * [dip value 转 px value]
 */
val Int.px: Int get() = px()

/**
 * 尺寸单位转换\n
 * [dip value 转 px value]
 */
@JvmName("pxOf")
fun px(dp: Int): Int = dp.px()

/**
 * 尺寸单位转换\n
 * [sp value 转 px value]
 */
fun Int.sp2px(): Int = (this * app.resources.displayMetrics.scaledDensity).toInt()

/**
 * 尺寸单位转换\n
 * [sp value 转 px value]
 */
fun Float.sp2px(): Int = (this * app.resources.displayMetrics.scaledDensity).toInt()

/**
 * 尺寸单位转换\n
 * [px value 转 dip value]
 */
fun Int.dp(): Float = this / app.resources.displayMetrics.density

/**
 * 尺寸单位转换\n
 * [px value 转 dip value]
 */
fun Float.dp(): Float = this / app.resources.displayMetrics.density

/**
 * 尺寸单位转换\n
 * [px value 转 sp value]
 */
fun Int.sp(): Float = this / app.resources.displayMetrics.scaledDensity

/**
 * 尺寸单位转换\n
 * [px value 转 sp value]
 */
fun Float.sp(): Float = this / app.resources.displayMetrics.scaledDensity

/**
 * 转换尺寸 [@Dimension] -> px
 */
fun Int.dimen(): Int = app.resources.getDimensionPixelSize(this)

/**
 * 是否是Double数字
 */
fun String.isDouble(): Boolean {
    // Accepts an optional leading sign followed by any mix of digits and dots, including none.
    return Pattern.compile("^[-\\+]?[.\\d]*$").matcher(this).matches()
}

/**
 * 是否是整数
 */
fun String.isInteger(): Boolean {
    return Pattern.compile("^[-\\+]?[\\d]*$").matcher(this).matches()
}

/**
 * 判断是否为数字
 */
fun String.isNumber(): Boolean {
    // A lone dot passes isDouble, so it is excluded before the pattern tests.
    return (this != ".") && (this.isDouble() || this.isInteger())
}

/**
 * 数字精精确到2位小数
 */
fun Double.m2(): String {
    // #.00 drops the integer zero, so 0.5 formats as ".50". The check below restores the leading
    // 0, and an exact zero becomes "0" rather than "0.00".
    var double = DecimalFormat("#.00").format(this)
    if (double == ".00") {
        double = "0"
    } else {
        val substring = double.substring(0, 1)
        if (substring == ".") {
            double = "0" + double
        }
    }
    return double
}

/**
 * 数字精精确到2位小数
 */
fun Float.m2(): String {
    var float = DecimalFormat("#.00").format(this)
    if (float == ".00") {
        float = "0"
    } else {
        val substring = float.substring(0, 1)
        if (substring == ".") {
            float = "0" + float
        }
    }
    return float
}

/**
 * 获取屏幕宽度
 */
fun Activity.getWith(): Int {
    val wm: WindowManager = windowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.widthPixels
}

/**
 * 获取屏幕高度
 */
fun Activity.getHeight(): Int {
    val wm = windowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.heightPixels
}

/**
 * 将[String]转为百分比
 * [fraction]是否显示小数部分
 * [decimalCount]显示位数
 */
fun String.percent(fraction: Boolean, decimalCount: Int = 2): String {
    // The value is read as a fraction. With fraction true, "0.1234" gives 12.34%. With fraction
    // false, the percent format's default of no decimals gives 12%.
    if (!isNumber()) {
        return ""
    }
    return NumberFormat.getPercentInstance().run {
        if (fraction) {
            maximumFractionDigits = decimalCount
            minimumFractionDigits = decimalCount
        }
        try {
            format(this@percent.toDouble())
        } catch (e: Exception) {
            ""
        }
    }
}

/**
 * 将[Double]转为百分比
 * [fraction]是否显示小数部分
 * [decimalCount]显示位数
 */
fun Double.percent(fraction: Boolean, decimalCount: Int = 2): String {
    return NumberFormat.getPercentInstance().run {
        if (fraction) {
            maximumFractionDigits = decimalCount
            minimumFractionDigits = decimalCount
        }
        try {
            format(this@percent)
        } catch (e: Exception) {
            ""
        }
    }
}

/**
 * Always two decimals, with grouping from the default locale. Null counts as 0.0, and UP rounds
 * away from zero, so 1.231 gives 1.24.
 */
fun Double?.format(roundingMode: RoundingMode = RoundingMode.UP): String {
    return NumberFormat.getInstance().apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
        setRoundingMode(roundingMode)
    }.format(this ?: 0.0)
}

/**
 * long 除以100 保留两位小数
 */
fun Long?.format(roundingMode: RoundingMode = RoundingMode.UP): String {
    // The Long is taken as hundredths: 12345 gives 123.45, and null gives 0.00.
    return NumberFormat.getInstance().apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
        setRoundingMode(roundingMode)
    }.format((this ?: 0L).toDouble() / 100)
}

/**
 * 格式化数字和金额
 * ROUND_HALF_EVEN 银行家舍入法:四舍六入,五取偶
 * ROUND_CEILING ：向正无限大方向舍入: 2.3 会变成 3，而 -2.3 会变成 -2
 * ROUND_FLOOR ：向负无限大方向舍入: 2.3 会变成 2，而 -2.3 会变成 -3
 * ROUND_UP ：向零相反的方向舍入
 * ROUND_DOWN ：向零方向舍入,直接去掉小数位
 * ROUND_HALF_UP ：向（距离）最近的一边舍入，除非两边（的距离）是相等,如果是这样，向上舍入,２.３５变成２.４，－２.３５　－２.４
 * ROUND_HALF_DOWN ：向（距离）最近的一边舍入，除非两边（的距离）是相等,如果是这样，向下舍入,例如1.35 会变成1.3；而 -1.35 会变成 -1.3
 * ROUND_UNNECESSARY ： 计算结果是精确的，不需要舍入模式
 * 　重要工具类"
 */
fun String?.format(roundingMode: RoundingMode = RoundingMode.UP): String? {
    // Null or empty gives "0.00". Text containing a comma or ¥ is returned unchanged. Anything
    // else is parsed and formatted to two decimals, and unparsable text gives "0.00". The result
    // is never null.
    var str: String? = this
    this.let {
        if (it.isNullOrEmpty()) {
            str = "0.00"
        } else if (it.contains(",") || it.contains("¥")) {
            // already formatted, kept as is
        } else {
            str = NumberFormat.getInstance().apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
                setRoundingMode(roundingMode)
            }.run {
                try {
                    // BigDecimal keeps the exact written digits, so UP rounding turns "2.001" into
                    // 2.01 while "2.000" stays 2.00.
                    format(it.toBigDecimal())
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    "0.00"
                }
            }
        }
    }
    return str
}

/**
 * No grouping or locale here, unlike the other overloads: 1234.001 gives "1234.01" with the
 * default UP.
 */
fun BigDecimal.format(roundingMode: RoundingMode = RoundingMode.UP) =
    setScale(2, roundingMode).toPlainString()
