/*
 * Holds one record of seven string values. All of them are set together through the constructor,
 * and each can be read or replaced on its own through its getter and setter. There is no logic
 * beyond storing them.
 */
package net.quarelin.hes.bean;

public class XdcpClass {
    private  String str_medical_name;
    private  String str_medical_dw;
    private  String str_medical_xh;
    private  String str_medical_rq;
    private String str_medical_bs;
    private String AJCCINFO_ID;
    private String ID;

    public String getStr_medical_name() {
        return str_medical_name;
    }

    public void setStr_medical_name(String str_medical_name) {
        this.str_medical_name = str_medical_name;
    }

    public String getStr_medical_dw() {
        return str_medical_dw;
    }

    public void setStr_medical_dw(String str_medical_dw) {
        this.str_medical_dw = str_medical_dw;
    }

    public String getStr_medical_xh() {
        return str_medical_xh;
    }

    public void setStr_medical_xh(String str_medical_xh) {
        this.str_medical_xh = str_medical_xh;
    }

    public String getStr_medical_rq() {
        return str_medical_rq;
    }

    public void setStr_medical_rq(String str_medical_rq) {
        this.str_medical_rq = str_medical_rq;
    }

    public String getStr_medical_bs() {
        return str_medical_bs;
    }

    public void setStr_medical_bs(String str_medical_bs) {
        this.str_medical_bs = str_medical_bs;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAJCCINFO_ID() {
        return AJCCINFO_ID;
    }

    public void setAJCCINFO_ID(String AJCCINFO_ID) {
        this.AJCCINFO_ID = AJCCINFO_ID;
    }

    /**
     * The parameter order differs from the field declaration order: ID comes sixth and AJCCINFO_ID
     * seventh. Swapping the last two arguments at a call site stores each value in the other field
     * with no error. There is no no-argument constructor, so every value must be supplied when the
     * object is created.
     */
    public XdcpClass(String str_medical_name, String str_medical_dw, String str_medical_xh, String str_medical_rq, String str_medical_bs,String ID,String AJCCINFO_ID) {
        this.str_medical_name = str_medical_name;
        this.str_medical_dw = str_medical_dw;
        this.str_medical_xh = str_medical_xh;
        this.str_medical_rq = str_medical_rq;
        this.str_medical_bs = str_medical_bs;
        this.AJCCINFO_ID = AJCCINFO_ID;
        this.ID = ID;
    }
}
