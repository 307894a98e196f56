/*
 * Handler for the activity's messages, keyed on what. Code 95 comes from M_SMSObserver and reads
 * the newest SMS in the inbox, passing it to the static M_BaseActivity.m_Callable when it is
 * unseen and its sender or body matches a registered pattern. Code 94 is ignored. Every other
 * code, including the default 0 sent by M_BaseView.showException, shows msg.obj in an exception
 * dialog. The activity is held through a weak reference so queued messages don't keep it alive.
 */
package cn.quarelin.library.framework;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import cn.quarelin.library.R;

import java.lang.ref.WeakReference;

public class M_Handler
        extends
        Handler {

    /**
     * Weak reference, so get() returns null once the activity has been collected.
     */
    private final WeakReference<M_BaseActivity> mBaseActivity;

    public M_Handler(Looper looper, M_BaseActivity activity) {
        super(looper);
        mBaseActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        M_BaseActivity m_BaseActivity = mBaseActivity.get();
        switch (msg.what) {
            case 95:
                // Sorting by _id in descending order puts the newest message first, so only that
                // one row is checked.
                try (Cursor cur = mBaseActivity.get().getContentResolver().query(
                        Uri.parse("content://sms/inbox"),
                        new String[]{
                                "_id",
                                "address",
                                "body",
                                "date"
                        },
                        null,
                        null,
                        "_id desc"
                )) {
                    if (cur != null) {
                        // On an empty inbox the move fails and the getString call below throws,
                        // which the catch turns into a message dialog.
                        cur.moveToFirst();
                        // hasSMSId records the id as a side effect, so each new message passes
                        // this check at most once.
                        if (!M_SMSObserver.hasSMSId(cur.getString(cur.getColumnIndex("_id")))) {
                            if (M_SMSObserver.hasSMSAuthSender(cur.getString(cur.getColumnIndex("address"))) ||
                                    M_SMSObserver.hasSMSAuthBody(cur.getString(cur.getColumnIndex("body")))) {
                                // The results are passed in the order id, address, body and date,
                                // and the callback must expect that order.
                                M_BaseActivity.m_Callable.CallBack(
                                        cur.getString(cur.getColumnIndex("_id")),
                                        cur.getString(cur.getColumnIndex("address")),
                                        cur.getString(cur.getColumnIndex("body")),
                                        cur.getString(cur.getColumnIndex("date")));
                            }
                        }
                    }
                } catch (Exception ex) {
                    new AlertDialog.Builder(m_BaseActivity)
                            .setMessage(ex.getMessage())
                            .setCancelable(false)
                            .setPositiveButton(m_BaseActivity.getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .create().show();
                }
                break;
            case 94:
                break;
            default:
                // Needs a non-null msg.obj; showException sets obj to the exception text.
                new AlertDialog.Builder(m_BaseActivity)
                        .setMessage(msg.obj.toString())
                        .setTitle(m_BaseActivity.getResources().getString(R.string.exception_title))
                        .setIcon(R.drawable.vector_exception)
                        .setCancelable(false)
                        .setPositiveButton(m_BaseActivity.getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create().show();
        }
    }

}
