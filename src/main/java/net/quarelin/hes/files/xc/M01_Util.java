/*
 * Static helpers for an approval flow and for record checks. levelofapproval reads a status code
 * and the logged-in user's layer from Login.LAYER, shows or hides and relabels the given buttons,
 * and returns a status code to the caller. Validate parses a JSON record and returns an object
 * with a message under name and an error flag under booke. Validate_srr returns message text
 * chosen by check number alone.
 */
package net.quarelin.hes.files.xc;

import android.view.View;
import android.widget.Button;

import net.quarelin.hes.Login;

import org.json.JSONException;
import org.json.JSONObject;

public class M01_Util {

    // 根据当前状态和用户层级设置按钮，并返回对应的状态码
    public static String levelofapproval(String hjzt, Button btn_apply, Button btn_edit) {//当前状态 && 层级
        // Only status codes 01 to 08 are handled; any other value returns an empty string and
        // leaves both buttons unchanged. btn_edit is only ever made visible, never hidden, so in
        // other cases it keeps the state the caller gave it.
        switch (hjzt) {
            case "01":
                // The returned code depends only on hjzt, and the layer only decides the buttons.
                // For example, 01 at layer 4 shows both buttons and returns 01, while 01 at layer
                // 3 hides the apply button and still returns 01.
                switch (Login.LAYER) {
                    case "4":
                        btn_apply.setText("审批通过");
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_apply.setVisibility(View.VISIBLE);
                        return "01";
                    default:
                        btn_apply.setVisibility(View.GONE);
                        return "01";
                }

            case "02":
                switch (Login.LAYER) {
                    case "3":
                        btn_apply.setText("审批通过");
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_apply.setVisibility(View.VISIBLE);
                        return "03";
                    default:
                        btn_apply.setVisibility(View.GONE);
                        return "03";
                }

            case "03":
                // Every layer falls through to default, so status 03 always hides the apply button
                // and returns 01.
                switch (Login.LAYER) {
                    case "3":
                    case "4":
                    case "5":
                    default:
                        btn_apply.setVisibility(View.GONE);
                        return "01";
                }

            case "04":
                switch (Login.LAYER) {
                    // Statuses 04 and 05 behave the same: only layer 5 gets the apply button,
                    // labelled 上报.
                    case "5":
                        btn_apply.setText("上报");
                        btn_apply.setVisibility(View.VISIBLE);
                        return "02";
                    default:
                        btn_apply.setVisibility(View.GONE);
                        return "02";
                }

            case "05":
                switch (Login.LAYER) {
                    case "5":
                        btn_apply.setText("上报");
                        btn_apply.setVisibility(View.VISIBLE);
                        return "02";
                    default:
                        btn_apply.setVisibility(View.GONE);
                        return "02";
                }

            case "06":
                switch (Login.LAYER) {
                    case "3":
                        btn_apply.setText("审批通过");
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_apply.setVisibility(View.VISIBLE);
                        return "03";
                    default:
                        btn_apply.setVisibility(View.GONE);
                        return "03";
                }
            case "07":
                switch (Login.LAYER) {
                    case "3":
                    case "4":
                    case "5":
                    default:
                        btn_apply.setVisibility(View.GONE);
                        return "01";
                }

            case "08":
                switch (Login.LAYER) {
                    // Only layer 4 sees the apply button here, labelled 重新上报; unlike the other
                    // cases that show it, btn_edit is not touched.
                    case "4":
                        btn_apply.setVisibility(View.VISIBLE);
                        btn_apply.setText("重新上报");
                        return "02";
                    default:
                        btn_apply.setVisibility(View.GONE);
                        return "02";
                }
            default:
                return "";
        }
    }

    // 校验数据，返回提示信息(name)和是否异常(booke)
    public static JSONObject Validate(int num, String bas_astring) {
        JSONObject resultJson = new JSONObject();
        try {
            // A parse failure or a missing CONSENT or COMP_TYPE key throws JSONException. The
            // catch only prints it, so the result may come back empty with no booke key, and
            // callers must handle that.
            JSONObject astring_js = new JSONObject(bas_astring);
            switch (num) {
                case 0://是否发证验证
                    // Case 0 flags a record only when CONSENT is 0 and COMP_TYPE is not 0117, 0119
                    // or 0128. For example, CONSENT 0 with COMP_TYPE 0500 gives booke true, while
                    // CONSENT 1 gives booke false without reading COMP_TYPE.
                    if (("0").equals(new JSONObject(bas_astring).getString("CONSENT"))) {
//0117 0119 0128
                        if (("0117").equals(new JSONObject(bas_astring).getString("COMP_TYPE")) || ("0119".equals(new JSONObject(bas_astring).getString("COMP_TYPE"))) || ("0128".equals(new JSONObject(bas_astring).getString("COMP_TYPE")))) {
                            resultJson.put("name", "正常数据");
                            resultJson.put("booke", false);
                        } else {
                            resultJson.put("name", "除（体育场（馆）、公园、公共交通工具）,是否发证选择了不发证，属于本省数据");
                            resultJson.put("booke", true);
                        }

                    } else {
                        resultJson.put("name", "正常数据");
                        resultJson.put("booke", false);
                    }
                    break;

                case 1://是否发证验证
                    if (("0").equals(new JSONObject(bas_astring).getString("CONSENT"))) {
                        resultJson.put("name", "是否发证选择了不发证");
                        resultJson.put("booke", true);
                    } else {
                        resultJson.put("name", "正常数据");
                        resultJson.put("booke", false);
                    }
                    break;
                case 2://单位类别验证
                    // COMP_TYPE 0500 is the only value flagged here, and CONSENT is not read.
                    if ("0500".equals(new JSONObject(bas_astring).getString("COMP_TYPE"))) {
                        resultJson.put("name", "单位类别选择了托幼机构,国家暂无次类型");
                        resultJson.put("booke", true);
                    } else {
                        resultJson.put("name", "正常数据");
                        resultJson.put("booke", false);
                    }
                    break;
                // Unknown check numbers count as passing.
                default:
                    resultJson.put("name", "正常数据");
                    resultJson.put("booke", false);
                    break;

            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return resultJson;
    }

    // 返回校验类型对应的提示信息
    public static String Validate_srr(int num) {
        String resultStr_msg = "";
        // Only 0, 1 and 2 have a message; 3, 4, 5 and any other number return an empty string. The
        // text for 2 differs from what Validate puts under name for the same check.
        switch (num) {
            case 0://是否发证验证
            case 1://是否发证验证
                resultStr_msg = "是否发证选择了不发证";
                break;
            case 2:
                resultStr_msg = "学校类型选择了托幼机构（幼儿园）";
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                resultStr_msg = "";
        }

        return resultStr_msg;
    }
}
