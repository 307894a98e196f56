/*
 * Holds six strings for one entry, a title, a type, a code, yw_id, yw_jdjcid and yw_cont, all
 * given to the single constructor and each replaceable through its setter.
 */
package net.quarelin.hes.bean;

public class SsjFkZhpjBean {
    private String txt_bt;
    private String txt_type;
    private String yw_id;
    private String yw_jdjcid;
    private String yw_cont;
    private String code;
    /**
     * The third argument is code, ahead of yw_id, yw_jdjcid and yw_cont, while the field code is
     * declared last; every parameter is a String, so passing them in field order would compile and
     * mix the values up.
     */
    public SsjFkZhpjBean(String txt_bt, String txt_type, String code, String yw_id, String yw_jdjcid, String yw_cont) {
        this.txt_bt = txt_bt;
        this.txt_type = txt_type;
        this.code = code;
        this.yw_id = yw_id;
        this.yw_jdjcid = yw_jdjcid;
        this.yw_cont = yw_cont;
    }

    public String getTxt_bt() {
        return txt_bt;
    }

    public void setTxt_bt(String txt_bt) {
        this.txt_bt = txt_bt;
    }

    public String getTxt_type() {
        return txt_type;
    }

    public void setTxt_type(String txt_type) {
        this.txt_type = txt_type;
    }

    public String getYw_id() {
        return yw_id;
    }

    public void setYw_id(String yw_id) {
        this.yw_id = yw_id;
    }

    public String getYw_jdjcid() {
        return yw_jdjcid;
    }

    public void setYw_jdjcid(String yw_jdjcid) {
        this.yw_jdjcid = yw_jdjcid;
    }

    public String getYw_cont() {
        return yw_cont;
    }

    public void setYw_cont(String yw_cont) {
        this.yw_cont = yw_cont;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
