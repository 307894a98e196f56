/*
 * Checks for a newer app build in the background and then picks the first screen. run fetches
 * url_update_config and posts the parsing to the Login handler. That block either opens a
 * non-cancelable UpgradeDialog wired to UpdateDownloadListener or, when there is no newer version
 * or the reply is unreadable, calls LoginStart for a stored user or opens M10_Privacy. It shares
 * state with Login through Version, newVerCode and mUpgradedialog.
 */
package net.quarelin.hes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import net.quarelin.hes.core.UserManage;
import net.quarelin.hes.core.update.UpgradeDialog;
import net.quarelin.hes.mainpage.mysettings.M10_Privacy;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckThread extends Thread {

    final Login loginActivity;
    final Context context;

    public UpdateCheckThread(Login login, Context context) {
        this.loginActivity = login;
        this.context = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Only this network call runs on the new thread; the parsing and the UI work run in the
        // posted block.
        final String upgradeConfig = DataService.InvokeURL(context.getString(R.string.url_update_config));
        loginActivity.handler.post(() -> {
            try {
                JSONObject joUpgradeInfo = new JSONObject(upgradeConfig);
                Login.Version = joUpgradeInfo.getString("verName");
                Login.newVerCode = Integer.parseInt(joUpgradeInfo.getString("verCode"));
                String upgradeNotes = joUpgradeInfo.getString("upgradeNotes");
                int currentVersionCode = Login.CurrentVersion.getVerCode(context);
                // For example, a server verCode of 12 against an installed 11 shows the dialog,
                // while 11 or lower goes on to login.
                if (Login.newVerCode > currentVersionCode) {
                    // 有新版本，弹出升级对话框
                    loginActivity.mUpgradedialog = new UpgradeDialog(
                            loginActivity,
                                    upgradeNotes,
                                    new UpdateDownloadListener(UpdateCheckThread.this)
                            )
                            .builder()
                            .setCancelable(false);
                    loginActivity.mUpgradedialog.show();
                } else {
                    if (UserManage.getInstance().hasUserInfo(
                            loginActivity)) {
                        loginActivity.LoginStart(loginActivity);
                    } else {
                        Intent intent = new Intent(loginActivity,
                                M10_Privacy.class);
                        loginActivity.startActivity(intent);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                // A config reply that is not JSON, or one that lacks a key, is handled like "no
                // update", and the usual start-up choice runs.
                e.printStackTrace();
                if (UserManage.getInstance().hasUserInfo(
                        loginActivity)) {
                    loginActivity.LoginStart(loginActivity);
                } else {
                    Intent intent = new Intent(loginActivity,
                            M10_Privacy.class);
                    loginActivity.startActivity(intent);
                }
            }
        });
        // Calling quit before loop makes loop return at once, so the thread ends right after
        // posting.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
