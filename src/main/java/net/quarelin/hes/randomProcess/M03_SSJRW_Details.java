/*
 * Shows one task record passed in as JSON text under the "SELECTED_INFO" intent extra and offers
 * two actions on it. The activity parses the record into jsonSsj and formats its fields as
 * bold-labelled HTML lines in the detail text view. One button opens M01_DKGL_QUERY with the
 * record's BJDDW value and fixed RWLY and DKCJ flags, then finishes this screen. The other button
 * sends the whole record, with RWLX "SSJ" and RWZT "GB", on to Law_Enforcement_Process. Both
 * button handlers read jsonSsj, so they depend on the parse in onCreate having succeeded.
 */
package net.quarelin.hes.randomProcess;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.files.M01_DKGL_QUERY;
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;

import org.json.JSONException;
import org.json.JSONObject;

public class M03_SSJRW_Details extends BaseActivity {
    /**
     * Parsed task record, assigned once in onCreate and shared by both click handlers.
     */
    private JSONObject jsonSsj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m12_ssjrw_tb);
        initTitlebar(this,getString(R.string.gjrwtb),false);

        TextView txtTaskDetail = findViewById(R.id.txt_task_detail);
        Button btnDkwh = findViewById(R.id.btn_dkwh);
        Button btnRwgb = findViewById(R.id.btn_rwgb);

        try {
            // If the extra is not valid JSON, the outer catch skips all text building and the view
            // keeps its layout content.
            jsonSsj = new JSONObject(getIntent().getStringExtra("SELECTED_INFO"));
            getIntent().getStringExtra("RWLX");

            StringBuilder sb = new StringBuilder();
            // Html.fromHtml treats raw newlines as plain whitespace, so each one becomes an HTML
            // line break; "A\nB" becomes "A <br/><b></b>B". A missing JCJYXM key throws here and
            // is caught by the outer handler.
            String jcjyxm = jsonSsj.getString("JCJYXM").replaceAll("\n"," <br/><b></b>");
            try {
                sb.append("<html><head>");
                sb.append("<body>");
                sb.append("<b>被监督单位：</b>").append(jsonSsj.getString("BJDDW"));
                // Each field line is followed by this break and then a leading "<br/>" on the next
                // line, which leaves an empty line between entries.
                sb.append("<br/><b></b>");
                // The two supervisor names are joined with a Chinese enumeration comma.
                sb.append("<br/><b>监督员：</b>").append(jsonSsj.getString("JDY1")).append("、").append(jsonSsj.getString("JDY2"));
                sb.append("<br/><b></b>");
                sb.append("<br/><b>监督专业：</b>").append(jsonSsj.getString("JDZY"));
                sb.append("<br/><b></b>");
                sb.append("<br/><b>监督机构：</b>").append(jsonSsj.getString("JDJG"));
                sb.append("<br/><b></b>");
                sb.append("<br/><b>要求保送日期：</b>").append(jsonSsj.getString("YQBSRQ"));
                sb.append("<br/><b></b>");
                sb.append("<br/><b>抽检对象：</b>").append(jsonSsj.getString("CJDX"));
                sb.append("<br/><b></b>");
                sb.append("<br/><b>采样地点和数量：</b>").append(jsonSsj.getString("CYDDHSL"));
                sb.append("<br/><b></b>");
                sb.append("<br/><b>检查/检验项目：</b>").append("<br/>").append(jcjyxm);
                // A missing key in any getString above throws before this call, so the view then
                // shows nothing from the record rather than a partial list.
                txtTaskDetail.setText(Html.fromHtml(sb.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnDkwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // M01_DKGL_QUERY receives only the unit name and the fixed flags, not the
                    // whole record.
                    Intent it = new Intent(M03_SSJRW_Details.this, M01_DKGL_QUERY.class);
                    it.putExtra("BJDDW",jsonSsj.getString("BJDDW"));
                    it.putExtra("RWLY","SSJ");
                    it.putExtra("DKCJ","1");
                    startActivity(it);
                    // Finishing removes this screen from the back stack, so Back from the query
                    // screen skips past it.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        btnRwgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                // The whole record goes on as JSON text under the same "SELECTED_INFO" key this
                // screen read, so the next screen can parse it the same way. This screen is not
                // finished.
                it.putExtra("SELECTED_INFO",jsonSsj.toString());
                it.putExtra("RWLX","SSJ");
                it.putExtra("RWZT","GB");
                it.setClass(M03_SSJRW_Details.this, Law_Enforcement_Process.class);
                startActivity(it);
            }
        });

    }
}
