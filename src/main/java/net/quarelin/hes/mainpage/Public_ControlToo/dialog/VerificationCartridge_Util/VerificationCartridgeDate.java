/*
 * Holds one list row's unit type text and a boolean read outcome, which
 * VerificationCartridgeMyListAdapter turns into a success or fail row.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.dialog.VerificationCartridge_Util;

public class VerificationCartridgeDate {
    private String unittype;//计量单元类型
    private boolean state;//读取状态

    public void setUnittype(String unittype) {
        this.unittype = unittype;
    }

    public String getUnittype() {
        return unittype;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }

}
