/*
 * Holds three strings and a JSONObject for one list entry. All four are given to the constructor
 * and each can be replaced through its setter. Nothing is checked or copied, so the object keeps
 * exactly the references passed in.
 */
package net.quarelin.component;

import org.json.JSONObject;

public class BaseRecyclerViewBean {
    private String txt_bt;
    private String txt_type;
    private String yw_id;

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

    private JSONObject jck_xx;

    /**
     * Argument order differs from field order: jck_xx comes third and yw_id last.
     */
    public BaseRecyclerViewBean(String txt_bt,String txt_type,JSONObject jck_xx,String yw_id){
        this.txt_bt =txt_bt;
        this.txt_type =txt_type;
        this.yw_id =yw_id;
        this.jck_xx =jck_xx;
    }
}
