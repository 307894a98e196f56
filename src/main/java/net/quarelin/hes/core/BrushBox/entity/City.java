/*
 * Plain holder for one second-level filter item with a display name and a code; both fields are
 * mutable and start as null.
 */
package net.quarelin.hes.core.BrushBox.entity;

/**
 * 二级筛选项（专业小类）：{"cityName":"宾馆","code":"0101"}，"所有类型"一项没有code
 */
public class City {
    private String cityName;
    private String code;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
