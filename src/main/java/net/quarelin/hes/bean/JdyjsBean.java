/*
 * Wraps a single title string, set by the constructor and changeable later through setTxt_bt.
 */
package net.quarelin.hes.bean;

public class JdyjsBean {
    private String txt_bt;

    public String getTxt_bt() {
        return txt_bt;
    }

    public void setTxt_bt(String txt_bt) {
        this.txt_bt = txt_bt;
    }

    public JdyjsBean(String txt_bt) {
        this.txt_bt = txt_bt;
    }
}
