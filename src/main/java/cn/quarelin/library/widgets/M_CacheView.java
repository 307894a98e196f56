/*
 * Shows a dialog offering to save, restore or discard a cached copy of form content, kept in the
 * files_cache table of the mLibrary SQLite database and keyed by name. It reads any existing row
 * first and leaves the chosen action to the dialog's buttons. Save writes the content with the
 * current time. Restore hands the cached JSON to the calling activity and deletes the row. The
 * database opened here stays in use by those callbacks after the method returns.
 */
package cn.quarelin.library.widgets;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.services.M_SQLiteData;

//暂存
public class M_CacheView {
    public static boolean cache(Context context, String name, String content) {
        M_SQLiteData sqLiteData = new M_SQLiteData(context, "mLibrary", null, 1);
        SQLiteDatabase database = sqLiteData.getWritableDatabase();
        // Rows match by exact name; if several match, each is appended to the text and result
        // keeps the content of the last row read.
        Cursor cursor = database.query("files_cache", new String[]{"name", "content", "time"}, "name=?", new String[]{name}, null, null, null);
        // Stays "{}" when no row matches; the restore button only uses it when a row was found.
        String result = "{}";
        StringBuilder tv_result = new StringBuilder();
        while (cursor.moveToNext()) {
            tv_result.append(cursor.getString(cursor.getColumnIndex("name")));
            tv_result.append("\n暂存时间：");
            tv_result.append(cursor.getString(cursor.getColumnIndex("time")));
            result = cursor.getString(cursor.getColumnIndex("content"));
        }
        cursor.close();
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.widget_cacheview, null, false);
        TextView tv_cache = dialog_view.findViewById(R.id.tv_cache);
        // A non-empty tv_result marks that a cached row exists, and both the save and restore
        // callbacks branch on it.
        if (tv_result.length() > 0)
            tv_cache.setText(tv_result.toString());
        else
            tv_cache.setText(String.format(context.getString(R.string.no_cache), name));
        // Copied into a variable that is never reassigned so the anonymous restore listener can
        // capture it.
        String finalResult = result;
        AlertDialog dialog = new AlertDialog.Builder(context).setView(dialog_view).setCancelable(false).setPositiveButton(context.getString(R.string.submit_cache), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ContentValues values = new ContentValues();
                values.put("content", content);
                values.put("time", Utility.getTodayDateTime(""));
                // Updates when a row was found, otherwise inserts a new row and adds the name
                // column, which the update path leaves unchanged.
                if (tv_result.length() > 0)
                    database.update("files_cache", values, "name=?", new String[]{name});
                else {
                    values.put("name", name);
                    database.insert("files_cache", null, values);
                }
            }
        }).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).setNeutralButton(context.getString(R.string.resume_cache), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The context must be an M_BaseActivity here; restoring deletes the row, so the
                // same cache is offered only once.
                if (tv_result.length() > 0) {
                    ((M_BaseActivity) context).setActivityValuesFromJson(context.toString(), finalResult);
                    //置空已暂存内容
                    database.delete("files_cache", "name=?", new String[]{name});
                }
            }
        }).create();
        dialog.show();
        // The buttons are fetched after show(), once the dialog has created them.
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextColor(context.getResources().getColor(R.color.colorPrimary, null));
        btnPositive.setBackground(null);
        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextColor(context.getResources().getColor(R.color.colorPrimary, null));
        btnNegative.setBackground(null);
        Button btnNeutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        btnNeutral.setTextColor(context.getResources().getColor(R.color.colorPrimary, null));
        btnNeutral.setBackground(null);
        // Returns false at once; the user's choice takes effect later in the button callbacks.
        return false;
    }
}
