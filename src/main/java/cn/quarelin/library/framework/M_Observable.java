/*
 * Keeps static per-activity registries keyed by an activity id string: one Observable that
 * notifies every widget, a map from tag to widget in registration order, and a map from group name
 * to a list of member tags joined with the divide_sign1 resource. Widgets register through
 * addObserver, linkageView sends a linkage JSON string after rewriting group keys into member
 * tags, and cleanObservers empties all three for an activity. Entries stay in the static maps
 * until cleanObservers is called.
 */
package cn.quarelin.library.framework;

import cn.quarelin.library.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

import org.json.JSONObject;

/**
 * M_Observable 被观察者
 */
public class M_Observable
        extends
        Observable {
    /**
     * 被观察者集合
     */
    private volatile static HashMap<String, M_Observable> hm_M_Observable;

    /**
     * 自定义控件集合
     */
    private volatile static HashMap<String, LinkedHashMap<String, M_BaseView>> hm_LinkageElements;

    /**
     * The value for each group is a string of tags, each one followed by the divide_sign1
     * separator, built up by addObserver.
     */
    private static HashMap<String, HashMap<String, String>> hm_Group;

    private M_Observable() {
    }

    /**
     * Creates the outer map on first use and an Observable for each new activity id, so repeated
     * calls with the same id share one instance.
     */
    private static M_Observable getInstance(String activityId) {
        if (hm_M_Observable == null) {//判断是否第一次调用
            hm_M_Observable = new HashMap<>();
        }
        M_Observable m_Observable = hm_M_Observable.get(activityId);
        if (m_Observable == null) {
            m_Observable = new M_Observable();
            hm_M_Observable.put(activityId, m_Observable);//将activity和参数匹配
        }
        return m_Observable;
    }

    /**
     * Also creates the map on demand, so a lookup never returns null, though it can return an
     * empty map.
     */
    public static LinkedHashMap<String, M_BaseView> getLinkageElements(String activityId) {
        if (hm_LinkageElements == null) {//判断是否第一次调用
            hm_LinkageElements = new HashMap<>();
        }
        LinkedHashMap<String, M_BaseView> linkageElements = hm_LinkageElements.get(activityId);
        if (linkageElements == null) {
            linkageElements = new LinkedHashMap<>();
            hm_LinkageElements.put(activityId, linkageElements);//将activity和参数匹配
        }
        return linkageElements;
    }

    public static HashMap<String, String> getGroup(String activityId) {
        if (hm_Group == null) {//判断是否第一次调用
            hm_Group = new HashMap<>();
        }
        HashMap<String, String> group = hm_Group.get(activityId);
        if (group == null) {
            group = new HashMap<>();
            hm_Group.put(activityId, group);//将activity和参数匹配
        }
        return group;
    }

    /**
     * Resets all linkage state for one activity and also clears
     * M_BaseActivity.m_ActivityValuesSet.
     */
    static void cleanObservers(String activityId) {
        getInstance(activityId).deleteObservers();
        getLinkageElements(activityId).clear();
        getGroup(activityId).clear();
        M_BaseActivity.m_ActivityValuesSet = "";
    }

    //增加新的自定义控件
    public static void addObserver(String activityId, String strGroup, String strTag, M_BaseView m_BaseView) {
        // java.util.Observable skips an observer that is already registered, while the tag map
        // keeps only the last widget put under a given tag.
        getInstance(activityId).addObserver(m_BaseView);
        getLinkageElements(activityId).put(strTag, m_BaseView);
        if (!"".equals(strGroup)) {
            HashMap<String, String> group = getGroup(activityId);
            // Appends the tag and a separator, so adding the same tag to a group twice lists it
            // twice.
            if (group.containsKey(strGroup)) {
                String values = group.get(strGroup);
                group.replace(strGroup, values + strTag + M_BaseActivity.m_Resources.getString(R.string.divide_sign1));
            } else {
                group.put(strGroup, strTag + M_BaseActivity.m_Resources.getString(R.string.divide_sign1));
            }
            hm_Group.put(activityId, group);//将activity和参数匹配
        }
    }

    // 通知当前自定义控件联动
    public static void linkageView(String activityId, final String linkage) {
        // setChanged must come first, because notifyObservers does nothing unless the Observable
        // is marked as changed.
        getInstance(activityId).setChanged();
        getInstance(activityId).notifyObservers(rewrite(activityId, linkage));
    }

    /**
     * Replaces each group key in the JSON with one key per member tag, each carrying the group's
     * value: a group G holding tags a and b turns {"G":"1","STATE":"1"} into
     * {"a":"1","b":"1","STATE":"1"}. Empty pieces from the split are skipped. If the JSON cannot
     * be parsed, the input string is returned unchanged.
     */
    public static String rewrite(String activityId, String json) {
        JSONObject joLinkage = null;
        try {
            joLinkage = new JSONObject(json);
            HashMap<String, String> group = getGroup(activityId);
            for (Map.Entry<String, String> entry : group.entrySet()) {
                if (joLinkage.has(entry.getKey())) {
                    String[] tags = entry.getValue().split(M_BaseActivity.m_Resources.getString(R.string.divide_sign1));
                    for (String tag : tags) {
                        if (!"".equals(tag)) {
                            joLinkage.put(tag, joLinkage.optString(entry.getKey()));
                        }
                    }
                    joLinkage.remove(entry.getKey());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return joLinkage != null ? joLinkage.toString() : json;
    }
}
