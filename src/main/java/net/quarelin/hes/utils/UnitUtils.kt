package net.quarelin.hes.utils

import androidx.annotation.IntDef
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object UnitUtils {
    /**
     * Time units are in milliseconds; DAY is 86,400,000, still within Int.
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
    const val KB = 1024
    const val MB = KB * KB
    /**
     * GB is 1,073,741,824, near Int's upper limit; multiplying it further overflows.
     */
    const val GB = MB * KB

    @IntDef(BYTE, KB, MB, GB)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Memory

    fun toKM(distance:Float):String{
        // For example 1234.5 gives "1.23km"; 999.9 truncates to "999m".
        return if (distance>=1000){
            val df =  DecimalFormat("#.##")
            "${df.format(distance/1000.toDouble())}km"
        }else{
            "${distance.toInt()}m"
        }
    }

    fun greaterThanCurDate(dateStr:String):Boolean{
        val now = System.currentTimeMillis()
        // Expects dots in the date, such as "2020.01.02 03:04:05"; any parse failure returns
        // false.
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA)
        return try {
            val date = format.parse(dateStr)!!
             now < date.time
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    fun formatDate(millis: Long, format: String = "yyyy-MM-dd"): String{
        val date = Date(millis)
        return SimpleDateFormat(format, Locale.CHINA).format(date)
    }

    fun formatDate(millis: String?, format: String = "yyyy-MM-dd"): String{
        if (millis.isNullOrEmpty())
            return ""

        // A non-numeric string throws NumberFormatException here.
        val date = Date(millis.toLong())
        return SimpleDateFormat(format, Locale.CHINA).format(date)
    }
}
