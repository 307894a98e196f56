/*
 * Carries four strings and one JSON object for a single entry, filled once through the constructor
 * and changed afterwards through setters.
 */
package net.quarelin.hes.bean;

import org.json.JSONObject;

public class ZybfzBean {

    private String txt_bt;
    private String txt_type;
    private String yw_id;

    /**
     * Holds the same JSONObject reference the caller passes in, so changes made to that object
     * elsewhere show through getJck_xx.
     */
    private JSONObject jck_xx;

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
     * Public, unlike the other fields, so code can read or write it directly as well as through
     * its accessors.
     */
    public String dwlb_cont;

    public String getDwlb_cont() {
        return dwlb_cont;
    }

    public void setDwlb_cont(String dwlb_cont) {
        this.dwlb_cont = dwlb_cont;
    }

    private String jckid;

    public String getJckid() {
        return jckid;
    }

    public void setJckid(String jckid) {
        this.jckid = jckid;
    }

    /**
     * The argument order differs from the field order: the JSON object is third and yw_id fourth,
     * ahead of dwlb_cont and jckid.
     */
    public ZybfzBean(String txt_bt,String txt_type, JSONObject jck_xx,String yw_id,String dwlb_cont,String jckid) {
        this.txt_bt = txt_bt;
        this.txt_type = txt_type;
        this.yw_id  = yw_id;
        this.jck_xx  = jck_xx;
        this.dwlb_cont = dwlb_cont;
        this.jckid = jckid;
    }
}
