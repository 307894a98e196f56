/*
 * Holds one department entry in the contact list as id and name strings with getters and setters.
 */
package net.quarelin.hes.mainpage.contact.bean;

/**
 * 通讯录中的科室
 */
public class DepBean {
    private String ID;
    private String DEPTNAME;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDEPTNAME() {
        return DEPTNAME;
    }

    public void setDEPTNAME(String DEPTNAME) {
        this.DEPTNAME = DEPTNAME;
    }
}
