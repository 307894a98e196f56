/*
 * Plain holder for one grid entry used by ActionHomeItemLayout: a drawable resource name, a label
 * and the fully qualified class name of the activity to open.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.home;

public class ActionIcon {
    private String iId;
    private String iName;
    private String activity;


    public ActionIcon(String id,String name,String activity){
        this.iId=id;
        this.iName=name;
        this.activity=activity;
    }

    public String getiId() {
        return iId;
    }
    public String getiName() {
        return iName;
    }
    public String getActivity(){
        return activity;
    }
    public void setActivity(String activity){
        this.activity=activity;
    }
    public void setiId(String iId) {
        this.iId=iId;
    }
    public void setiName(String iName) {
        this.iName=iName;
    }

}
