/*
 * Presents a single-choice list whose rows can also carry per-entry business details for display.
 * Besides the name and code arrays, it reads Isnull_CunZai and, only when that is "00", three more
 * parallel arrays. createProductList turns each index into a DwlxModel and copies Isnull_CunZai
 * into produ_Yw so Dwlx_ProductAdapter knows whether to show details. A tap returns the row's name
 * and code under "Name" and "Coed" with Switch_Number as the result code, then finishes.
 */
package net.quarelin.hes.files.util_single.dwlx_listview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Dwlx_CustomeItemListViewActivity extends BaseActivity {

    private String Have_Chosen;

    private ArrayList<DwlxModel> productList = new ArrayList<DwlxModel>();

    /**
     * 列表名称、代码
     */
    private String[] array_Name, array_coed;

    private int Switch_Number;

    /**
     * isnull_单位信息  给出是否有业务标记
     */

    private String[] Array_CunZai, Zkxx_ZcArrr, Zkxx_SJJArrr;//该单位数据是否存在，单位创建是否存在

    /**
     * createProductList calls equals on this value, so the extra must be supplied even when no
     * business details exist.
     */
    private String Isnull_CunZai;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dwlx_customeltemlistviewactivivty);

        String Tit_Xzmc = getIntent().getStringExtra("Tit_Xzmc");

        Have_Chosen = getIntent().getStringExtra("Have_Chosen");
        array_Name = getIntent().getStringArrayExtra("Array_Name");
        array_coed = getIntent().getStringArrayExtra("Array_coed");
        Switch_Number = getIntent().getIntExtra("Switch_Number", 0);
        Isnull_CunZai = getIntent().getStringExtra("Isnull_CunZai");

        // The null-safe comparison here tolerates a missing extra; the detail arrays stay null
        // unless it holds, and createProductList only indexes them under the same condition.
        if ("00".equals(Isnull_CunZai)) {//存在业务数据
            Array_CunZai = getIntent().getStringArrayExtra("Array_CunZai");
            Zkxx_ZcArrr = getIntent().getStringArrayExtra("Zkxx_ZcArrr");
            Zkxx_SJJArrr = getIntent().getStringArrayExtra("Zkxx_SJJArrr");

        }
        initTitlebar(this, Tit_Xzmc, false);

        /**
         * 创建显示图名称、代码列表
         */
        createProductList();
        Dwlx_ProductAdapter adapter = new Dwlx_ProductAdapter(
                Dwlx_CustomeItemListViewActivity.this, R.layout.dwlx_custome_item,productList);
        ListView listView = (ListView) findViewById(R.id.second_list_view);
        listView.setAdapter(adapter);

        /**
         * 为列表加载点击事件监听
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                DwlxModel product = productList.get(position);
                //返回选择的值，返回到上一级页面
                Intent intent = new Intent();
                intent.putExtra("Name", product.productName);
                intent.putExtra("Coed", product.productcoed);

                setResult(Switch_Number, intent);
                //关闭当前的页面
                finish();
            }

        });

    }

    // 循环外层列表数据提取对象,放到主LsitView加载的Data集合
    private void createProductList() {
        // Every parallel array, the detail ones included, is indexed by i, so each needs at least
        // array_coed.length entries.
        for (int i = 0; i < array_coed.length; i++) {
            DwlxModel Model = new DwlxModel();
            Model.productName = array_Name[i];
            if (Have_Chosen.equals(array_coed[i])) {
                Model.productBuyState = "00";
            } else {
                Model.productBuyState = "01";
            }
            Model.productcoed = array_coed[i];

            Model.produ_Yw = Isnull_CunZai;
            if (Isnull_CunZai.equals("00"))  //"00"说明存在业务信息对象
            {
                // Status codes are remapped: an incoming "00" becomes produ_CunZai "03", "02"
                // stays "02", and anything else becomes "01", which are the codes the adapter
                // tests.
                if ("00".equals(Array_CunZai[i])) {//未生效
                    Model.produ_CunZai = "03";
                    Model.produ_CzName = "未生效";
                    // An empty detail string skips parsing and leaves the detail fields as empty
                    // strings.
                    if (!"".equals(Zkxx_ZcArrr[i])) {
                        try {
                            JSONObject jsonObject = new JSONObject(Zkxx_ZcArrr[i]);

                            // getString throws JSONException on a missing key, so fields are
                            // filled in this order up to the first absent key. For example, JSON
                            // without JDCS still sets the other five fields (SFYSSJ comes from
                            // Zkxx_SJJArrr, not the JSON) and leaves produ_JDCS empty.
                            Model.produ_BGR =  jsonObject.getString("USERFULLNAME");
                            Model.produ_BGSJ = jsonObject.getString("R_DATE");

                            Model.produ_ZJJDSJ = jsonObject.getString("JDSJ_DATE");
                            Model.produ_DWLX = jsonObject.getString("COMP_TYPE");
                            Model.produ_SFYSSJ = Zkxx_SJJArrr[i];

                            Model.produ_JDCS = jsonObject.getString("JDCS");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if ("02".equals(Array_CunZai[i])) {//已生效
                    Model.produ_CzName = "已生效";
                    Model.produ_CunZai = "02";

                    // Same parse as the not-yet-effective branch; only the status name and code
                    // differ.
                    if (!"".equals(Zkxx_ZcArrr[i])) {
                        try {
                            JSONObject jsonObject = new JSONObject(Zkxx_ZcArrr[i]);

                            Model.produ_BGR =  jsonObject.getString("USERFULLNAME");
                            Model.produ_BGSJ = jsonObject.getString("R_DATE");

                            Model.produ_ZJJDSJ = jsonObject.getString("JDSJ_DATE");
                            Model.produ_DWLX = jsonObject.getString("COMP_TYPE");
                            Model.produ_SFYSSJ = Zkxx_SJJArrr[i];

                            Model.produ_JDCS = jsonObject.getString("JDCS");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Model.produ_CzName = "";
                    Model.produ_CunZai = "01";
                }

            } else {
                // Without business data produ_CunZai keeps its empty default, and the adapter
                // skips all detail handling because produ_Yw is not "00".
                Model.produ_CzName = "";

            }

            // Adding at index i to a list that starts empty appends, so list positions match array
            // indices, which the click handler relies on.
            productList.add(i, Model);
        }
    }
}
