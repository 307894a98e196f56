/*
 * Shows a form for a single report record and lets the user submit it to a server or print it as
 * the "16.立案报告" document. At creation the form is filled either from a record fetched by the ID in
 * the task JSON, or from the task's own fields when that ID is empty. The button handler branches
 * on WSZT, which only the fetch sets: submit through reportedData, or print through reportPrint
 * with the stored signature, opinion and date. LABGID, SP, WSZT and the fzr* strings are shared
 * between the UI thread and the worker threads that read the form.
 */
package net.quarelin.hes.document;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.quarelin.library.services.M_DocTask;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_LABG extends BaseActivity
{
    /**
     * Custom input rows, read and written through SetEditText and GetEditText; their values travel
     * to the server and into the printed text.
     */
    private EditText_LinearLayout txt_dsr, txt_fzr, txt_dz, txt_zjhm, txt_lxdh, txt_zw, txt_mz, txt_jjlx, txt_shxydm;
    private EditText_time_LinearLayout txt_slsj;
    private EditText txt_aqzy, txt_wfgd; //案情摘要，违法规定
    /**
     * Radio groups whose selected values are codes: "0" or "1" for rdg_xb and codes such as "01"
     * for rdg_ajly. They are mapped to and from server text through paired string arrays.
     */
    private RadioButto_LinearLayout rdg_xb, rdg_ajly;
    private EditText_LinearLayout txt_nl;

    private Button menu_ajsl;
    /**
     * SP stays null until the user answers yes in the submit dialog, and after that stays "1" for
     * this activity. WSZT, fzryj, fzrqz and fzrsj are set only by runnableDoc, so they stay null
     * for a form filled from the task JSON.
     */
    private String SP, AJZY, WFGD, WSZT, fzryj, fzrqz, fzrsj;
    /**
     * Comes from the task JSON or from the server's reply to a submission. When set, it is sent as
     * "ID" on each later submission.
     */
    private String LABGID;
    /**
     * jonsRw is the task JSON passed in the intent and is read again at submit time for JCKLX, ID
     * and BJDDWJJLXDM. resLabg holds the last fetched record.
     */
    private JSONObject resLabg, jonsRw;

    /**
     * Binds the views and the button handler, then picks how to fill the form from the
     * SELECTED_INFO_RW extra. AJZY and WFGD are used only when no stored record exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_print_labg_info);

        initTitlebar(this, getString(R.string.labg), false);

        txt_dsr = (EditText_LinearLayout) this.findViewById(R.id.txt_dsr);
        txt_fzr = (EditText_LinearLayout) this.findViewById(R.id.txt_fzr);
        txt_dz = (EditText_LinearLayout) this.findViewById(R.id.txt_dz);
        txt_jjlx = (EditText_LinearLayout) this.findViewById(R.id.txt_jjlx);
        txt_shxydm = (EditText_LinearLayout) this.findViewById(R.id.txt_shxydm);
        rdg_xb = (RadioButto_LinearLayout) this.findViewById(R.id.rdg_xb);
        txt_zjhm = (EditText_LinearLayout) this.findViewById(R.id.txt_zjhm);
        rdg_ajly = (RadioButto_LinearLayout) this.findViewById(R.id.rdg_ajly);
        txt_nl = (EditText_LinearLayout) this.findViewById(R.id.txt_nl);
        txt_slsj = (EditText_time_LinearLayout) this.findViewById(R.id.txt_slsj);
        txt_lxdh = (EditText_LinearLayout) this.findViewById(R.id.txt_lxdh);
        txt_zw = (EditText_LinearLayout) this.findViewById(R.id.txt_zw);
        txt_mz = (EditText_LinearLayout) this.findViewById(R.id.txt_mz);
        txt_aqzy = (EditText) this.findViewById(R.id.txt_aqzy);
        txt_wfgd = (EditText) this.findViewById(R.id.txt_wfgd);

        menu_ajsl = (Button) this.findViewById(R.id.menu_ajsl);
        // A WSZT of "1" only shows a toast, and "2" goes to printing. Any other value, including
        // null before a record is loaded, asks a question. Yes sets SP to "1" before submitting;
        // no submits with SP as it was.
        menu_ajsl.setOnClickListener(v -> {
            if ("1".equals(WSZT))
                Toast.makeText(this, getResources().getString(R.string.doc_11), Toast.LENGTH_LONG).show();
            else if ("2".equals(WSZT))
                reportPrint();
            else
                new AlertDialog.Builder(this).setIcon(R.mipmap.logo).setTitle(R.string.doc_12).setPositiveButton(getResources().getString(R.string.yes), (dialog, whichButton) -> {
                    SP = "1";
                    reportedData();
                }).setNegativeButton(getResources().getString(R.string.no), (dialog, whichButton) -> reportedData()).show();
        });

        String SELECTED_INFO_RW = getIntent().getStringExtra("SELECTED_INFO_RW");
        AJZY = getIntent().getStringExtra("AJZY");
        WFGD = getIntent().getStringExtra("WFGD");

        try {
            jonsRw = new JSONObject(SELECTED_INFO_RW);
            // getString throws JSONException when a key is absent, so one missing key stops the
            // prefill at that point and leaves the remaining fields empty.
            if (Utility.isNotNull(jonsRw.getString("WS_LABGID"))) {
                LABGID = jonsRw.getString("WS_LABGID");
                // Loading is deferred to runnableDoc through the inherited handler, so the
                // task-JSON prefill below is skipped entirely.
                handler.post(runnableDoc);
            } else {
                //预装数据
                txt_dsr.SetEditText(jonsRw.getString("BJDDW"));
                txt_fzr.SetEditText(jonsRw.getString("FDDBR"));
                txt_dz.SetEditText(jonsRw.getString("DZ"));
                txt_zjhm.SetEditText(jonsRw.getString("ZJHM"));
                txt_lxdh.SetEditText(jonsRw.getString("LXDH"));
                txt_zw.SetEditText(jonsRw.getString("ZW"));
                txt_mz.SetEditText(jonsRw.getString("MZ"));
                if (Utility.isNotNull(jonsRw.getString("BJDDWJJLXDM"))) {
                    // Looks up the code's position in jjlx_v and shows the entry at the same
                    // position in jjlx_k. For example, a code that is the third entry of jjlx_v
                    // shows the third entry of jjlx_k.
                    txt_jjlx.SetEditText(Utility.SearchStringArrayValue(R.array.jjlx_k, Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v, jonsRw.getString("BJDDWJJLXDM"))));
                } else {
                    txt_jjlx.setVisibility(View.GONE);
                }
                txt_shxydm.SetEditText(jonsRw.getString("TYSHXYDM"));
                // An empty string from CardIdValidate is taken as a valid number. Only then are
                // age and sex derived from it; otherwise both are left for the user to fill in.
                if ("".equals(Utility.CardIdValidate(jonsRw.getString("ZJHM")))) {
                    txt_nl.SetEditText(Integer.toString(Utility.getAgeByIDcard(jonsRw.getString("ZJHM").trim())));
                    if (Utility.SexisMan(jonsRw.getString("ZJHM").trim())) {
                        rdg_xb.SetRadioButton("0");
                    } else {
                        rdg_xb.SetRadioButton("1");
                    }
                }
                // A new record always starts with the source radio set to code "01".
                rdg_ajly.SetRadioButton("01");
                txt_aqzy.setText(AJZY);
                txt_wfgd.setText(WFGD);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the waiting dialog, then fetches the record with ZFWS_GET on a new thread, passing the
     * ID and the table name in WSLX. The view updates are posted back through handler rather than
     * made on the worker thread.
     */
    Runnable runnableDoc = new Runnable() {
        public void run() {
            PopupWaitingDialog();
            new Thread() {
                public void run() {
                    // The thread gets its own Looper so that code running on it can use
                    // Looper-bound objects. Looper.loop at the end keeps the thread processing
                    // messages after the work is done.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject jsonWs = new JSONObject();
                        jsonWs.put("ID", LABGID);
                        jsonWs.put("WSLX", "T_YW_ZFWSLABG");
                        String ws_res = DataService.InvokeWS("ZFWS_GET", jsonWs.toString());
                        resLabg = new JSONObject(ws_res);
                        handler.post(() -> {
                        try {
                            txt_dsr.SetEditText(resLabg.getString("DSR"));
                            txt_fzr.SetEditText(resLabg.getString("FZR"));
                            txt_dz.SetEditText(resLabg.getString("LXDZ"));
                            txt_zjhm.SetEditText(resLabg.getString("SFZH"));
                            txt_lxdh.SetEditText(resLabg.getString("LXDH"));
                            txt_zw.SetEditText(resLabg.getString("ZW"));
                            txt_mz.SetEditText(resLabg.getString("MZ"));
                            txt_slsj.SetEditText(resLabg.getString("SLSJ"));
                            txt_shxydm.SetEditText(resLabg.getString("SHXYDM"));
                            // The economic-type code from the server is shown as stored, unlike
                            // the prefill path, which translates it through jjlx_v and jjlx_k.
                            txt_jjlx.SetEditText(resLabg.getString("JJLXDM"));
                            txt_nl.SetEditText(resLabg.getString("NL"));
                            // The reverse of the submit mapping: the AJLY text is found in ajly,
                            // and the code at the same index in ajlycode selects the radio button.
                            rdg_ajly.SetRadioButton(Utility.SearchStringArrayValue(R.array.ajlycode, Utility.SearchStringArrayIndexWithValue(R.array.ajly, resLabg.getString("AJLY"))));
                            txt_aqzy.setText(resLabg.getString("AQZY"));
                            txt_wfgd.setText(resLabg.getString("WFGD"));
                            // These four values drive the button handler and reportPrint. A
                            // missing key throws here, and the values after it stay unset.
                            WSZT = resLabg.getString("WSZT");
                            fzryj = resLabg.getString("FZRYJ");
                            fzrqz = resLabg.getString("FZRQM_URL");
                            fzrsj = resLabg.getString("SPSJ");
                            // A non-empty signature URL only changes the button label. Which
                            // action the button takes still depends on WSZT alone.
                            if (Utility.isNotNull(resLabg.getString("FZRQM_URL"))) {
                                menu_ajsl.setText("已审批打印文件");
                            }
                            // Reverse of the submit mapping: the XB value is found in xb_1 and the
                            // value at that index in xb_2 selects the radio button.
                            rdg_xb.SetRadioButton(Utility.SearchStringArrayValue(R.array.xb_2, Utility.SearchStringArrayIndexWithValue(R.array.xb_1, resLabg.getString("XB"))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        });
                    } catch (Exception e) {
                        // Any failure in the fetch or parse is reported to handler as message 903
                        // with the report_no_success text.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // Runs as soon as the UI update has been posted, so the dialog can close
                        // before the fields are actually filled.
                        if (M00_AlertDialog.isShowing()) M00_AlertDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * 上报立案报告
     */
    public void reportedData() {
        // Submits the current form. On success it either confirms and closes the screen (when SP
        // is set) or builds the printable document with an empty opinion and date.
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject Labg = new JSONObject();
                    String Code;
                    // Without a known LABGID the payload carries no ID key at all.
                    if (Utility.isNotNull(LABGID)) {
                        Labg.put("ID", LABGID);
                    }
                    // The inverse of the load mapping: the radio code is found in ajlycode, and
                    // the text at the same index in ajly is sent.
                    Labg.put("AJLY", Utility.SearchStringArrayValue(R.array.ajly, Utility.SearchStringArrayIndexWithValue(R.array.ajlycode, rdg_ajly.GetRadioButton())));
                    Labg.put("DSR", txt_dsr.GetEditText());
                    Labg.put("LXDZ", txt_dz.GetEditText());
                    Labg.put("FZR", txt_fzr.GetEditText());
                    // The selected radio code is found in xb_2, and the value at the same index in
                    // xb_1 is sent as XB.
                    Labg.put("XB", Utility.SearchStringArrayValue(R.array.xb_1, Utility.SearchStringArrayIndexWithValue(R.array.xb_2, rdg_xb.GetRadioButton())));
                    Labg.put("NL", txt_nl.GetEditText());
                    Labg.put("SFZH", txt_zjhm.GetEditText());
                    Labg.put("LXDH", txt_lxdh.GetEditText());
                    Labg.put("SLSJ", txt_slsj.GetEditText());
                    Labg.put("ZW", txt_zw.GetEditText());
                    Labg.put("MZ", txt_mz.GetEditText());
                    Labg.put("AQZY", txt_aqzy.getText().toString());
                    Labg.put("WFGD", txt_wfgd.getText().toString());
                    Labg.put("JJLXDM", txt_jjlx.GetEditText());
                    Labg.put("SHXYDM", txt_shxydm.GetEditText());
                    Labg.put("TABLE_NAME", "T_S_MISSIONINFO");
                    // JSONObject.put with a null value removes the key, so SP is omitted from the
                    // payload when the user has not answered yes.
                    Labg.put("SP", SP);
                    Labg.put("DWLX", jonsRw.getString("JCKLX"));
                    Labg.put("RWID", jonsRw.getString("ID"));

                    // Both the JSON payload and the user string are URL-encoded as UTF-8, so
                    // characters such as & or = inside form text cannot break the query.
                    String httpArg = "LABG=" + URLEncoder.encode(Labg.toString(), "UTF-8") + "&USER=" + URLEncoder.encode(Utility.user_selstion(), "UTF-8") + "&FROMSYSTEM=" + "MB";
                    String jsonResult = DataService.InvokeGJ("r1/mobile/LABG_SB?", httpArg);
                    JSONObject jsonParse = new JSONObject(jsonResult);
                    Code = jsonParse.getString("CODE");
                    // LABGID is replaced before the code is checked, so even a rejected submission
                    // that returns an ID makes later submissions carry it. A reply without ID
                    // throws and ends in the report_failure path.
                    LABGID = jsonParse.getString("ID");

                    // Only the code "000" counts as success; any other code sends the server's
                    // V_WS text as message 903.
                    if ("000".equals(Code)) {
                        if (Utility.isNotNull(SP)) {
                            //提交成功后，返回提示
                            new AlertDialog.Builder(Doc_Print_LABG.this).setIcon(R.drawable.logo_ts).setTitle(getResources().getString(R.string.doc_14)).setPositiveButton(getResources().getString(R.string.yes), (dialog, whichButton) -> Doc_Print_LABG.this.finish()).setNegativeButton(null, null).show();
                        } else {
                            //显示打印立案报告
                            JSONObject Main = new JSONObject();
                            // Builds the party description line. For example, DSR "A" and address
                            // "B", with no economic type or credit code, give "A (地址：B" followed
                            // by the responsible-person part.
                            StringBuilder ds = new StringBuilder();
                            ds.append(txt_dsr.GetEditText()).append(" (地址：").append(txt_dz.GetEditText());
                            if (Utility.isNotNull(txt_jjlx.GetEditText())) {
                                ds.append(",经济类型：").append(txt_jjlx.GetEditText());
                            }
                            if (Utility.isNotNull(txt_shxydm.GetEditText())) {
                                ds.append(",社会信用代码：").append(txt_shxydm.GetEditText());
                            }
                            // The label depends on BJDDWJJLXDM from the task JSON, not on the
                            // form. Only "17" or an empty code gives the short "负责人" label.
                            if ("17".equals(jonsRw.getString("BJDDWJJLXDM")) || "".equals(jonsRw.getString("BJDDWJJLXDM"))) {
                                ds.append(",负责人：").append(txt_fzr.GetEditText());
                            } else {
                                ds.append(",法定代表人（负责人）：").append(txt_fzr.GetEditText());
                            }
                            ds.append(",证件号码：").append(txt_zjhm.GetEditText());
                            //拼接性别
                            if ("0".equals(rdg_xb.GetRadioButton())) {
                                ds.append(",性别：男");
                            } else {
                                ds.append(",性别：女");

                            }
                            ds.append(",年龄：").append(txt_nl.GetEditText());
                            if (Utility.isNotNull(txt_zw.GetEditText())) {
                                ds.append(",职务：").append(txt_zw.GetEditText());
                            }
                            if (Utility.isNotNull(txt_mz.GetEditText())) {
                                ds.append(",民族：").append(txt_mz.GetEditText());
                            }
                            Main.put("当事人", ds.toString());
                            Main.put("案件来源", Utility.SearchStringArrayValue(R.array.ajly, Utility.SearchStringArrayIndexWithValue(R.array.ajlycode, rdg_ajly.GetRadioButton())));
                            Main.put("受理时间", txt_slsj.GetEditText());
                            // The summary text is followed by a fixed sentence that embeds the
                            // WFGD text.
                            Main.put("案情摘要", txt_aqzy.getText().toString() + "\n    经初步审查，当事人的行为违法了" + txt_wfgd.getText().toString() + "的规定，依法应当给予行政处罚，建议立案");

                            // The opinion and date are blank, because no approval exists yet at
                            // submission time.
                            JSONObject ds_sp = new JSONObject();
                            ds_sp.put("负责人意见", "");
                            ds_sp.put("年月日", "");

                            // The template is given an empty JSON as its first data block, and an
                            // empty image path where reportPrint passes the signature image.
                            M_DocTask.create(Doc_Print_LABG.this, "16.立案报告", "16.立案报告", new JSONObject(), Main, ds_sp, "");
                        }
                    } else {
                        msg.what = 903;
                        msg.obj = jsonParse.getString("V_WS");
                        handler.sendMessage(msg);// 提交失败
                    }
                } catch (Exception e) {
                    // Network, encoding and JSON errors all end up here and report the
                    // report_failure text as message 903.
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);// 提交失败
                    e.printStackTrace();
                } finally {
                    if (M00_AlertDialog.isShowing()) M00_AlertDialog.dismiss();
                }
                Looper.loop();
            }
        }.start();
    }

    /**
     * Used when WSZT is "2". It rebuilds the same party text and summary from the current form,
     * then adds the approval opinion, the date and the signature image to the document.
     */
    public void reportPrint() {
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject Main = new JSONObject();
                    StringBuilder ds = new StringBuilder();
                    ds.append(txt_dsr.GetEditText()).append(" (地址：").append(txt_dz.GetEditText());
                    if (Utility.isNotNull(txt_jjlx.GetEditText())) {
                        ds.append(",经济类型：").append(txt_jjlx.GetEditText());
                    }
                    if (Utility.isNotNull(txt_shxydm.GetEditText())) {
                        ds.append(",社会信用代码：").append(txt_shxydm.GetEditText());
                    }
                    if ("17".equals(jonsRw.getString("BJDDWJJLXDM")) || "".equals(jonsRw.getString("BJDDWJJLXDM"))) {
                        ds.append(",负责人：").append(txt_fzr.GetEditText());
                    } else {
                        ds.append(",法定代表人（负责人）：").append(txt_fzr.GetEditText());
                    }
                    ds.append(",证件号码：").append(txt_zjhm.GetEditText());
                    //拼接性别
                    if ("0".equals(rdg_xb.GetRadioButton())) {
                        ds.append(",性别：男");
                    } else {
                        ds.append(",性别：女");

                    }
                    ds.append(",年龄：").append(txt_nl.GetEditText());
                    if (Utility.isNotNull(txt_zw.GetEditText())) {
                        ds.append(",职务：").append(txt_zw.GetEditText());
                    }
                    if (Utility.isNotNull(txt_mz.GetEditText())) {
                        ds.append(",民族：").append(txt_mz.GetEditText());
                    }
                    Main.put("当事人", ds.toString());
                    Main.put("案件来源", Utility.SearchStringArrayValue(R.array.ajly, Utility.SearchStringArrayIndexWithValue(R.array.ajlycode, rdg_ajly.GetRadioButton())));
                    Main.put("受理时间", txt_slsj.GetEditText());
                    Main.put("案情摘要", txt_aqzy.getText().toString() + "\n    经初步审查，当事人的行为违法了" + txt_wfgd.getText().toString() + "的规定，依法应当给予行政处罚，建议立案");
                    //负责人签批附件
                    Utility.UrlUploadSp(Utility.getTyyImage(fzrqz));
                    JSONObject ds_sp = new JSONObject();
                    // fzrsj is parsed as yyyy-MM-dd HH:mm:ss and printed as yyyy年MM月dd日. An
                    // unparsable value prints the current date, because StringToDate falls back to
                    // it.
                    ds_sp.put("年月日", new SimpleDateFormat("yyyy年MM月dd日").format(StringToDate(fzrsj)));
                    ds_sp.put("负责人意见", fzryj);
                    M_DocTask.create(Doc_Print_LABG.this, "16.立案报告", "16.立案报告", new JSONObject(), Main, ds_sp, "/sdcard/sp.png");
                } catch (Exception e) {
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    if (M00_AlertDialog.isShowing()) M00_AlertDialog.dismiss();
                }
                Looper.loop();
            }
        }.start();
    }

    /**
     * Parses a timestamp in yyyy-MM-dd HH:mm:ss form. On a ParseException it returns the Date
     * created before parsing, which is the current time. A new formatter is made on each call, so
     * no formatter is shared between threads.
     */
    public static Date StringToDate(String time) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = s.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
