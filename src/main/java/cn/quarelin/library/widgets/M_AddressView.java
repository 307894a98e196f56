/*
 * A form row that shows a chosen administrative address as text and keeps its region code and
 * address id alongside it. The constructor reads XML attributes to build the title, hint, comment
 * and default value, and the tags used as JSON keys. It then registers the view with M_Observable
 * under the context string, group and view tag. setViewContent fills text, code and id from a JSON
 * object keyed by those tags, and getViewContent formats them back through string resources.
 * Clicking the text starts M_AddressViewDetail with the current level and address JSON, and update
 * passes observed JSON notices to LinkageView.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.IntDef;
import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Callable;
import cn.quarelin.library.framework.M_Observable;
import cn.quarelin.library.services.M_OkHttp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_AddressView extends M_BaseView {

    @IntDef({
            PROVINCE,
            CITY,
            COUNTY,
            TOWN,
            VILLAGE,
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface Levels {
    }

    /**
     * Levels run from 1 for province down to 5 for village and are sent to the detail screen as
     * the "level" extra.
     */
    public static final int PROVINCE = 1;
    public static final int CITY = 2;
    public static final int COUNTY = 3;
    public static final int TOWN = 4;
    public static final int VILLAGE = 5;

    public String addressCode = "";//的行政区划代码
    public String addressID = "";//取地址id

    private final TextView lblContent;

    /**
     * JSON keys for the code and id; an empty tag makes setViewContent leave that value blank,
     * though getViewContent still writes the key.
     */
    private final String addressCode_Tag;
    private final String addressID_Tag;
    private final String url;

    private boolean viewEnable = true;

    /**
     * Starts at PROVINCE unless setLimitedLevel changes it; it is read on every click, so a later
     * change affects the next launch.
     */
    int mLevel = PROVINCE;

    public M_AddressView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_addressview, this, true);
        m_LinearLayout = this.findViewById(R.id.m_LinearLayout_address);
        lblTitle = this.findViewById(R.id.m_title);
        lblContent = this.findViewById(R.id.m_content);
        lblComment = this.findViewById(R.id.m_comment);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.M_AddressView);

        view_Tag = a.getString(R.styleable.M_AddressView_android_tag);
        // Each attribute is read twice and null becomes "", so later equals("") checks and
        // String.format never receive null.
        addressCode_Tag = a.getString(R.styleable.M_AddressView_addressCode) == null ? "" : a.getString(R.styleable.M_AddressView_addressCode);
        addressID_Tag = a.getString(R.styleable.M_AddressView_addressID) == null ? "" : a.getString(R.styleable.M_AddressView_addressID);

        initial_visual_state = a.getBoolean(R.styleable.M_AddressView_isVisible, true);
        // Row visibility matters later: validation and getViewContent treat a hidden row as empty.
        if (initial_visual_state) m_LinearLayout.setVisibility(VISIBLE);
        else m_LinearLayout.setVisibility(GONE);

        m_Title = a.getString(R.styleable.M_AddressView_title) == null ? "" : a.getString(R.styleable.M_AddressView_title);

        lblComment.setText(a.getString(R.styleable.M_AddressView_comments) == null ? "" : a.getString(R.styleable.M_AddressView_comments));
        // The comment line is hidden when no comment text was given.
        if ("".equals(lblComment.getText().toString())) lblComment.setVisibility(GONE);

        required_item = a.getBoolean(R.styleable.M_AddressView_required, false);
        if (required_item) {
            // The required and normal templates differ only in the resource used; both get the
            // title plus two empty arguments.
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }

        String drawableStart = a.getString(R.styleable.M_AddressView_android_drawableStart) == null ? "" : a.getString(R.styleable.M_AddressView_android_drawableStart);
        if (!Objects.requireNonNull(drawableStart).isEmpty()) {
            // The attribute is treated as a path whose last segment minus its extension is the
            // drawable name, e.g. "res/drawable/ic_home.png" gives "ic_home", which getIdentifier
            // resolves in this app's package.
            String[] pathSegments = drawableStart.split("/");
            String[] fileNameParts = pathSegments[pathSegments.length - 1].split("\\.");
            int resId = getResources().getIdentifier(fileNameParts[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), resId, null), null, null, null);
        }

        // Falls back to the library's select_hint string when no hint attribute is set.
        lblContent.setHint(a.getString(R.styleable.M_AddressView_android_hint) == null ? getResources().getString(R.string.select_hint) : a.getString(R.styleable.M_AddressView_android_hint));

        String defaultValue = a.getString(R.styleable.M_AddressView_defaultValue) == null ? "" : a.getString(R.styleable.M_AddressView_defaultValue);
        // view_Tag is already read at this point, so setViewContent can find its key in the
        // default JSON; failures are reported with the view tag.
        try {
            if (!"".equals(defaultValue)) setViewContent(defaultValue);
        } catch (Exception e) {
            this.showException(String.format(this.getResources().getString(R.string.m_error_5), this.view_Tag, e.getMessage()));
        }

        url = a.getString(R.styleable.M_AddressView_url) == null ? "" : a.getString(R.styleable.M_AddressView_url);
        // Used as a prefix: the current addressID is appended directly to it when the row is
        // clicked.
        String address_id_url = a.getString(R.styleable.M_AddressView_addressIDUrl) == null ? "" : a.getString(R.styleable.M_AddressView_addressIDUrl);

        lblContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, M_AddressViewDetail.class);
                    intent.putExtra("last_Context", context.toString());
                    intent.putExtra("view_Tag", view_Tag);
                    intent.putExtra("addressCode_Tag", addressCode_Tag);
                    intent.putExtra("addressID_Tag", addressID_Tag);
                    intent.putExtra("url", url);
                    intent.putExtra("level", mLevel);

                    JSONObject json;
                    // With no address id the built-in JSON template is used; otherwise the address
                    // record is fetched from address_id_url plus the id.
                    if (addressID.isEmpty()) json = new JSONObject(getResources().getString(R.string.json_address));
                    else json = new JSONObject(M_OkHttp.invoke(address_id_url + addressID));

                    // ADDRESS keeps only the detail part of the shown text by deleting each
                    // level's name, e.g. text "AB-12" with PROVINCE "A" and CITY "B" gives "-12";
                    // a missing level yields "", which leaves the text unchanged.
                    json.put("ADDRESS", lblContent.getText().toString().trim()
                            .replace(json.optString("PROVINCE"), "")
                            .replace(json.optString("CITY"), "")
                            .replace(json.optString("COUNTY"), "")
                            .replace(json.optString("TOWN"), "")
                            .replace(json.optString("VILLAGE"), ""));
                    intent.putExtra("json_Address", json.toString());

                    // Any JSON, fetch or launch error is caught here and shown with the
                    // m_error_5_3 message instead of crashing the click.
                    context.startActivity(intent);
                } catch (Exception e) {
                    showException(String.format(getResources().getString(R.string.m_error_5_3), e.getMessage()));
                }
            }
        });

        m_Group = a.getString(R.styleable.M_AddressView_group) == null ? "" : a.getString(R.styleable.M_AddressView_group);
        a.recycle();
        // A view without a tag is never registered, so it receives no update calls; the same
        // context string is sent as the last_Context extra.
        if (view_Tag != null) M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
    }

    @Override
    public boolean getViewEnable() {
        return this.viewEnable;
    }

    @Override
    public void setViewEnable(boolean enable) {
        // The click listener is on lblContent, so disabling it also stops the detail screen from
        // being opened.
        lblContent.setEnabled(enable);
        this.viewEnable = enable;
    }

    //region 地址选择回调接口
    public void setCallBack(M_Callable mCallable) {
        // The callback is stored in a static field of M_AddressViewDetail, so the last non-null
        // one set by any instance is the one kept; null is ignored.
        if (mCallable != null) M_AddressViewDetail.mCallable = mCallable;
    }
    //endregion

    //region 设置地址的级别，是否精确到街道、地址
    public void setLimitedLevel(@Levels int level) {
        // Only the @Levels annotation limits the value; nothing checks the range when the code
        // runs.
        mLevel = level;
    }
    //endregion

    //region 设置默认的AddressID
    public void setDefaultAddressID(String addressID) {
        // A non-empty id makes the next click fetch the address record instead of using the
        // template.
        this.addressID = addressID;
    }
    //endregion

    //region 验证必须项的内容

    /**
     * 如果是必须项，验证感知输入的值是否有值;
     *
     * @return 对控件所做的校验结果
     */
    @Override
    @CallSuper
    public boolean validateViewContent() throws Exception {

        // Fails only when all three hold: required, text empty after trimming, and the row
        // visible.
        if (required_item && lblContent.getText().toString().trim().isEmpty() && m_LinearLayout.getVisibility() == VISIBLE) {
            throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
        }

        return true;
    }
    //endregion

    //region 接口实现
    @Override
    public String getViewContent(boolean editable) {
        // A hidden or empty row writes blanks for text, code and id; editable only chooses between
        // the para_3_2 and para_3_1 templates. This check does not trim, unlike
        // validateViewContent.
        if (m_LinearLayout.getVisibility() != VISIBLE || lblContent.getText().toString().isEmpty()) {
            if (editable)
                return String.format(getResources().getString(R.string.para_3_2), view_Tag, "", addressCode_Tag, "", addressID_Tag, "");
            else
                return String.format(getResources().getString(R.string.para_3_1), view_Tag, "", addressCode_Tag, "", addressID_Tag, "");
        } else {
            if (editable)
                return String.format(getResources().getString(R.string.para_3_2), view_Tag, lblContent.getText().toString(), addressCode_Tag, addressCode, addressID_Tag, addressID);
            else
                return String.format(getResources().getString(R.string.para_3_1), view_Tag, lblContent.getText().toString(), addressCode_Tag, addressCode, addressID_Tag, addressID);
        }
    }

    @Override
    public void setViewContent(String value) {
        try {
            // JSON without the view_Tag key leaves the current state untouched; an empty value
            // clears text, code and id together.
            if (Utility.isNotNull(value)) {
                JSONObject json = new JSONObject(value);
                if (json.has(view_Tag)) {
                    if (json.optString(view_Tag).isEmpty()) {
                        lblContent.setText("");
                        addressCode = "";
                        addressID = "";
                    } else {
                        lblContent.setText(json.optString(view_Tag));
                        addressCode = "".equals(addressCode_Tag) ? "" : json.optString(addressCode_Tag);
                        addressID = "".equals(addressID_Tag) ? "" : json.optString(addressID_Tag);
                    }
                }
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object message) {

        // Empty notices are ignored; others are parsed as JSON and passed to LinkageView with this
        // row's layout, and parse errors are shown, not thrown.
        String notice = (String) message;
        try {
            if (!notice.isEmpty()) {
                JSONObject json = new JSONObject(notice);
                LinkageView(m_LinearLayout, json, null);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }
    //endregion
}
