/*
 * Plain holder for a first-level filter item and its list of second-level City items; the list
 * stays null until it is set.
 */
package net.quarelin.hes.core.BrushBox.entity;

import java.util.List;

/**
 * 一级筛选项（专业大类）及其二级列表：{"name":"公共场所卫生","citys":[...]}
 */
public class Province {
    private String name;
    private List<City> citys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }
}
