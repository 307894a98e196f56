/*
 * Holds the stored user name, password and nubeNumber; every field starts as an empty string, so a
 * getter returns null only if null was set.
 */
package net.quarelin.hes.core;

/**
 * 保存在本机的登录用户（免登录时使用）
 */
public class UserInfo {
    private String userName = "";
    private String password = "";
    private String nubeNumber = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNubeNumber() {
        return nubeNumber;
    }

    public void setNubeNumber(String nubeNumber) {
        this.nubeNumber = nubeNumber;
    }
}
