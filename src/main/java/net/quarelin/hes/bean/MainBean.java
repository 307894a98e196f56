/*
 * Generic envelope for a server reply: MSG and CODE as strings, contextPath, and a DATA payload
 * whose type D is chosen per use, e.g. MainBean<List<QueryConpanyEntityInfoBean>>. Nothing here
 * checks CODE; interpreting it is left to callers.
 */
package net.quarelin.hes.bean;

public class MainBean<D> {

    /**
     * 服务器返回信息，描述成功或者失败的原因
     */
    private String MSG;
    /**
     * 返回的请求任务代码
     */
    private String CODE;
    /**
     * 任务
     */
    private D DATA;
    /**
     * 图片地址
     */
    private String contextPath;

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public D getDATA() {
        return DATA;
    }

    public void setDATA(D DATA) {
        this.DATA = DATA;
    }
}
