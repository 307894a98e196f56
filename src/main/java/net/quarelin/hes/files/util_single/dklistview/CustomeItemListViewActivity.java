/*
 * Shows a single-choice list built from parallel name and code arrays passed in the launching
 * Intent, and marks the entry whose code equals the Have_Chosen extra. onCreate reads the extras
 * into fields first, because createProductList builds productList from them and ProductAdapter
 * then draws from that same list. A tap reads productList at the clicked position and puts its
 * name and code in the result Intent under "Name" and "Coed". It then finishes with Switch_Number
 * as the result code.
 */
package net.quarelin.hes.files.util_single.dklistview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;

public class CustomeItemListViewActivity extends BaseActivity {

    private String Have_Chosen;

    private ArrayList<ProductModel> productList = new ArrayList<ProductModel>();

    /**
     * 列表名称、代码
     */
    private String[] array_Name, array_coed;

    /**
     * Sent back as the result code so the caller can tell which of its pickers answered; a missing
     * extra gives 0, the same value as Activity.RESULT_CANCELED.
     */
    private int Switch_Number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customeltemlistviewactivivty);

        String Tit_Xzmc = getIntent().getStringExtra("Tit_Xzmc");

        Have_Chosen = getIntent().getStringExtra("Have_Chosen");
        array_Name = getIntent().getStringArrayExtra("Array_Name");
        array_coed = getIntent().getStringArrayExtra("Array_coed");
        Switch_Number = getIntent().getIntExtra("Switch_Number", 0);

        initTitlebar(this, Tit_Xzmc, false);

        /**
         * 创建显示图名称、代码列表
         */
        createProductList();
        ProductAdapter adapter = new ProductAdapter(
                CustomeItemListViewActivity.this, R.layout.m01_custome_item,
                productList);
        ListView listView = (ListView) findViewById(R.id.second_list_view);
        listView.setAdapter(adapter);

        /**
         * 为列表加载点击事件监听
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ProductModel product = productList.get(position);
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
        // Rows follow array_coed order, so array_Name needs at least as many entries, and
        // Have_Chosen must be supplied because equals is called on it; an empty code array yields
        // an empty list.
        for (int i = 0; i < array_coed.length; i++) {
            ProductModel Model = new ProductModel();
            Model.productName = array_Name[i];
            if (Have_Chosen.equals(array_coed[i])) {
                Model.productBuyState = "00";
            } else {
                Model.productBuyState = "01";
            }
            Model.productcoed = array_coed[i];
            // Adding at index i to a list that starts empty appends, so list position equals array
            // index, which onItemClick relies on.
            productList.add(i, Model);
        }
    }
}
