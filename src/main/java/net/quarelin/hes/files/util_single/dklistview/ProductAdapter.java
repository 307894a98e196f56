/*
 * Draws each ProductModel row for the picker list: the name always, plus a highlight background
 * and a check mark only when productBuyState is "00".
 */
package net.quarelin.hes.files.util_single.dklistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import net.quarelin.hes.R;

public class ProductAdapter extends ArrayAdapter<ProductModel> {
    private int resourceId;

    public ProductAdapter(Context context, int textViewResourceId, List<ProductModel> objects) {
        super(context, textViewResourceId, objects);
        // Kept so getView can inflate the same row layout that was given to the superclass.
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductModel product = getItem(position);
        // A fresh row is inflated on every call and convertView is not reused, so unselected rows
        // need no reset of the background or check mark set below.
        View view = LayoutInflater.from(getContext()).inflate(resourceId,
                null);
        TextView productName = (TextView) view.findViewById(R.id.sinle_choice_item_name_list);
        TextView productState = (TextView) view.findViewById(R.id.sinle_choice_item_coed_list);
        RelativeLayout Linear_qb01 = (RelativeLayout) view.findViewById(R.id.RtLt_qb);

        //将数据设置到控件上
        productName.setText(product.productName);

        if (product.productBuyState.equals("00")) {
            Linear_qb01.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fragment_chapter_backgroud_color));
            productState.setText("√");
        }
        return view;
    }

}
