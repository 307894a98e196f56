/*
 * Holds twelve id strings and twelve matching type strings, paired by prefix such as ggcsid with
 * ggcstype and crbid with crbtype. Every field starts as the empty string, so a getter returns ""
 * rather than null until its setter runs. Each field has exactly one getter and one setter that
 * store and return it as given, with no checks and no link between an id and its type.
 */
package net.quarelin.hes.bean;

public class DWZKXX {
    /**
     * The id block; a setter called with null replaces the "" default, after which the getter
     * returns null, so callers relying on a non-null value must not pass null.
     */
    private String ggcsid = "";
    private String crbid = "";
    private String cyjid = "";
    private String fszlid = "";
    private String jhsyid = "";
    private String shyysid = "";
    private String sjyysid = "";
    private String xxid = "";
    private String xdcpid = "";
    private String xyaqid = "";
    private String ylid = "";
    private String zyjkid = "";

    public String getGgcsid() {
        return ggcsid;
    }

    public void setGgcsid(String ggcsid) {
        this.ggcsid = ggcsid;
    }

    public String getCrbid() {
        return crbid;
    }

    public void setCrbid(String crbid) {
        this.crbid = crbid;
    }

    public String getCyjid() {
        return cyjid;
    }

    public void setCyjid(String cyjid) {
        this.cyjid = cyjid;
    }

    public String getFszlid() {
        return fszlid;
    }

    public void setFszlid(String fszlid) {
        this.fszlid = fszlid;
    }

    public String getShyysid() {
        return shyysid;
    }

    public void setShyysid(String shyysid) {
        this.shyysid = shyysid;
    }

    public String getSjyysid() {
        return sjyysid;
    }

    public void setSjyysid(String sjyysid) {
        this.sjyysid = sjyysid;
    }

    public String getXxid() {
        return xxid;
    }

    public void setXxid(String xxid) {
        this.xxid = xxid;
    }

    public String getXdcpid() {
        return xdcpid;
    }

    public void setXdcpid(String xdcpid) {
        this.xdcpid = xdcpid;
    }

    public String getXyaqid() {
        return xyaqid;
    }

    public void setXyaqid(String xyaqid) {
        this.xyaqid = xyaqid;
    }

    public String getJhsyid() {
        return jhsyid;
    }

    public void setJhsyid(String jhsyid) {
        this.jhsyid = jhsyid;
    }

    public String getYlid() {
        return ylid;
    }

    public void setYlid(String ylid) {
        this.ylid = ylid;
    }

    public String getZyjkid() {
        return zyjkid;
    }

    public void setZyjkid(String zyjkid) {
        this.zyjkid = zyjkid;
    }

    /**
     * These accessors read fields declared at the end of the class; Java runs every field
     * initializer before any method can run on an instance, so they still see "" rather than null.
     */
    public String getGgcstype() {
        return ggcstype;
    }

    public void setGgcstype(String ggcstype) {
        this.ggcstype = ggcstype;
    }

    public String getCrbtype() {
        return crbtype;
    }

    public void setCrbtype(String crbtype) {
        this.crbtype = crbtype;
    }

    public String getCyjtype() {
        return cyjtype;
    }

    public void setCyjtype(String cyjtype) {
        this.cyjtype = cyjtype;
    }

    public String getFszltype() {
        return fszltype;
    }

    public void setFszltype(String fszltype) {
        this.fszltype = fszltype;
    }

    public String getJhsytype() {
        return jhsytype;
    }

    public void setJhsytype(String jhsytype) {
        this.jhsytype = jhsytype;
    }

    public String getShyystype() {
        return shyystype;
    }

    public void setShyystype(String shyystype) {
        this.shyystype = shyystype;
    }

    public String getSjyystype() {
        return sjyystype;
    }

    public void setSjyystype(String sjyystype) {
        this.sjyystype = sjyystype;
    }

    public String getXxtype() {
        return xxtype;
    }

    public void setXxtype(String xxtype) {
        this.xxtype = xxtype;
    }

    public String getXdcptype() {
        return xdcptype;
    }

    public void setXdcptype(String xdcptype) {
        this.xdcptype = xdcptype;
    }

    public String getXyaqtype() {
        return xyaqtype;
    }

    public void setXyaqtype(String xyaqtype) {
        this.xyaqtype = xyaqtype;
    }

    public String getYltype() {
        return yltype;
    }

    public void setYltype(String yltype) {
        this.yltype = yltype;
    }

    public String getZyjktype() {
        return zyjktype;
    }

    public void setZyjktype(String zyjktype) {
        this.zyjktype = zyjktype;
    }

    /**
     * Type block in the same prefix order as the ids above; setting an id never sets its type, so
     * callers fill both halves of a pair themselves.
     */
    private String ggcstype = "";
    private String crbtype = "";
    private String cyjtype = "";
    private String fszltype = "";
    private String jhsytype = "";
    private String shyystype = "";
    private String sjyystype = "";
    private String xxtype = "";
    private String xdcptype = "";
    private String xyaqtype = "";
    private String yltype = "";
    private String zyjktype = "";
}
