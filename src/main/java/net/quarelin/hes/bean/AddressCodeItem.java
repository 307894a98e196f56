/*
 * Holds one address entry: its code, full name, unit name, id and the code of a parent entry, each
 * read and written through its own getter and setter.
 */
package net.quarelin.hes.bean;

public class AddressCodeItem {

    private String addresscode;
    private String fullname;
    private String unitname;
    private String pAddresscode;
    private String addressid;

    public String getAddresscode() {
        return addresscode;
    }

    public void setAddresscode(String addresscode) {
        this.addresscode = addresscode;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    /**
     * pAddresscode is read by getParenteAddresscode and written by setParentAddresscode; the two
     * names are spelled differently, so callers must use each exactly.
     */
    public String getParenteAddresscode() {
        return pAddresscode;
    }

    public void setParentAddresscode(String pAddresscode) {
        this.pAddresscode = pAddresscode;
    }

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

}
