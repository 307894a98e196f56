/*
 * Mutable record of six strings and a boolean flag, with no constructor taking arguments, so each
 * value is set one field at a time through its setter.
 */
package net.quarelin.hes.bean;

public class DKXXBean {
    private String dkbm;//代码编码
    private String dklx;//代码类型
    private String dkywxx;//代码业务信息
    private String ssjrw;//所属检查任务
    /**
     * Kept as a String, so any numeric comparison against it must parse it first.
     */
    private String gjyz;//告警阈值
    private String dkid;
    /**
     * Defaults to false until setFlag is called; it is read through isFlag.
     */
    private boolean flag;
    public String getDkid() {
        return dkid;
    }

    public void setDkid(String dkid) {
        this.dkid = dkid;
    }

    public String getDklx() {
        return dklx;
    }

    public void setDklx(String dklx) {
        this.dklx = dklx;
    }

    public String getDkbm() {
        return dkbm;
    }

    public void setDkbm(String dkbm) {
        this.dkbm = dkbm;
    }

    public String getDkywxx() {
        return dkywxx;
    }

    public void setDkywxx(String dkywxx) {
        this.dkywxx = dkywxx;
    }

    public String getSsjrw() {
        return ssjrw;
    }

    public void setSsjrw(String ssjrw) {
        this.ssjrw = ssjrw;
    }

    public String getGjyz() {
        return gjyz;
    }

    public void setGjyz(String gjyz) {
        this.gjyz = gjyz;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
