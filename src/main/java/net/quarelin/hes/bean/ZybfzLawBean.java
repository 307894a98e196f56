/*
 * Groups four string values that are set by the constructor, can be changed through setters and
 * can be rendered as one line of text by toString.
 */
package net.quarelin.hes.bean;

public class ZybfzLawBean {
    private String wfss;
    private String jcyj;
    private String code;
    private String cftk;
    public String getWfss() {
        return wfss;
    }
    public void setWfss(String wfss) {
        this.wfss = wfss;
    }
    public String getJcyj() {
        return jcyj;
    }
    public void setJcyj(String jcyj) {
        this.jcyj = jcyj;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getCftk() {
        return cftk;
    }
    public void setCftk(String cftk) {
        this.cftk = cftk;
    }

    /**
     * Each value is printed after its name inside single quotes. A null field appears as 'null'
     * because string concatenation converts it.
     */
    @Override
    public String toString() {
        return "ZybfzLawBean{" +
                "wfss='" + wfss + '\'' +
                ", jcyj='" + jcyj + '\'' +
                ", code='" + code + '\'' +
                ", cftk='" + cftk + '\'' +
                '}';
    }

    /**
     * Arguments are taken in the same order as the fields are declared.
     */
    public ZybfzLawBean( String wfss, String jcyj, String code, String cftk) {
        this.wfss = wfss;
        this.jcyj = jcyj;
        this.code = code;
        this.cftk = cftk;
    }
}
