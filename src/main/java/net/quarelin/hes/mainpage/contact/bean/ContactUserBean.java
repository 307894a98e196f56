/*
 * Holds one contact person as plain text fields. It implements Serializable so a whole instance
 * can be put in an Intent extra.
 */
package net.quarelin.hes.mainpage.contact.bean;

import java.io.Serializable;

/**
 * 通讯录中的人员，随Intent传给详情页
 */
public class ContactUserBean implements Serializable {
    /**
     * All fields are Strings, so the whole object serializes without further work.
     */
    private String ID;
    private String USERFULLNAME;
    private String LXDH;
    private String TEL;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUSERFULLNAME() {
        return USERFULLNAME;
    }

    public void setUSERFULLNAME(String USERFULLNAME) {
        this.USERFULLNAME = USERFULLNAME;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }
}
