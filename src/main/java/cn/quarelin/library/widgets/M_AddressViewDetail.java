/*
 * Address entry screen built in code. It reads the opener's context id, tags, level and current
 * address JSON from the intent extras, then shows one text field per level up to the requested
 * level plus a detail field. On confirmation it joins the texts into one address string. The
 * result JSON carries that string under view_Tag and copies the code and id values unchanged from
 * the incoming JSON. It is pushed into the opener's registered control through M_Observable, then
 * passed to mCallable, and the page closes.
 */
package cn.quarelin.library.widgets;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.quarelin.library.R;
import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Callable;
import cn.quarelin.library.framework.M_Observable;

import org.json.JSONObject;

/**
 * 地址填写页面（M_AddressView 点击打开）：按级别（省、市、县、乡镇、村，至 level 为止）和详细地址逐项填写，
 * 确定后把地址文本、行政区划代码、地址id写回打开它的地址控件（last_Context + view_Tag），并回调 mCallable。
 */
public class M_AddressViewDetail extends M_BaseActivity {

    /**
     * 地址选择结果回调（由 M_AddressView.setCallBack 设置），参数为写回控件的JSON
     */
    public static M_Callable mCallable;

    /**
     * LEVEL_KEYS and LEVEL_HINTS are parallel: index i gives both the JSON key read for the
     * initial text and the hint resource for that level's field.
     */
    private static final String[] LEVEL_KEYS = {"PROVINCE", "CITY", "COUNTY", "TOWN", "VILLAGE"};
    private static final int[] LEVEL_HINTS = {R.string.address_province, R.string.address_city,
            R.string.address_county, R.string.address_town, R.string.address_village};

    /**
     * Entries beyond the requested level stay null and are skipped when the text is built.
     */
    private final EditText[] levelViews = new EditText[LEVEL_KEYS.length];
    private EditText addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String lastContext = getIntent().getStringExtra("last_Context");
        final String viewTag = getIntent().getStringExtra("view_Tag");
        final String addressCodeTag = getIntent().getStringExtra("addressCode_Tag");
        final String addressIdTag = getIntent().getStringExtra("addressID_Tag");
        int level = getIntent().getIntExtra("level", M_AddressView.PROVINCE);
        JSONObject json;
        try {
            // A missing extra or malformed text falls back to an empty object, so every field
            // starts blank.
            json = new JSONObject(getIntent().getStringExtra("json_Address"));
        } catch (Exception e) {
            json = new JSONObject();
        }
        final JSONObject address = json;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // The field count is level clamped to 1..5: level 3 shows province, city and county, and 0
        // or less still shows the province field.
        for (int i = 0; i < LEVEL_KEYS.length && i < Math.max(level, 1); i++) {
            levelViews[i] = field(layout, LEVEL_HINTS[i], address.optString(LEVEL_KEYS[i]));
        }
        addressView = field(layout, R.string.address_detail, address.optString("ADDRESS"));
        Button ok = new Button(this);
        ok.setText(R.string.sure);
        layout.addView(ok);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Parts are joined without separators in level order, followed by the detail
                    // text.
                    StringBuilder text = new StringBuilder();
                    for (EditText levelView : levelViews) {
                        if (levelView != null) text.append(levelView.getText().toString().trim());
                    }
                    text.append(addressView.getText().toString().trim());
                    JSONObject result = new JSONObject();
                    result.put(viewTag, text.toString());
                    // The code and id are never edited on this page; they pass through from the
                    // incoming JSON, or become empty strings when absent.
                    if (addressCodeTag != null && !addressCodeTag.isEmpty())
                        result.put(addressCodeTag, address.optString(addressCodeTag));
                    if (addressIdTag != null && !addressIdTag.isEmpty())
                        result.put(addressIdTag, address.optString(addressIdTag));
                    M_BaseView view = lastContext == null ? null : M_Observable.getLinkageElements(lastContext).get(viewTag);
                    if (view != null) view.setViewContent(result.toString());
                    if (mCallable != null) mCallable.CallBack(result.toString());
                    finish();
                } catch (Exception e) {
                    // Any failure is shown as a toast and the page stays open.
                    showText(e.getMessage());
                }
            }
        });
    }

    private EditText field(LinearLayout layout, int hint, String value) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(value);
        layout.addView(editText);
        return editText;
    }
}
