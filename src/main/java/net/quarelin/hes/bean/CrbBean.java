/*
 * Holds one entry as a title, a type, a yw_id, a dwlb_cont string and the jck_xx JSONObject, all
 * filled by the single constructor and each replaceable through a setter.
 */
package net.quarelin.hes.bean;

import org.json.JSONObject;

public class CrbBean {
    private String txt_bt;
    private String txt_type;
    private String yw_id;
    private JSONObject jck_xx;//监督检查内容
    /**
     * Arguments come in the order title, type, jck_xx, yw_id, dwlb_cont, unlike the field order;
     * jck_xx is stored by reference, so later edits to that JSONObject show through getJck_xx.
     */
    public CrbBean(String txt_bt, String txt_type, JSONObject jck_xx, String yw_id,String dwlb_cont) {
        this.txt_bt = txt_bt;
        this.txt_type = txt_type;
        this.yw_id = yw_id;
        this.jck_xx = jck_xx;
        this.dwlb_cont=dwlb_cont;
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

    public JSONObject getJck_xx() {
        return jck_xx;
    }

    public void setJck_xx(JSONObject jck_xx) {
        this.jck_xx = jck_xx;
    }

    /**
     * Public as well as behind accessors, so it can be changed without the setter.
     */
    public String dwlb_cont;

    public String getDwlb_cont() {
        return dwlb_cont;
    }

    public void setDwlb_cont(String dwlb_cont) {
        this.dwlb_cont = dwlb_cont;
    }
}
