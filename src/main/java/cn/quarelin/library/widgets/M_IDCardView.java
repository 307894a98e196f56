/*
 * Form widget for entering an identity-document number, with a tappable title that switches the
 * document type and reconfigures the input field. The constructor reads layout attributes for the
 * JSON key (android:tag), the number's key (secondTag), the required flag, visibility, group, a
 * default value and optional tags for derived sex, age and birthday. getViewContent writes the
 * selected type code and the number, plus any derived fields, and setViewContent parses the same
 * two keys back, so both depend on view_Tag and txtContent_Id. The view registers with
 * M_Observable so that update can apply linkage JSON to its layout.
 */
package cn.quarelin.library.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_IDCardView extends M_BaseView {
    /**
     * Number input; the type dialog swaps its hint, input type, length filter and key listener
     * whenever a new document type is picked.
     */
    private final EditText txtContent;
    /**
     * 存储选中的证件类型值
     */
    private String value_Selected_IDCard_v;
    /**
     * JSON key for the number itself, written beside the type code stored under view_Tag; the
     * constructor reports an error when it is unset.
     */
    private final String txtContent_Id;
    /**
     * 用于存储性别的视图Tag
     */
    private final String sexTag;
    /**
     * 用于存储年龄的视图Tag
     */
    private final String ageTag;
    /**
     * 用于存储生日的视图Tag
     */
    private final String birthdayTag;
    /**
     * 视图是否可操作
     */
    private boolean viewEnable = true;

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    @Override
    public void setViewEnable(boolean viewEnable) {
        // Disabling the title also stops its click listener from firing, so a disabled view cannot
        // open the type dialog.
        lblTitle.setEnabled(viewEnable);
        txtContent.setEnabled(viewEnable);
        this.viewEnable = viewEnable;
    }

    /**
     * 设置控件内容
     *
     * @param idCardType 证件类型
     * @param idNumber   证件号码
     */
    public void setContent(int idCardType, String idNumber) {
        // Only type 0 is handled, and the number is written only when IDCardValidate returns an
        // empty string; otherwise the field is left as it was. The selected type code is not
        // changed here.
        if (idCardType == 0) {
            String err = Utility.IDCardValidate(idNumber);
            if (err.isEmpty()) {
                txtContent.setText(idNumber);
            }
        }
    }

    /**
     * 获取视图内容
     *
     * @param idCardType 证件类型
     * @return 视图内容
     */
    public String getContent(int idCardType) {
        String id_Card = "";
        // idCardType is the index in idcard_v, as in setContent: the number comes back only while
        // that type is selected.
        if (value_Selected_IDCard_v.equals(getResources().getStringArray(R.array.idcard_v)[idCardType])) {
            id_Card = txtContent.getText().toString();
        }
        return id_Card;
    }

    /**
     * @param listener 监听事件
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // A null listener is ignored, so any listener already set on the input stays in place.
        if (listener != null) {
            txtContent.setOnFocusChangeListener(listener);
        }
    }

    public M_IDCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root and attach set to true makes the layout's children findable
        // by the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.widget_idcardview, this, true);
        m_LinearLayout = findViewById(R.id.m_LinearLayout_idCard);
        //赋值控件
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        txtContent = findViewById(R.id.m_content);
        //获取控件自定义属性,初始值为可见状态
        initial_visual_state = getVisibility() == View.VISIBLE;
        // Every attribute read must happen before the a.recycle() call near the end of the
        // constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.M_IDCardView);
        //用于转换json的key值
        view_Tag = a.getString(R.styleable.M_IDCardView_android_tag);
        //获取控件可见性:true,false
        initial_visual_state = a.getBoolean(R.styleable.M_IDCardView_isVisible, true);
        // Visibility is applied to the inner layout, not to this view; validateViewContent and
        // getViewContent test that same layout.
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(View.VISIBLE);
        } else {
            m_LinearLayout.setVisibility(View.GONE);
        }
        //控件标题内容
        m_Title = getResources().getStringArray(R.array.idcard_k)[0];
        // A missing comments attribute becomes "" and the comment label is then hidden.
        lblComment.setText(a.getString(R.styleable.M_IDCardView_comments) == null ? "" : a.getString(R.styleable.M_IDCardView_comments));
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(View.GONE);
        }
        //获取是否为必填项:true,false
        required_item = a.getBoolean(R.styleable.M_IDCardView_required, false);
        //根据是否为必填项动态显示必填提示色标
        if (required_item) {
            // The title is rendered as HTML from a required or normal template, filled with
            // m_Title and two empty arguments.
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }
        //设置标题icon
        String iconPath = a.getString(R.styleable.M_IDCardView_android_drawableStart) == null ? "" : a.getString(R.styleable.M_IDCardView_android_drawableStart);
        // The drawableStart value is reduced to a resource name: for "res/drawable/ic_card.xml"
        // the last path segment is "ic_card.xml" and the part before the first dot, "ic_card", is
        // looked up as a drawable in the app package.
        if (!Objects.requireNonNull(iconPath).isEmpty()) {
            String iconName = iconPath.split("/")[iconPath.split("/").length - 1].split("\\.")[0];
            int iconId = getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), iconId, null), null, null, null);
        }
        //给证件类型赋初值
        value_Selected_IDCard_v = "01";
        //设置TAG
        txtContent_Id = a.getString(R.styleable.M_IDCardView_secondTag);
        // The default value is JSON in the same shape setViewContent parses, keyed by view_Tag and
        // txtContent_Id.
        String defaultTxtContent = a.getString(R.styleable.M_IDCardView_defaultValue) == null ? "" : a.getString(R.styleable.M_IDCardView_defaultValue);
        //未设置secondTag时报错,否则设置默认内容
        try {
            // The exception is caught just below and shown, so construction continues without a
            // default value.
            if (txtContent_Id == null) {
                throw new Exception(String.format(getResources().getString(R.string.m_error_10), view_Tag));
            } else {
                if (!"".equals(defaultTxtContent)) {
                    // This runs before the click listener, the text watcher and the sex, age and
                    // birthday tags are set up; setViewContent only uses view_Tag, txtContent_Id
                    // and required_item, which are already assigned.
                    setViewContent(defaultTxtContent);
                }
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
        //mutexIndex为0时不允许切换证件类型
        if (a.getInteger(R.styleable.M_IDCardView_mutexIndex, -1) == 0) {
            //清空lblTitle点击事件
            lblTitle.setOnClickListener(null);
            //清除标题图标
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            //增加标题切换
            lblTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog lists the idcard_k labels, and which indexes both idcard_k and
                    // idcard_v, so the two arrays must have matching order and length.
                    AlertDialog selectIDCardType = new AlertDialog.Builder(context).setItems(getResources().getStringArray(R.array.idcard_k), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 gets numeric entry, at most 18 characters drawn from the
                            // digits and X; every other type gets free text of up to 50
                            // characters.
                            if (which == 0) {
                                txtContent.setHint(R.string.id_card_hint);
                                txtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                                txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                                txtContent.setKeyListener(DigitsKeyListener.getInstance("1234567890X"));
                            } else {
                                txtContent.setHint(R.string.edit_hint);
                                txtContent.setInputType(InputType.TYPE_CLASS_TEXT);
                                txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                                txtContent.setKeyListener(TextKeyListener.getInstance());
                            }
                            // This code is what getViewContent writes under view_Tag and what
                            // getContent compares against.
                            value_Selected_IDCard_v = getResources().getStringArray(R.array.idcard_v)[which];
                            lblTitle.setText(getResources().getStringArray(R.array.idcard_k)[which]);
                            // m_Title is taken from the plain label before it is reformatted as
                            // HTML, so validateViewContent can compare it with idcard_k[0].
                            m_Title = lblTitle.getText().toString();
                            //根据是否为必填项动态显示必填提示色标
                            if (required_item) {
                                lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), getResources().getStringArray(R.array.idcard_k)[which], "", ""), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), getResources().getStringArray(R.array.idcard_k)[which], "", ""), Html.FROM_HTML_MODE_COMPACT));
                            }
                            // The field is cleared so a number typed for one type is not carried
                            // over to another.
                            txtContent.setText("");
                        }
                    }).create();
                    selectIDCardType.show();
                    Button alertDialogNegativeButton = selectIDCardType.getButton(AlertDialog.BUTTON_POSITIVE);
                    alertDialogNegativeButton.setTextColor(getResources().getColor(R.color.colorAccent, null));
                    alertDialogNegativeButton.setBackground(null);
                }
            });
        }
        //输入17位身份证号且校验位为X时自动补全X
        txtContent.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // This fires only while the title contains the id_card text, the value has no X
                // yet and is exactly 17 characters long; if Utility.getCardId_X gives X as the
                // check character for those 17 characters, X is appended.
                if (lblTitle.getText().toString().contains(getResources().getString(R.string.id_card)) && !s.toString().contains(getResources().getString(R.string.id_card_x)) && s.toString().length() == 17) {
                    String pwsX = getResources().getString(R.string.id_card_x);
                    if (pwsX.equals(Utility.getCardId_X(s.toString()))) {
                        // setText calls this watcher again, but the value is then 18 characters
                        // and contains X, so it does not repeat; the cursor is moved to the end of
                        // the new text.
                        txtContent.setText(s.append(getResources().getString(R.string.id_card_x)).toString());
                        txtContent.setSelection(txtContent.length());
                    }
                }
            }
        });
        //用于存储性别的视图TAG值
        sexTag = a.getString(R.styleable.M_IDCardView_sexTag) == null ? "" : a.getString(R.styleable.M_IDCardView_sexTag);
        //用于存储年龄的视图TAG值
        ageTag = a.getString(R.styleable.M_IDCardView_ageTag) == null ? "" : a.getString(R.styleable.M_IDCardView_ageTag);
        //用于存储生日的视图TAG值
        birthdayTag = a.getString(R.styleable.M_IDCardView_birthdayTag) == null ? "" : a.getString(R.styleable.M_IDCardView_birthdayTag);
        //获取控件所属分组
        m_Group = a.getString(R.styleable.M_IDCardView_group) == null ? "" : a.getString(R.styleable.M_IDCardView_group);
        //回收TypedArray
        a.recycle();
        //数据观察者
        if (view_Tag != null) {
            // Registration is keyed by the context's toString, the group and the tag; without a
            // tag the view gets no linkage updates.
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    /**
     * 获取性别
     *
     * @return 性别代码
     */
    public String getSex() {
        // IDCardValidate returns error text, or "" for a valid number; when there is an error that
        // text itself is returned, otherwise "1" if sexIsMan is true and "2" if not.
        String sex = "";
        try {
            sex = Utility.IDCardValidate(txtContent.getText().toString().trim());
            if (sex.isEmpty()) {
                sex = Utility.sexIsMan(txtContent.getText().toString().trim()) ? "1" : "2";
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
        return sex;
    }

    /**
     * 获取年龄
     *
     * @return 年龄
     */
    public String getAge() {
        // Same pattern as getSex: validation error text is returned as is, and only a valid number
        // is passed to getAgeByIDCard.
        String age = "";
        try {
            age = Utility.IDCardValidate(txtContent.getText().toString().trim());
            if (age.isEmpty()) {
                age = Utility.getAgeByIDCard(txtContent.getText().toString().trim());
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
        return age;
    }

    /**
     * 获取生日
     *
     * @return 生日
     */
    public String getBirthday() {
        // Same pattern as getSex, with getBirthday computing the value for a valid number.
        String bir = "";
        try {
            bir = Utility.IDCardValidate(txtContent.getText().toString().trim());
            if (bir.isEmpty()) {
                bir = Utility.getBirthday(txtContent.getText().toString().trim());
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
        return bir;
    }

    /**
     * 数据校验
     *
     * @return 校验结果
     */
    @Override
    public boolean validateViewContent() throws Exception {
        //只校验可见项
        if (m_LinearLayout.getVisibility() == VISIBLE) {
            //必填而未填
            if (required_item && txtContent.getText().toString().trim().isEmpty()) {
                // Both checks apply only while the inner layout is visible, so hidden fields
                // always pass.
                throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
            }
            //已填但校验不正确
            if (required_item && !txtContent.getText().toString().trim().isEmpty() && m_Title.equals(getResources().getStringArray(R.array.idcard_k)[0])) {
                // The format is checked only when the field is required, filled in and the first
                // document type is selected; other types are accepted as typed.
                String idCardValid = Utility.IDCardValidate(txtContent.getText().toString().trim());
                if (!idCardValid.isEmpty()) {
                    throw new Exception(String.format(getResources().getString(R.string.m_error_9), idCardValid));
                }
            }
        }
        return true;
    }

    @Override
    public String getViewContent(boolean withBraces) {
        String jsonStr = "";
        try {
            //只有可见项才获取显示值
            if (m_LinearLayout.getVisibility() == VISIBLE) {
                //将控件内容组成Json类型字符串(在String资源文件里定义para_2属性)
                jsonStr = String.format(getResources().getString(R.string.para_2), view_Tag, value_Selected_IDCard_v, txtContent_Id, txtContent.getText().toString().trim());
                //如果设置了性别TAG则自动在值中添加性别
                if (!sexTag.isEmpty()) {
                    // The sex, age and birthday values are derived from the current text without
                    // running IDCardValidate first.
                    String sex = Utility.sexIsMan(txtContent.getText().toString().trim()) ? "1" : "2";
                    jsonStr = jsonStr + "," + String.format(getResources().getString(R.string.para_1), sexTag, sex);
                }
                //如果设置了年龄TAG则自动在值中添加年龄
                if (!ageTag.isEmpty()) {
                    String age = Utility.getAgeByIDCard(txtContent.getText().toString().trim());
                    jsonStr = jsonStr + "," + String.format(getResources().getString(R.string.para_1), ageTag, age);
                }
                //如果设置了生日TAG则自动在值中添加生日
                if (!birthdayTag.isEmpty()) {
                    String birth = Utility.getBirthday(txtContent.getText().toString().trim());
                    jsonStr = jsonStr + "," + String.format(getResources().getString(R.string.para_1), birthdayTag, birth);
                }
                // The fragments are comma-joined without braces, so a caller can merge them with
                // other views' output; braces are added only when asked for.
                if (withBraces) {
                    jsonStr = "{" + jsonStr + "}";
                }
            } else {
                // A hidden view still emits every key, with empty values, so consumers receive the
                // same set of keys either way.
                jsonStr = String.format(getResources().getString(R.string.para_2), view_Tag, "", txtContent_Id, "");
                //如果设置了性别TAG则自动在值中添加性别
                if (!sexTag.isEmpty()) {
                    jsonStr = jsonStr + "," + String.format(getResources().getString(R.string.para_1), sexTag, "");
                }
                //如果设置了年龄TAG则自动在值中添加年龄
                if (!ageTag.isEmpty()) {
                    jsonStr = jsonStr + "," + String.format(getResources().getString(R.string.para_1), ageTag, "");
                }
                //如果设置了生日TAG则自动在值中添加生日
                if (!birthdayTag.isEmpty()) {
                    jsonStr = jsonStr + "," + String.format(getResources().getString(R.string.para_1), birthdayTag, "");
                }
                if (withBraces) {
                    jsonStr = "{" + jsonStr + "}";
                }
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
        return jsonStr;
    }

    /**
     * 设置视图内容
     *
     * @param json json字符串
     */
    @Override
    public void setViewContent(String json) {
        try {
            if (Utility.isNotNull(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // JSON without the view_Tag key leaves the view unchanged.
                if (jsonObject.has(view_Tag)) {
                    String selected_IDCard_v = jsonObject.optString(view_Tag);
                    String selected_IDCard_value = jsonObject.optString(txtContent_Id);
                    // An empty type code resets the view to the first type, code "01", and clears
                    // the number.
                    if (selected_IDCard_v.isEmpty()) {
                        //根据是否为必填项动态显示必填提示色标
                        if (required_item) {
                            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), getResources().getStringArray(R.array.idcard_k)[0], "", ""), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), getResources().getStringArray(R.array.idcard_k)[0], "", ""), Html.FROM_HTML_MODE_COMPACT));
                        }
                        value_Selected_IDCard_v = "01";
                        txtContent.setText("");
                    } else {
                        // selectedIndex is the code's position in idcard_v; a code that is not
                        // found yields a negative index and lands in the last branch.
                        int selectedIndex = Utility.indexOfArray_Value(R.array.idcard_v, selected_IDCard_v);
                        // Type code and m_Title are updated before the number is checked, so a
                        // rejected number for type 0 still switches the selected type.
                        if (selectedIndex >= 0) {
                            value_Selected_IDCard_v = selected_IDCard_v;
                            m_Title = getResources().getStringArray(R.array.idcard_k)[selectedIndex];
                        }
                        if (selectedIndex == 0) {
                            //根据是否为必填项动态显示必填提示色标
                            if (required_item) {
                                lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), getResources().getStringArray(R.array.idcard_k)[0], "", ""), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), getResources().getStringArray(R.array.idcard_k)[0], "", ""), Html.FROM_HTML_MODE_COMPACT));
                            }
                            if (selected_IDCard_value.isEmpty()) {
                                txtContent.setText("");
                            } else {
                                // An invalid number for type 0 raises m_error_5 with the
                                // validation text and keeps the previous field content.
                                String err = Utility.IDCardValidate(selected_IDCard_value);
                                if (err.isEmpty()) {
                                    txtContent.setText(selected_IDCard_value);
                                } else {
                                    throw new Exception(String.format(getResources().getString(R.string.m_error_5), m_Title, err));
                                }
                            }
                        } else if (selectedIndex > 0) {
                            //根据是否为必填项动态显示必填提示色标
                            if (required_item) {
                                lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), getResources().getStringArray(R.array.idcard_k)[selectedIndex], "", ""), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), getResources().getStringArray(R.array.idcard_k)[selectedIndex], "", ""), Html.FROM_HTML_MODE_COMPACT));
                            }
                            // Numbers for types other than 0 are shown as given, without
                            // validation.
                            txtContent.setText(selected_IDCard_value);
                        } else {
                            // Reached when the code is not in idcard_v; the error is shown by the
                            // catch below.
                            throw new Exception(String.format(getResources().getString(R.string.m_error_5_1), m_Title));
                        }
                    }
                }
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        //获取json字符串
        String strJson = (String) arg;
        try {
            // The argument is cast to String, and an empty string leaves the view untouched.
            if (!strJson.isEmpty()) {
                JSONObject jsonObject = new JSONObject(strJson);
                LinkageView(m_LinearLayout, jsonObject, null);
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
    }
}
