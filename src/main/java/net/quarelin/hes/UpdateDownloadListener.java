/*
 * Passes upgrade download results back to the Login screen through its handler. On success it
 * marks the dialog with refreshView(2) and hands the file to installApk; on failure it resets the
 * dialog with refreshView(0) and shows error33_1.
 */
package net.quarelin.hes;

import android.widget.Toast;

import java.io.File;

import net.quarelin.hes.utils.LogUtils;

class UpdateDownloadListener implements Login.DownloadListener {

    final UpdateCheckThread updateThread;

    UpdateDownloadListener(UpdateCheckThread updateCheckThread) {
        this.updateThread = updateCheckThread;
    }

    @Override
    public void downloadSuccess(File file) {
        // Posting keeps the dialog and install work on the handler's thread, whatever thread
        // reports the result.
        updateThread.loginActivity.handler.post(() -> {
            LogUtils.d("login", "downloadSuccess");
            updateThread.loginActivity.mUpgradedialog.refreshView(2);
            updateThread.loginActivity.installApk(file);
        });
    }

    @Override
    public void downloadFail() {
        updateThread.loginActivity.handler.post(() -> {
            updateThread.loginActivity.mUpgradedialog.refreshView(0);
            Toast.makeText(
                    updateThread.loginActivity,
                    updateThread.loginActivity.getResources().getString(R.string.error33_1),
                    Toast.LENGTH_LONG
            ).show();
        });
    }
}
