/*
 * Holds one swipe-list row; content and image address are fixed at construction, while the tag
 * flag can be changed through setTag.
 */
package net.quarelin.hes.bean;

/**
 * 侧滑列表的一项：文字、是否标记、图片地址
 */
public class MySwipeBean {
    private String content;
    private boolean tag;
    private String imgUrl;

    public MySwipeBean(String content, boolean tag, String imgUrl) {
        this.content = content;
        this.tag = tag;
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
