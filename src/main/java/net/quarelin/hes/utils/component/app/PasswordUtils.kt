package net.quarelin.hes.utils.component.app

import java.util.regex.Pattern

/**
 * 密码是否符合要求：8 到 30 位，同时含数字、字母和符号
 */
fun isPassword(text: String): Boolean {
    val regex = "(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9])(?=.*[`~!@#$^&*()=|{}':;',\\\\[\\\\].<>/?~！@#￥……&*（）+——|{}【】‘；：”“'。，、？]).{8,30}"
    return Pattern.matches(regex, text)
}
