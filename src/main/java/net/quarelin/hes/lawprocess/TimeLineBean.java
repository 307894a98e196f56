/*
 * Holds one entry of a process timeline as values fixed in the constructor, with getters only and
 * no setters. The Drawable is kept by reference, so entries built with the same instance share it.
 */
package net.quarelin.hes.lawprocess;

import android.graphics.drawable.Drawable;

/**
 * 流程进度条目：type 1 为标题行，其余为条目（标题、时间、说明、状态图标）
 */
public class TimeLineBean {
    /**
     * Only 1 is given a meaning (a heading row). Every other value is treated as an ordinary
     * entry.
     */
    private int type;
    private String title;
    private String time;
    private String description;
    private Drawable image;

    public TimeLineBean(int type, String title, String time, String description, Drawable image) {
        this.type = type;
        this.title = title;
        this.time = time;
        this.description = description;
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getImage() {
        return image;
    }
}
