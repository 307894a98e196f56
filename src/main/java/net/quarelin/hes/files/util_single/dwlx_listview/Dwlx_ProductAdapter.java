/*
 * Draws each DwlxModel row: the name, a black background when the row is the current choice, and,
 * when produ_Yw is "00", a status label. In that case it also fills a detail block with node
 * count, latest node date, unit type, changer, change time and an upload flag. A new row view is
 * inflated per call without reusing convertView, so fields left untouched keep whatever the layout
 * defines. Each detail is written only when Utility.isNotNull accepts it. The unit type is
 * resolved through resource arrays chosen by the row's code.
 */
package net.quarelin.hes.files.util_single.dwlx_listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

public class Dwlx_ProductAdapter extends ArrayAdapter<DwlxModel> {
    private int resourceId;

    public Dwlx_ProductAdapter(Context context, int textViewResourceId, List<DwlxModel> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DwlxModel product = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView productName = (TextView) view.findViewById(R.id.sinle_choice_item_name_list);
        TextView productState = (TextView) view.findViewById(R.id.sinle_choice_item_coed_list);
        TextView jdcs = (TextView) view.findViewById(R.id.text_jdcs);
        TextView jqjdsj = (TextView) view.findViewById(R.id.text_jqjdsj);
        TextView dwlx = (TextView) view.findViewById(R.id.text_dwlx);
        TextView bgr = (TextView) view.findViewById(R.id.text_bgr);
        TextView bgsj = (TextView) view.findViewById(R.id.text_bgsj);
        TextView sfczssj = (TextView) view.findViewById(R.id.sfczssj);
        LinearLayout LLUt_yw = (LinearLayout) view.findViewById(R.id.llut_yw);

        LinearLayout Linear_qb01 = (LinearLayout) view.findViewById(R.id.RtLt_qb);

        //将数据设置到控件上
        productName.setText(product.productName);

        if (product.productBuyState.equals("00")) {
            Linear_qb01.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        // produ_Yw holds the Isnull_CunZai value the activity copies into every row, so either
        // every row shows details or none does.
        if (product.produ_Yw.equals("00")) {
            productState.setText(product.produ_CzName);
            // The detail block is made visible for "02" (in effect) and "03" (not yet in effect);
            // for "01" the status text is empty and visibility stays as the layout sets it.
            if ("02".equals(product.produ_CunZai)) {
                LLUt_yw.setVisibility(View.VISIBLE);
                // Only the in-effect status text is turned black; "03" keeps the layout's text
                // color.
                productState.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

            } else if ("03".equals(product.produ_CunZai)) {
                LLUt_yw.setVisibility(View.VISIBLE);
            }

            if (Utility.isNotNull(product.produ_JDCS)) {
                jdcs.setText(product.produ_JDCS);
            }
            if (Utility.isNotNull(product.produ_ZJJDSJ)) {
                // The stored time must match this exact pattern, or LocalDateTime.parse throws
                // DateTimeParseException, which is not caught here. The output drops the time and
                // leading zeros, so a month of 03 and a day of 05 print as 3 and 5.
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                LocalDateTime localDateTime = LocalDateTime.parse(product.produ_ZJJDSJ, formatter);
                jqjdsj.setText(localDateTime.getYear() + "-" + localDateTime.getMonth().getValue() + "-" + localDateTime.getDayOfMonth());
            }
            if (Utility.isNotNull(product.produ_DWLX)) {
                // 按列表代码选择对应的单位类别数组
                if ("0".equals(product.productcoed)) {
                    // Codes map to array suffixes out of order: 0 to 1, 1 to 2, 2 to 6, 3 to 8, 4
                    // to 10, 5 to 9, 6 to 5, 7 to 4, 8 to 7, 9 to 11 and 10 to 12. The result of
                    // the lookup in sy_dwlb_codeN is passed as the position into sy_dwlbN, so the
                    // two arrays of a pair must line up entry by entry. A code outside 0 to 10
                    // leaves the unit type unset.
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb1, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code1, product.produ_DWLX)));
                } else if ("1".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb2, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code2, product.produ_DWLX)));
                } else if ("2".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb6, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code6, product.produ_DWLX)));
                } else if ("3".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb8, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code8, product.produ_DWLX)));
                }else if ("4".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb10, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code10, product.produ_DWLX)));
                } else if ("5".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb9, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code9, product.produ_DWLX)));
                } else if ("6".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb5, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code5, product.produ_DWLX)));
                } else if ("7".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb4, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code4, product.produ_DWLX)));
                } else if ("8".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb7, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code7, product.produ_DWLX)));
                }else if ("9".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb11, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code11, product.produ_DWLX)));
                } else if ("10".equals(product.productcoed)) {
                    dwlx.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb12, Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code12, product.produ_DWLX)));
                }
            }
            if (Utility.isNotNull(product.produ_BGR)) {
                bgr.setText(product.produ_BGR);
            }
            if (Utility.isNotNull(product.produ_BGSJ)) {
                bgsj.setText(product.produ_BGSJ);
            }
            // The upload flag shows 有 only for "01"; any other non-empty value leaves the field as
            // the layout sets it.
            if (Utility.isNotNull(product.produ_SFYSSJ)) {
                if ("01".equals(product.produ_SFYSSJ))
                    sfczssj.setText("有");
            }
        }

        return view;
    }

}
