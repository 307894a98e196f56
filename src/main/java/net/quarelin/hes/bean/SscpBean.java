/*
 * Holds one entry as five strings, a title, a type, yw_id, jck_id and dwlb_cont, set together by
 * the constructor; dwlb_cont is public, so it can also change without its setter.
 */
package net.quarelin.hes.bean;

public class SscpBean {
    private String txt_bt;
    private String txt_type;
    private String yw_id;
    private String jck_id;
    public String dwlb_cont;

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

    public String getDwlb_cont() {
        return dwlb_cont;
    }

    public void setDwlb_cont(String dwlb_cont) {
        this.dwlb_cont = dwlb_cont;
    }
    public String getJck_id(){return jck_id;}
    public void setJck_id(String jck_id){this.jck_id=jck_id;}
    /**
     * Arguments run title, type, jck_id, yw_id, dwlb_cont; jck_id comes before yw_id here although
     * the fields list yw_id first, and all are Strings, so a swap compiles.
     */
    public SscpBean(String txt_bt, String txt_type, String jck_id, String yw_id,String dwlb_cont) {
        this.txt_bt = txt_bt;
        this.txt_type = txt_type;
        this.yw_id = yw_id;
        this.jck_id = jck_id;
        this.dwlb_cont=dwlb_cont;
    }
}
