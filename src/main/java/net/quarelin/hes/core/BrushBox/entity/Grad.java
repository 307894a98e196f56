/*
 * Plain holder for one filter level, an id plus a display name; both fields start as null and are
 * set through the setters.
 */
package net.quarelin.hes.core.BrushBox.entity;

/**
 * 筛选等级（单位状态等），由fastjson按字段名解析：{"id":"E","gradName":"全部单位"}
 */
public class Grad {
    private String id;
    private String gradName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGradName() {
        return gradName;
    }

    public void setGradName(String gradName) {
        this.gradName = gradName;
    }
}
