/*
 * Carries one company record as flat strings whose uppercase field names are reused verbatim in
 * the accessor names, e.g. BJDDW is read with getBJDDW. Setters take lowercase parameters and
 * store them unchanged. DocManageAdapter reads five of these fields for each row: BJDDW, BUSADDR,
 * JJLXDM, CREATORFULLNAME and CREATETIME.
 */
package net.quarelin.hes.bean;

/**
 * 请求单位资料
 */
public class QueryConpanyEntityInfoBean {

    /**
     * 单位名称
     */
    private String BJDDW;
    /**
     * 详细地址
     */
    private String BUSADDR;
    /**
     * 创建时间
     */
    private String CREATETIME;
    /**
     * 创建人
     */
    private String CREATORFULLNAME;

    /**
     * 创建人ID
     */
    private String CREATORID;
    /**
     * 单位ID
     */
    private String DWID;
    /**
     * 法定代表人
     */
    private String FDDBR;

    /**
     * 主键
     */
    private String GUID;
    /**
     * 经济类型
     */
    private String JJLXDM;
    /**
     * 身份证件类型
     */
    private String SFZJLX;
    /**
     * 统一社会信用代码
     */
    private String TYSHXYDM;
    /**
     * TYPE has no field comment and no code here interprets it; it is stored and returned as
     * given.
     */
    private String TYPE;
    /**
     * 组织机构代码
     */
    private String ZZJGDM;
    /**
     * 证件号码
     */
    private String ZJHM;
    /**
     * Set independently of BUSADDR; changing one never updates the other.
     */
    private String BUSADDCODE;
    /**
     * 注册地址GUID
     */
    private String ZCDZGUID;

    public String getCREATORID() {
        return CREATORID;
    }

    public void setCREATORID(String creatorid) {
        this.CREATORID = creatorid;
    }

    public String getZCDZGUID() {
        return ZCDZGUID;
    }

    public void setZCDZGUID(String zcdzguid) {
        this.ZCDZGUID = zcdzguid;
    }

    public String getBUSADDR() {
        return BUSADDR;
    }

    public void setBUSADDR(String busaddr) {
        this.BUSADDR = busaddr;
    }

    public String getBUSADDCODE() {
        return BUSADDCODE;
    }

    public void setBUSADDCODE(String busaddcode) {
        this.BUSADDCODE = busaddcode;
    }

    /**
     * GUID and DWID are separate fields; neither is derived from the other here.
     */
    public String getGUID() {
        return GUID;
    }

    public void setGUID(String guid) {
        this.GUID = guid;
    }

    /**
     * Returns the raw code, not a display name; DocManageAdapter turns it into a label by finding
     * its index in R.array.jjlx_v.
     */
    public String getJJLXDM() {
        return JJLXDM;
    }

    public void setJJLXDM(String jjlxdm) {
        this.JJLXDM = jjlxdm;
    }

    public String getSFZJLX() {
        return SFZJLX;
    }

    public void setSFZJLX(String sfzjlx) {
        this.SFZJLX = sfzjlx;
    }

    public String getBJDDW() {
        return BJDDW;
    }

    public void setBJDDW(String bjddw) {
        this.BJDDW = bjddw;
    }

    public String getTYSHXYDM() {
        return TYSHXYDM;
    }

    public void setTYSHXYDM(String tyshxydm) {
        this.TYSHXYDM = tyshxydm;
    }

    public String getCREATORFULLNAME() {
        return CREATORFULLNAME;
    }

    public void setCREATORFULLNAME(String creatorfullname) {
        this.CREATORFULLNAME = creatorfullname;
    }

    public String getFDDBR() {
        return FDDBR;
    }

    public void setFDDBR(String fddbr) {
        this.FDDBR = fddbr;
    }

    public String getZZJGDM() {
        return ZZJGDM;
    }

    public void setZZJGDM(String zzjgdm) {
        this.ZZJGDM = zzjgdm;
    }

    public String getDWID() {
        return DWID;
    }

    public void setDWID(String dwid) {
        this.DWID = dwid;
    }

    /**
     * Kept as a String, so the adapter shows it exactly as received, with no date formatting.
     */
    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String createtime) {
        this.CREATETIME = createtime;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String type) {
        this.TYPE = type;
    }

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String zjhm) {
        this.ZJHM = zjhm;
    }
}
