/*
 * Holds one node of the multi-level dropdown tree, linked to its parent by id.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.pop.util;

/**
 * 下拉菜单的一项：编号、上级编号（0为第一级）和显示的文字
 */
public class PopItem {
    private int id;
    /**
     * Matched against other items' id by PopupDownMenu.childrenOf to find children.
     */
    private int pid;
    private String content;

    public PopItem(int id, int pid, String content) {
        this.id = id;
        this.pid = pid;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getContent() {
        return content;
    }
}
