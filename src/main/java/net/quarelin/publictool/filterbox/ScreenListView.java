/*
 * Drop-down panel that lists a fixed set of strings for a DropDownMenu. Tapping a row marks it
 * checked in the adapter, copies its text onto the menu's tab, closes the menu, and then reports
 * the view and position to the registered listener.
 */
package net.quarelin.publictool.filterbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;

import net.quarelin.hes.R;

public class ScreenListView extends LinearLayout {
    private String[] mArrString;
    private DropDownMenu mDropDownMenu;

    public ScreenListView(final Context context, DropDownMenu dropDownMenu, String[] arrString) {
        super(context);
        mDropDownMenu = dropDownMenu;
        mArrString = arrString;

        View view = LayoutInflater.from(context).inflate(R.layout.screen_list_view, this);
        ListView listView = view.findViewById(R.id.ListView);
        listView.setDividerHeight(0);
        // Arrays.asList wraps the same array, so positions in the adapter match the indexes into
        // mArrString used below.
        final ScreenListViewAdapter adapter = new ScreenListViewAdapter(Arrays.asList(mArrString), context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCheckItem(position);
                mDropDownMenu.setTabText(mArrString[position]);
                mDropDownMenu.closeMenu();
                // This call has no null check, so setOnItemClickListener must run before the user
                // can tap a row.
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
