/*
 * Holds a title, a type, a yw_id and a JSONObject jck_xx for one entry, all passed to the single
 * constructor.
 */
package net.quarelin.hes.bean;

import org.json.JSONObject;

public class SsjFkBean {
    private String txt_bt;
    private String txt_type;
    private String yw_id;
    private JSONObject jck_xx;
    /**
     * Argument order is title, type, jck_xx, yw_id; the JSONObject is stored by reference, so
     * edits made to it afterwards show through getJck_xx.
     */
    public SsjFkBean(String txt_bt, String txt_type, JSONObject jck_xx, String yw_id) {
        this.txt_bt = txt_bt;
        this.txt_type = txt_type;
        this.yw_id = yw_id;
        this.jck_xx = jck_xx;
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
}
