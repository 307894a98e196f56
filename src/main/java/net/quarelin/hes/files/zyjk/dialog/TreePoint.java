/*
 * Holds one tree node: fixed identity fields plus a single mutable expand flag that TreeAdapter
 * toggles when the row is clicked.
 */
package net.quarelin.hes.files.zyjk.dialog;

/**
 * 行业分类树的一个节点（assets/test.json 中 "lala" 数组展开而来）
 */
public class TreePoint {
    private String ID;
    private String NNAME;
    /**
     * 上级节点ID，"0"为根节点
     */
    private String PARENTID;
    /**
     * "1"为叶子节点，"0"为有下级的节点
     */
    private String ISLEAF;
    /**
     * 在同级节点中的顺序
     */
    private int DISPLAY_ORDER;
    /**
     * 是否展开
     */
    private boolean isExpand = false;

    /**
     * A new node always starts collapsed, so only nodes without a collapsed ancestor show until
     * the user expands something.
     */
    public TreePoint(String ID, String NNAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    public String getID() {
        return ID;
    }

    public String getNNAME() {
        return NNAME;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public String getISLEAF() {
        return ISLEAF;
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Changing the flag does not refresh any list; the adapter calls notifyDataSetChanged after
     * setting it.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
