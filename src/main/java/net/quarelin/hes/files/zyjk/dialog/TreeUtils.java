package net.quarelin.hes.files.zyjk.dialog;

import android.util.Log;

import java.util.HashMap;

public class TreeUtils {
    /**获取节点在树中的层级
     * @param p 节点对象
     * @param pointMap id到节点的映射
     * @return 节点层级
     */
    public static int getLevel(TreePoint p, HashMap<String, TreePoint> pointMap) {
        // "0" marks a root, so recursion stops here; a missing parent id returns null from
        // getTreePoint and the next call throws a NullPointerException, and a parent cycle never
        // ends.
        if ("0".equals(p.getPARENTID())) {
            return 0;
        } else {
            return 1 + getLevel(getTreePoint(p.getPARENTID(), pointMap), pointMap);
        }
    }

    /**获取指定id的节点
     * @param id 需要获取节点的id
     * @param pointMap id到节点的映射
     * @return id对应的节点对象
     */
    public static TreePoint getTreePoint(String id, HashMap<String, TreePoint> pointMap) {
        if (pointMap.containsKey(id)) {
            return pointMap.get(id);
        } else {
            // A null return means the id is absent from the map; callers that recurse on the
            // result must expect it.
            Log.e("xlc", "ID:" + id);
            return null;
        }
    }
}
