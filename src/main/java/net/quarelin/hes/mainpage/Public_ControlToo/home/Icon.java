/*
 * Describes one grid entry for HomeItemLayout: a drawable resource ID, a label, the activity class
 * launched on tap, up to two key and value pairs passed as intent extras, and a menu permission
 * string. The constructors differ only in which of these fields they fill. Any field not passed
 * stays null, and a null key means HomeItemLayout adds no extra for that pair. The permission is
 * stored and returned by getMenuPermission but is not read by HomeItemLayout.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.home;

public class Icon {
    private int iId;
    private String iName;
    private Class activity;
    /**
     * Key for the first intent extra, paired with mValue.
     */
    private String mkey;
    private String mValue;
    private String mkey2;
    private String mValue2;
    private String mmenuPermission;

    /**
     * Sets only the first extra pair, so mkey2 and mValue2 stay null.
     */
    public Icon(int id, String name, Class activity, String key, String value, String menuPermission) {
        this.iId = id;
        this.iName = name;
        this.activity = activity;
        this.mkey = key;
        this.mValue = value;
        this.mmenuPermission = menuPermission;

    }

    public Icon(int id, String name, Class activity) {
        this.iId = id;
        this.iName = name;
        this.activity = activity;
    }


    public Icon(int id, String name, Class activity, String menuPermission) {
        this.iId = id;
        this.iName = name;
        this.activity = activity;
        this.mmenuPermission = menuPermission;
    }


    /**
     * Sets both extra pairs and leaves the permission null.
     */
    public Icon(int id, String name, Class activity, String key1, String value1, String key2, String value2) {
        this.iId = id;
        this.iName = name;
        this.activity = activity;
        this.mkey = key1;
        this.mValue = value1;
        this.mkey2 = key2;
        this.mValue2 = value2;
    }

    public Icon(int id, String name, Class activity, String key1, String value1, String key2, String value2, String menuPermission) {
        this.iId = id;
        this.iName = name;
        this.activity = activity;
        this.mkey = key1;
        this.mValue = value1;
        this.mkey2 = key2;
        this.mValue2 = value2;
        this.mmenuPermission = menuPermission;

    }

    public int getiId() {
        return iId;
    }

    public String getiName() {
        return iName;
    }

    public Class getActivity() {
        return activity;
    }

    public String getMkey() {
        return mkey;
    }

    public String getmValue() {
        return mValue;
    }

    public String getMkey2() {
        return mkey2;
    }

    public String getmValue2() {
        return mValue2;
    }

    public void setActivity(Class activity) {
        this.activity = activity;
    }

    public String getMenuPermission() {
        return mmenuPermission;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiName(String iName) {
        this.iName = iName;
    }

}
