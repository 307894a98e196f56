/*
 * Form panel that shows and edits one unit's family-planning details. It loads a JSON record into
 * radio, checkbox, text and licence sub-views, and writes them back out as JSON. SetrunnableUi_JD
 * sets Classification, the unit category. inview then uses it either to fix COMP_TYPE and show a
 * note, or to fill the two arrays offered by the type picker. SetrunnableUi parses a record and
 * posts runnableUi to fill the widgets. retrieveForm merges the sub-views' JSON with derived codes
 * and user fields, and validateInfo checks the sections in order, scrolling to the first invalid
 * one.
 */
package net.quarelin.hes.files.t40;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_Singlecase_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.Jhsy_Zjxx_LinearLayou;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_jhsy_LinearLayout extends Paternal_LinearLayout {

    /**
     * Note line shown by inview for the fixed categories, e.g. the text for "0601" ends with the
     * hospital label.
     */
    private TextView jhsy_zjxx_jdxx;
    /**
     * Labels offered by the type picker, set by inview and paired index by index with
     * ArrDwlx_Coed.
     */
    private String[] ArrDwlx_Str;
    /**
     * Codes at the same positions as ArrDwlx_Str; the picked one becomes COMP_TYPE.
     */
    private String[] ArrDwlx_Coed;
    /**
     * Type code sent by retrieveForm. It is set by inview for fixed categories, by the picker, or
     * by runnableUi when the loaded code is one the current Classification offers.
     */
    private String COMP_TYPE = "";

    /**
     * Copied from the COMP_NO of the record passed to SetrunnableUi_JD for the listed categories;
     * retrieveForm sends it unless Classification is "01".
     */
    private String REL_COMP_NO = "";
    private CardView jhsy_zjxx_zylx_card;
    private EditText jhsy_zjxx_zylx;

    /**
     * Unit category read by inview, runnableUi and retrieveForm; it starts as "01", the same value
     * the "001" branch of SetrunnableUi_JD sets.
     */
    private String Classification = "01";
    private CheckBox_Singlecase_LinearLayout jhsy_zjxx_mybjfw;
    private CheckBox_Singlecase_LinearLayout jhsy_zjxx_jhsyjsfw;
    private CheckBox_Singlecase_LinearLayout jhsy_zjxx_jrlfzszfwjs;
 /**
  * Stored by runnableUi with the literal text "null" turned into an empty string, then sent back
  * by retrieveForm.
  */
 private String ID_GJ = "";
   private RadioButto_LinearLayout m01_jhsy_jyzt;
    private EditText_LinearLayout jhsy_zjxx_zgzgs;
    private EditText_LinearLayout jhsy_zjxx_mybjrs;
    private EditText_LinearLayout jhsy_zjxx_jhsyrs;
    private EditText_LinearLayout jhsy_zjxx_cws;
    private EditText_LinearLayout jhsy_zjxx_cssbts;

    //医疗 妇幼保健
    private Jhsy_Zjxx_LinearLayou jhsy_zjxx_linearlayou_yl;
    //产前诊断
    private Jhsy_Zjxx_LinearLayou jhsy_zjxx_linearlayou_cqzd;
    //婚前检查
    private Jhsy_Zjxx_LinearLayou jhsy_zjxx_linearlayou_hqjcxkz;
    //母婴保健 许可
    private Jhsy_Zjxx_LinearLayou jhsy_zjxx_linearlayou_mybjxkz;
    //人类胚胎
    private Jhsy_Zjxx_LinearLayou jhsy_zjxx_linearlayou_rlpzxkz;
    //人类精子
    private Jhsy_Zjxx_LinearLayou jhsy_zjxx_linearlayou_rljzxkz;

    /**
     * Last record parsed by SetrunnableUi; only runnableUi reads it.
     */
    private JSONObject jsonDwxx;
    /**
     * Record given with type "002"; inview reads its COMP_NO, so it must be set before any case
     * that copies REL_COMP_NO.
     */
    private JSONObject jsonDwxx_YL;
    /**
     * Created in the constructor and used only to post runnableUi.
     */
    private Handler handler;

    /**
     * Copies jsonDwxx into the widgets on the handler's thread. getString throws for any absent
     * key, and the catch then skips every later step, so the widgets after that point keep their
     * old values.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            try {
                //单位信息
                ID_GJ =  jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null")?"":jsonDwxx.getString("ID_GJ");
                //运营状态
                m01_jhsy_jyzt.SetRadioButton(jsonDwxx.getString("YYZT"));
                // A status of "0" is still selected but hides the radio group; any other value
                // shows it.
                if("0".equals(jsonDwxx.getString("YYZT"))){
                    m01_jhsy_jyzt.setVisibility(View.GONE);
                }else{
                    m01_jhsy_jyzt.setVisibility(View.VISIBLE);
                }
                //技术服务
                jhsy_zjxx_mybjfw.SetCheckBox(jsonDwxx);
                //技术服务
                jhsy_zjxx_jhsyjsfw.SetCheckBox(jsonDwxx);
                //人类辅助生殖
                jhsy_zjxx_jrlfzszfwjs.SetCheckBox(jsonDwxx);
                //医疗机构许可证
                jhsy_zjxx_linearlayou_yl.Setting_Values(jsonDwxx);
                //产前诊断技术执业许可证
                jhsy_zjxx_linearlayou_cqzd.Setting_Values(jsonDwxx);
                //婚前检查许可证
                jhsy_zjxx_linearlayou_hqjcxkz.Setting_Values(jsonDwxx);
                //母婴保健许可证
                jhsy_zjxx_linearlayou_mybjxkz.Setting_Values(jsonDwxx);
                //人类胚胎
                jhsy_zjxx_linearlayou_rlpzxkz.Setting_Values(jsonDwxx);
                //人类精子
                jhsy_zjxx_linearlayou_rljzxkz.Setting_Values(jsonDwxx);
                //职工总数
                jhsy_zjxx_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
                //母婴保健人数
                jhsy_zjxx_mybjrs.SetEditText(jsonDwxx.getString("MYBJRS"));
                //计划生育人数
                jhsy_zjxx_jhsyrs.SetEditText(jsonDwxx.getString("JHSYRS"));
                //床位数
                jhsy_zjxx_cws.SetEditText(jsonDwxx.getString("CWS"));
                //出生数
                jhsy_zjxx_cssbts.SetEditText(jsonDwxx.getString("CSSBTS"));

                // The loaded COMP_TYPE is taken only if it is one of the two codes the current
                // Classification offers. For example, with Classification "0613" and a loaded
                // "090201", no branch matches, so COMP_TYPE and the type field keep their earlier
                // values.
                if ("0602".equals(Classification)) {
                    if (jsonDwxx.getString("COMP_TYPE").equals("090201")) {
                        COMP_TYPE = "090201";
                        jhsy_zjxx_zylx.setText("妇幼保健院");
                    } else
                    if (jsonDwxx.getString("COMP_TYPE").equals("090202")) {
                        COMP_TYPE = "090202";
                        jhsy_zjxx_zylx.setText("妇幼保健计划生育技术服务中心");
                    }

                } else if ("0613".equals(Classification)) {
                    if (jsonDwxx.getString("COMP_TYPE").equals("091301")) {
                        COMP_TYPE = "091301";
                        jhsy_zjxx_zylx.setText("医学检验实验室");
                    } else
                    if (jsonDwxx.getString("COMP_TYPE").equals("091302")) {
                        COMP_TYPE = "091302";
                        jhsy_zjxx_zylx.setText("医学影像诊断中心");
                    }

                } else if ("01".equals(Classification)) {
                    if (jsonDwxx.getString("COMP_TYPE").equals("090202")) {
                        COMP_TYPE = "090202";
                        jhsy_zjxx_zylx.setText("妇幼保健计划生育技术服务中心");
                    } else
                    if (jsonDwxx.getString("COMP_TYPE").equals("0999")) {
                        COMP_TYPE = "0999";
                        jhsy_zjxx_zylx.setText("其他");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public m01_dkgl_jhsy_LinearLayout(Context context) {
        // Inflates the layout into this view and binds the widgets. It then creates a Handler on
        // the calling thread's Looper, so construction must run on a Looper thread, normally the
        // UI thread.
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_12_jhsy_fragment_nrxx, this);
        init(view);
        handler = new Handler();
    }

    private void init(View view) {
        //医疗机构许可证
        jhsy_zjxx_linearlayou_yl = (Jhsy_Zjxx_LinearLayou) view.findViewById(R.id.jhsy_zjxx_linearlayou_yl);
        //产前诊断
        jhsy_zjxx_linearlayou_cqzd = (Jhsy_Zjxx_LinearLayou) view.findViewById(R.id.jhsy_zjxx_linearlayou_cqzd);
        //婚前检查
        jhsy_zjxx_linearlayou_hqjcxkz = (Jhsy_Zjxx_LinearLayou) view.findViewById(R.id.jhsy_zjxx_linearlayou_hqjcxkz);
        //母婴保健
        jhsy_zjxx_linearlayou_mybjxkz = (Jhsy_Zjxx_LinearLayou) view.findViewById(R.id.jhsy_zjxx_linearlayou_mybjxkz);
        //人类胚胎
        jhsy_zjxx_linearlayou_rlpzxkz = (Jhsy_Zjxx_LinearLayou) view.findViewById(R.id.jhsy_zjxx_linearlayou_rlpzxkz);
        //人类精子
        jhsy_zjxx_linearlayou_rljzxkz = (Jhsy_Zjxx_LinearLayou) view.findViewById(R.id.jhsy_zjxx_linearlayou_rljzxkz);
        //母婴保健技术服务
        jhsy_zjxx_mybjfw = (CheckBox_Singlecase_LinearLayout) view.findViewById(R.id.jhsy_zjxx_mybjfw);
        //计划生育技术服务
        jhsy_zjxx_jhsyjsfw = (CheckBox_Singlecase_LinearLayout) view.findViewById(R.id.jhsy_zjxx_jhsyjsfw);
        //人类辅助生殖
        jhsy_zjxx_jrlfzszfwjs = (CheckBox_Singlecase_LinearLayout) view.findViewById(R.id.jhsy_zjxx_jrlfzszfwjs);

        //类型
        jhsy_zjxx_zylx_card = view.findViewById(R.id.jhsy_zjxx_zylx_card);
        //选择类型
        jhsy_zjxx_zylx = view.findViewById(R.id.jhsy_zjxx_zylx);
        jhsy_zjxx_jdxx = view.findViewById(R.id.jhsy_zjxx_jdxx);
        jhsy_zjxx_zgzgs = view.findViewById(R.id.jhsy_zjxx_zgzgs);
        jhsy_zjxx_mybjrs = view.findViewById(R.id.jhsy_zjxx_mybjrs);
        jhsy_zjxx_jhsyrs = view.findViewById(R.id.jhsy_zjxx_jhsyrs);
        jhsy_zjxx_cws = view.findViewById(R.id.jhsy_zjxx_cws);
        jhsy_zjxx_cssbts = view.findViewById(R.id.jhsy_zjxx_cssbts);
        //运营状态
        m01_jhsy_jyzt = view.findViewById(R.id.m01_jhsy_jyzt);
        // Default status "0" until a record is loaded.
        m01_jhsy_jyzt.SetRadioButton("0");
        // Disabling input and focus means a tap opens the picker dialog instead of editing text.
        jhsy_zjxx_zylx.setInputType(InputType.TYPE_NULL);
        jhsy_zjxx_zylx.setFocusable(false);
        jhsy_zjxx_zylx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists ArrDwlx_Str, so inview must already have filled it for the
                // current Classification.
                new AlertDialog.Builder(getContext())
                        .setCancelable(true)
                        .setItems(ArrDwlx_Str, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // The same index into both arrays keeps label and code in step:
                                // picking index 1 under "0613" shows the second label and sets
                                // COMP_TYPE to "091302".
                                jhsy_zjxx_zylx.setText(ArrDwlx_Str[which]);
                                COMP_TYPE = ArrDwlx_Coed[which];

                            }
                        })
                        .show();
            }
        });

    }

    @Override
    public String retrieveForm() {
        // On a JSONException the fields already added stay in the object, and this partly built
        // JSON is still returned.
        JSONObject LinearJSON = new JSONObject();
        try {
            // Each ComBineJson call folds one sub-view's fields into the accumulated object, and
            // the result replaces LinearJSON.
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_mybjfw.GetCheckBox());
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_jhsyjsfw.GetCheckBox());
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_jrlfzszfwjs.GetCheckBox());
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_linearlayou_yl.GetjsonObject());
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_linearlayou_cqzd.GetjsonObject());
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_linearlayou_hqjcxkz.GetjsonObject());
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_linearlayou_mybjxkz.GetjsonObject());
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_linearlayou_rlpzxkz.GetjsonObject());
            LinearJSON = Utility.ComBineJson(LinearJSON, jhsy_zjxx_linearlayou_rljzxkz.GetjsonObject());

            // Derives the group code FWXM_MYBJ_3. It is "090103" when any of the five sub-items
            // holds its own code, e.g. FWXM_MYBJ_3_2 = "09010302", and empty otherwise. If a
            // sub-key is absent from the merged object, getString throws and ends the method here.
            if("09010301".equals(LinearJSON.getString("FWXM_MYBJ_3_1"))||
                    "09010302".equals(LinearJSON.getString("FWXM_MYBJ_3_2"))||
                    "09010303".equals(LinearJSON.getString("FWXM_MYBJ_3_3"))||
                    "09010304".equals(LinearJSON.getString("FWXM_MYBJ_3_4"))||
                    "09010305".equals(LinearJSON.getString("FWXM_MYBJ_3_5"))
            ){
                LinearJSON.put("FWXM_MYBJ_3","090103");
            }else{
                LinearJSON.put("FWXM_MYBJ_3","");
            }
            // Same rule for FWXM_JHSY_5: any of the three sub-items holding its own code gives
            // "090205", otherwise empty.
            if("09020501".equals(LinearJSON.getString("FWXM_JHSY_5_1"))||
                    "09020502".equals(LinearJSON.getString("FWXM_JHSY_5_2"))||
                    "09020503".equals(LinearJSON.getString("FWXM_JHSY_5_3"))
            ){
                LinearJSON.put("FWXM_JHSY_5","090205");
            }else{
                LinearJSON.put("FWXM_JHSY_5","");
            }
            // Empty until inview, the picker or a loaded record has set it.
            LinearJSON.put("COMP_TYPE",COMP_TYPE);
            // Category "01" always sends an empty REL_COMP_NO, even if an earlier "002" call
            // stored one.
            if("01".equals(Classification)) {
                LinearJSON.put("REL_COMP_NO","");
            }else{
                LinearJSON.put("REL_COMP_NO",REL_COMP_NO);
            }
            LinearJSON.put("ZGZGS", jhsy_zjxx_zgzgs.GetEditText());
            LinearJSON.put("MYBJRS", jhsy_zjxx_mybjrs.GetEditText());
            LinearJSON.put("JHSYRS", jhsy_zjxx_jhsyrs.GetEditText());
            LinearJSON.put("CWS", jhsy_zjxx_cws.GetEditText());
            LinearJSON.put("CSSBTS", jhsy_zjxx_cssbts.GetEditText());
            // User and unit fields come from static values held by Login.
            LinearJSON.put("DWFZR",Login.DWFZR);
            LinearJSON.put("YYZT", m01_jhsy_jyzt.GetRadioButton());
            LinearJSON.put("USERID",Login.UserId);
            LinearJSON.put("USERNAME",Login.UserName);
            LinearJSON.put("ORGID",Login.UserOrgId);
            LinearJSON.put("ORGNAME",Login.UserOrgName);
            LinearJSON.put("USERFULLNAME",Login.FullUserName);
            // An empty or null ID_GJ is sent as an empty string so the key is always present.
            if(Utility.isNotNull(ID_GJ)){
                LinearJSON.put("ID_GJ",ID_GJ);
            }else{
                LinearJSON.put("ID_GJ","");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return LinearJSON.toString();
    }

    @Override
    public void SetrunnableUi(String kyee, String object) {
        try {
            jsonDwxx = new JSONObject(kyee);
            // runnableUi reads Classification when it runs, so SetrunnableUi_JD must be called
            // first for the COMP_TYPE match to use the right category.
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetrunnableUi(String kyee) {
        // Single-argument form, delegating with an empty second argument.
        SetrunnableUi(kyee, "");
    }

    @Override
    public void SetrunnableUi_JD(String Type, String object) {
        try {
            switch (Type) {
                case "002":
                    JSONObject myjsondwxx = new JSONObject(object);
                    jsonDwxx_YL = myjsondwxx;
                    Classification = myjsondwxx.getString("COMP_TYPE");
                     inview();
                    break;
                case "001":
                    //医疗
                    Classification = "01";
                    inview();
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * inview throws JSONException if jsonDwxx_YL lacks COMP_NO; SetrunnableUi_JD catches and logs
     * it.
     */
    private void inview() throws JSONException {
        // Cases "0601", "0603", "0604", "0606", "0607" and "0608" fix COMP_TYPE, hide the picker
        // card and show a fixed note. "0602" and "0613" load two options into the picker. All of
        // these copy COMP_NO from jsonDwxx_YL. Anything else, including "01", falls to default.
        switch (Classification) {
            case "0601": //医院
                // Each fixed code swaps the leading "06" of the category for "09", e.g. "0601"
                // gives "0901" and "0608" gives "0908".
                COMP_TYPE = "0901";
                jhsy_zjxx_zylx_card.setVisibility(View.GONE);
                jhsy_zjxx_jdxx.setText("医疗借档：单位类型;医院");
                jhsy_zjxx_jdxx.setVisibility(View.VISIBLE);
                REL_COMP_NO = jsonDwxx_YL.getString("COMP_NO");
                break;
            case "0602": //妇幼保健院，妇幼保健计划生育
                // Two options; runnableUi accepts the same two codes when Classification is
                // "0602".
                ArrDwlx_Str = new String[]{"妇幼保健院",
                        "妇幼保健计划生育技术服务中心"};
                ArrDwlx_Coed = new String[]{"090201", "090202"}; //妇幼保健
                jhsy_zjxx_zylx_card.setVisibility(View.VISIBLE);
                REL_COMP_NO = jsonDwxx_YL.getString("COMP_NO");
                break;
            case "0603": //社区卫生服务机构
                COMP_TYPE = "0903";
                jhsy_zjxx_zylx_card.setVisibility(View.GONE);
                jhsy_zjxx_jdxx.setText("医疗借档：单位类型;社区卫生服务机构");
                jhsy_zjxx_jdxx.setVisibility(View.VISIBLE);
                REL_COMP_NO = jsonDwxx_YL.getString("COMP_NO");
                break;
            case "0604": //卫生院
                COMP_TYPE = "0904";
                jhsy_zjxx_zylx_card.setVisibility(View.GONE);
                jhsy_zjxx_jdxx.setText("医疗借档：单位类型;卫生院");
                jhsy_zjxx_jdxx.setVisibility(View.VISIBLE);
                REL_COMP_NO = jsonDwxx_YL.getString("COMP_NO");

                break;
            case "0606": //门诊部
                COMP_TYPE = "0906";
                jhsy_zjxx_zylx_card.setVisibility(View.GONE);
                jhsy_zjxx_jdxx.setText("医疗借档：单位类型;门诊部");
                jhsy_zjxx_jdxx.setVisibility(View.VISIBLE);
                REL_COMP_NO = jsonDwxx_YL.getString("COMP_NO");

                break;
            case "0607": //诊所
                COMP_TYPE = "0907";
                jhsy_zjxx_zylx_card.setVisibility(View.GONE);
                jhsy_zjxx_jdxx.setText("医疗借档：单位类型;诊所");
                jhsy_zjxx_jdxx.setVisibility(View.VISIBLE);
                REL_COMP_NO = jsonDwxx_YL.getString("COMP_NO");

                break;
            case "0608": //村卫生室
                COMP_TYPE = "0908";
                jhsy_zjxx_zylx_card.setVisibility(View.GONE);
                jhsy_zjxx_jdxx.setText("医疗借档：单位类型;村卫生室");
                jhsy_zjxx_jdxx.setVisibility(View.VISIBLE);
                REL_COMP_NO = jsonDwxx_YL.getString("COMP_NO");
                break;
            case "0613": //医学检验实验室，医学影像诊断中心
                // Two options; runnableUi accepts the same two codes when Classification is
                // "0613".
                ArrDwlx_Str = new String[]{"医学检验实验室",
                        "医学影像诊断中心"};
                ArrDwlx_Coed = new String[]{"091301", "091302"};
                jhsy_zjxx_zylx_card.setVisibility(View.VISIBLE);
                REL_COMP_NO = jsonDwxx_YL.getString("COMP_NO");
                break;
            // Default options match the two codes runnableUi accepts for "01". REL_COMP_NO is left
            // unchanged, and retrieveForm blanks it when Classification is "01".
            default:
                ArrDwlx_Str = new String[]{"妇幼保健计划生育技术服务中心","其他"};
                ArrDwlx_Coed = new String[]{"090202","0999"}; //妇幼保健
                jhsy_zjxx_zylx_card.setVisibility(View.VISIBLE);
                break;
        }

    }


    @Override
    public boolean validateInfo(ScrollView mScrollView, LinearLayout linearLayout) {
        // Height of the enclosing layout; each fixed offset is added to it to place the scroll
        // target.
        int mViewHeight = ScrollView_Util.getViewHeight(linearLayout, true);
        if (!jhsy_zjxx_linearlayou_yl.validateInfo()) {
            ScrollView_Util.getscrollView(mScrollView, jhsy_zjxx_linearlayou_yl, mViewHeight + 3500);
            jhsy_zjxx_linearlayou_yl.leftTop();
            return false;
        }
        if (!jhsy_zjxx_linearlayou_cqzd.validateInfo()) {
            ScrollView_Util.getscrollView(mScrollView, jhsy_zjxx_linearlayou_cqzd, mViewHeight + 3700);
            jhsy_zjxx_linearlayou_cqzd.leftTop();
            return false;
        }
        if (!jhsy_zjxx_linearlayou_hqjcxkz.validateInfo()) {
            ScrollView_Util.getscrollView(mScrollView, jhsy_zjxx_linearlayou_hqjcxkz, mViewHeight + 4100);
            jhsy_zjxx_linearlayou_hqjcxkz.leftTop();
            return false;
        }
        if (!jhsy_zjxx_linearlayou_mybjxkz.validateInfo()) {
            ScrollView_Util.getscrollView(mScrollView, jhsy_zjxx_linearlayou_mybjxkz, mViewHeight + 4400);
            jhsy_zjxx_linearlayou_mybjxkz.leftTop();
            return false;
        }
        if (!jhsy_zjxx_linearlayou_rlpzxkz.validateInfo()) {
            ScrollView_Util.getscrollView(mScrollView, jhsy_zjxx_linearlayou_rlpzxkz, mViewHeight + 5900);
            jhsy_zjxx_linearlayou_rlpzxkz.leftTop();
            return false;
        }
        if (!jhsy_zjxx_linearlayou_rljzxkz.validateInfo()) {
            ScrollView_Util.getscrollView(mScrollView, jhsy_zjxx_linearlayou_rljzxkz, mViewHeight + 5900);
            jhsy_zjxx_linearlayou_rljzxkz.leftTop();
            return false;
        }
        //运营状态
        if (!(Utility.isNotNullFl(m01_jhsy_jyzt.GetRadioButton()))) {
            ScrollView_Util.getscrollView(mScrollView, m01_jhsy_jyzt, mViewHeight + 5900);
            m01_jhsy_jyzt.leftTop();
            return false;
        }

        return true;
    }

}
