/* Plain stand-in for the security engine's error-message entry (com.velrolor.ErrorMsg): one <Error> of the
   error catalogue ErrorMsg.xml as SAXErrorService fills it (item = code, ch-zn, en, ch-zn-desc). */
package com.velrolor;

public class ErrorMsg {
    private String errorCode = "", errorChinese = "", errorEnglish = "", errorChineseDesc = "";

    public void setErrorCode(String code) { errorCode = code == null ? "" : code.trim(); }
    public void setErrorChinese(String text) { errorChinese = text == null ? "" : text.trim(); }
    public void setErrorEnglish(String text) { errorEnglish = text == null ? "" : text.trim(); }
    public void setErrorChineseDesc(String text) { errorChineseDesc = text == null ? "" : text.trim(); }

    public String getErrorCode() { return errorCode; }
    public String getErrorChinese() { return errorChinese; }
    public String getErrorEnglish() { return errorEnglish; }
    public String getErrorChineseDesc() { return errorChineseDesc; }
}
