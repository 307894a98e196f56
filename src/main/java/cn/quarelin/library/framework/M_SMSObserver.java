/*
 * Watches SMS content changes and posts code 95 to the shared M_BaseActivity handler, which then
 * reads the newest message. The class also holds the static lists M_Handler uses to filter
 * messages: ids already seen, and sender patterns that are matched exactly against the address or
 * as a substring of the body. All observers share these lists.
 */
package cn.quarelin.library.framework;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class M_SMSObserver
        extends
        ContentObserver {

    /**
     * 当前短信序号标记
     */
    private final static ArrayList<String> sms_id = new ArrayList<>();
    /**
     * 御用短信发送者
     */
    private final static ArrayList<String> sms_auth_sender = new ArrayList<>();

    public M_SMSObserver(Handler handler) {
        super(handler);
    }

    /**
     * Posts code 95 on every change notification, whatever the selfChange value.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Message message = M_BaseActivity.m_Handler.obtainMessage(95);
        message.sendToTarget();
    }

    /**
     * 新增自动获取短信发送方号码
     *
     * @param patternString 模式字符串。
     */
    public static void addSMSAuthSender(String patternString) {
        // Ignores empty patterns and duplicates, so each pattern appears in the list at most once.
        if (!"".equals(patternString)) {
            if (!sms_auth_sender.contains(patternString)) {
                sms_auth_sender.add(patternString);
            }
        }
    }

    /**
     * 移除自动获取短信发送方号码
     *
     * @param patternString 模式字符串。
     */
    public static void removeSMSAuthSender(String patternString) {
        if (!"".equals(patternString)) {
            sms_auth_sender.remove(patternString);
        }
    }


    /**
     * title:短信传递验证<br>
     * content:通过判断Id是否已有记录，合规短信必为新短信，Id已有记录将不处理。<br>
     * 首次调用时仅记录Id并返回true。<br>
     *
     * @param nId 传入的短信Id
     * @return 返回结果<br>
     * true:Id已有记录，短信已处理，不进行后续操作。<br>
     * false:Id无记录，短信未处理，展开后续处理。<br>
     */
    static boolean hasSMSId(String nId) {
        // The first id ever checked is only recorded and reported as already handled, so the
        // message that is newest at that point is never delivered. Later calls return whether the
        // id was already present, then append it every time.
        if (sms_id.isEmpty()) {
            sms_id.add(nId);
            return true;
        } else {
            boolean rtn = sms_id.contains(nId);
            sms_id.add(nId);
            return rtn;
        }
    }

    /**
     * title:短信传递验证<br>
     * content:将匹配发送方设置中的自动发送方是否相同。<br>
     *
     * @param nSender 传入的发送方号码
     * @return 返回结果<br>
     * true:发送方合规。<br>
     * false:发送方不合规。<br>
     */
    static boolean hasSMSAuthSender(String nSender) {
        return sms_auth_sender.contains(nSender);
    }

    // 短信内容中是否包含任一已设置的发送方字符串
    static boolean hasSMSAuthBody(String body) {
        for (String str : sms_auth_sender) {
            // Substring match: a body that contains any registered sender string counts, even if
            // the actual sender differs.
            if (body.contains(str)) {
                return true;
            }
        }
        return false;
    }

}
