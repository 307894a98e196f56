/*
 * Holds the text view of one pop-up menu row.
 */
package cn.quarelin.library.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quarelin.library.R;

class Parts_PopUpAdapter_Holder extends RecyclerView.ViewHolder {
    TextView tv;

    Parts_PopUpAdapter_Holder(View itemView) {
        super(itemView);
        // Looks up the row's text view once, so binding does not search the view again.
        tv = itemView.findViewById(R.id.m_item);
    }
}
