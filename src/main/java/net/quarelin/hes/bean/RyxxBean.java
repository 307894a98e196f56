/*
 * Holds one person entry as five strings, ry_id, ry_xx, userid, AREA_GUID and AREA_SNAME, all
 * given to the constructor and each changeable later through its setter.
 */
package net.quarelin.hes.bean;

public class RyxxBean {
    private String ry_id;
    private String ry_xx;
    private String userid;
    private String AREA_GUID;
    private String AREA_SNAME;

    public String getRy_id() {
        return ry_id;
    }

    public void setRy_id(String ry_id) {
        this.ry_id = ry_id;
    }

    public String getRy_xx() {
        return ry_xx;
    }

    public void setRy_xx(String ry_xx) {
        this.ry_xx = ry_xx;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAREA_GUID() {
        return AREA_GUID;
    }

    public void setAREA_GUID(String AREA_GUID) {
        this.AREA_GUID = AREA_GUID;
    }

    public String getAREA_SNAME() {
        return AREA_SNAME;
    }

    public void setAREA_SNAME(String AREA_SNAME) {
        this.AREA_SNAME = AREA_SNAME;
    }

    /**
     * The only constructor, so every instance needs all five values in the order ry_id, ry_xx,
     * userid, AREA_GUID, AREA_SNAME; all are Strings, so a swap still compiles.
     */
    public RyxxBean(String ry_id, String ry_xx, String userid, String AREA_GUID, String AREA_SNAME) {
        this.ry_id = ry_id;
        this.ry_xx = ry_xx;
        this.userid = userid;
        this.AREA_GUID = AREA_GUID;
        this.AREA_SNAME = AREA_SNAME;
    }
}
