/*
 * Holds one organization entry in the contact list: id, name and level, all as strings.
 */
package net.quarelin.hes.mainpage.contact.bean;

/**
 * 通讯录中的机构
 */
public class OrgBean {
    private String ID;
    private String ORGNAME;
    /**
     * Kept as text, so callers that order by level must parse it themselves.
     */
    private String ORGLEVEL;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public String getORGLEVEL() {
        return ORGLEVEL;
    }

    public void setORGLEVEL(String ORGLEVEL) {
        this.ORGLEVEL = ORGLEVEL;
    }
}
